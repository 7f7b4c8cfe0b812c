/*
 * Inflates a panel with a single redo button and passes its view ID to the host activity through
 * ButtonCallbacks. The host must implement that interface; before attach and after detach, a no-op
 * listener receives the click.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalrolio.android.emobile.R;

public class WorkRedoFragment extends Fragment implements View.OnClickListener {
    /**
     * Replaced with the host in onAttach and restored in onDetach.
     */
    public ButtonCallbacks listener = WorkRedoFragment.DEFAULT_LISTENER;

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

        // Fails fast when the host activity does not implement ButtonCallbacks.
        if(!(activity instanceof ButtonCallbacks)) {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }

        listener = (ButtonCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_work_actions_redo, container, false);

        Button completed = root.findViewById(R.id.button_work_redo);
        // The fragment handles the click itself and forwards the button's ID unchanged.
        completed.setOnClickListener(this);

        return root;
    }

    @Override
    public void onDetach() {
        Log.i("WorkActionsFragment", "onDetach()");
        super.onDetach();
        // Swapped back to the no-op so clicks after detaching are dropped.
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
