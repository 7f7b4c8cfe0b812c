/*
 * A platform fragment that shows done, skip and more buttons and forwards their presses to the
 * host activity. onAttach requires the activity to implement ActionsListener and stores it, and
 * onDetach swaps in the shared no-op listener so later events go nowhere. A click on any of the
 * three buttons passes its view id to onButtonClick, and a long press on done or skip passes it to
 * onButtonLongPress.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.util.LogUtil;

public class WorkActionsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    public interface ActionsListener {

        void onButtonClick(int buttonId);

        void onButtonLongPress(int buttonId);
    }

    /**
     * Default listener that ignores every call; it is in place before attach and after detach, so
     * the handlers need no null check.
     */
    public static ActionsListener noOpListener = new ActionsListener() {
        @Override
        public void onButtonClick(int buttonId) {
            // noop
        }

        @Override
        public void onButtonLongPress(int buttonId) {

        }
    };

    public ViewGroup rootView;

    public ActionsListener listener = noOpListener;

    public WorkActionsFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof ActionsListener)) {
            // A host that doesn't implement ActionsListener fails at attach time instead of on the
            // first press.
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
        listener = (ActionsListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_work_actions, container, false);

        rootView.findViewById(R.id.button_work_done).setOnClickListener(this);
        rootView.findViewById(R.id.button_work_skip).setOnClickListener(this);
        // More has a click handler but no long-click handler.
        rootView.findViewById(R.id.button_work_more).setOnClickListener(this);

        rootView.findViewById(R.id.button_work_done).setOnLongClickListener(this);
        rootView.findViewById(R.id.button_work_skip).setOnLongClickListener(this);

        return rootView;
    }

    /**
     * Both methods need onCreateView to have run, because they look the buttons up in rootView.
     */
    public void disableDoneSkip() {
        ((Button)rootView.findViewById(R.id.button_work_done)).setEnabled(false);
        ((Button)rootView.findViewById(R.id.button_work_skip)).setEnabled(false);
    }

    public void enableDoneSkip() {
        ((Button)rootView.findViewById(R.id.button_work_done)).setEnabled(true);
        ((Button)rootView.findViewById(R.id.button_work_skip)).setEnabled(true);
    }

    @Override
    public void onDetach() {
        LogUtil.i("WorkActionsFragment", "onDetach()");
        super.onDetach();

        listener = noOpListener;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.button_work_done: // fall through
            case R.id.button_work_skip:
                LogUtil.i("WorkActionsFragment", "onLongClick handled");
                listener.onButtonLongPress(v.getId());
                // Returning true consumes the long press, so no normal click follows it.
                return true;
        }

        LogUtil.i("WorkActionsFragment", "onLongClick not handled");

        // Any other view returns false and leaves the event unconsumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        listener.onButtonClick(v.getId());
    }
}
