/*
 * Inflates a two-button panel and forwards the clicked button's view ID to the host activity,
 * which must implement ButtonCallbacks. The host receives clicks only between onAttach and
 * onDetach; at other times a no-op listener absorbs them.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrolio.android.emobile.R;

public class WorkNotDoneFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the no-op default until onAttach swaps in the host.
     */
    public ButtonCallbacks listener = WorkNotDoneFragment.DEFAULT_LISTENER;

    public interface ButtonCallbacks {
        void onButtonClick(int buttonId);
    }

    public static ButtonCallbacks DEFAULT_LISTENER = new ButtonCallbacks() {
        @Override
        public void onButtonClick(int buttonId) {}
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws when the host activity cannot receive button clicks.
        if(!(activity instanceof ButtonCallbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }

        listener = (ButtonCallbacks) activity;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_work_actions_not_done, container, false);
        // Both buttons share this fragment as their listener, and onClick tells them apart only by
        // view ID.
        root.findViewById(R.id.button_work_not_done).setOnClickListener(this);
        root.findViewById(R.id.button_work_override).setOnClickListener(this);
        return root;
    }

    @Override
    public void onDetach() {
        Log.i("WorkNotDoneFragment", "onDetach()");
        super.onDetach();
        // Restored after detaching so a late click does not reach the old activity.
        listener = DEFAULT_LISTENER;
    }

    @Override
    public void onClick(View view) {
        listener.onButtonClick(view.getId());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
