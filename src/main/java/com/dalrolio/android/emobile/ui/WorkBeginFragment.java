/*
 * A platform fragment with a single begin button whose presses go to the host activity. onAttach
 * requires the activity to implement BeginListener and keeps it, onDetach restores the no-op
 * listener, and onClick passes the pressed view id to onButtonClick.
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

public class WorkBeginFragment extends Fragment implements View.OnClickListener {

    public interface BeginListener {

        void onButtonClick(int buttonId);

    }

    /**
     * Shared default that ignores presses; it is in place before attach and after detach.
     */
    public static BeginListener noOpListener = new BeginListener() {
        @Override
        public void onButtonClick(int buttonId) {
            // noop
        }
    };

    public BeginListener listener = noOpListener;

    public WorkBeginFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (!(activity instanceof BeginListener)) {
            // A host without BeginListener fails as soon as the fragment attaches.
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
        listener = (BeginListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_work_actions_begin,
                container, false);

        // Only the begin button gets this fragment as its click handler.
        Button button = (Button) rootView.findViewById(R.id.button_work_begin);
        button.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDetach() {
        LogUtil.i("WorkActionsFragment", "onDetach()");
        super.onDetach();

        listener = noOpListener;
    }

    @Override
    public void onClick(View v) {
        listener.onButtonClick(v.getId());
    }
}
