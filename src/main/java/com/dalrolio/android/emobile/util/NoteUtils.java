/*
 * Shows a dialog with one text field and reports the entered text to a Callbacks listener. A
 * caller starts it through startAddNoteFragment or newInstance, which set the title and flags
 * directly on the fragment; onSaveInstanceState and onCreate carry those flags across recreation.
 * onAttach binds the listener, falling back to the host activity, and onDetach swaps in the no-op
 * listener so button handlers can call it without null checks. Save reports the field's text;
 * Cancel reports an empty string.
 */
package com.dalrolio.android.emobile.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalrolio.android.emobile.R;

public class NoteUtils extends DialogFragment {

    /**
     * Shared do-nothing listener; onAttach compares against it by identity to tell whether a real
     * listener was supplied.
     */
    public static Callbacks NO_OP_CALLBACKS = new Callbacks() {
        @Override
        public void onNoteEntry(String result) {

        }
    };

    public Callbacks callbacks = NO_OP_CALLBACKS;

    // Views
    public EditText noteInput;

    public String noteTitle;
    public boolean cancelable;
    public boolean capitalizeText;

    /**
     * Fields are assigned directly rather than through arguments, so they survive recreation only
     * through the saved-state keys written in onSaveInstanceState.
     */
    public static NoteUtils newInstance(String noteTitle, boolean cancelable, boolean capitalizeText, Callbacks callbacks) {
        NoteUtils frag = new com.dalrolio.android.emobile.util.NoteUtils();
        frag.noteTitle = noteTitle;
        frag.cancelable = cancelable;
        frag.capitalizeText = capitalizeText;
        frag.callbacks = callbacks;
        return frag;
    }



    public static void startAddNoteFragment(FragmentActivity fragmentActivity, String title, boolean cancelable, boolean capitalizeText) {
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Removing any earlier dialog with the same tag in this transaction keeps at most one note
        // dialog showing.
        Fragment prev = fm.findFragmentByTag("dialog_note");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        // When the activity is finishing, show is never called, so the transaction is never
        // committed and the earlier dialog is not removed either.
        if (isActivityAlive(fragmentActivity)) {
            // Passing null callbacks means onAttach must take the listener from the host activity,
            // or attaching throws.
            NoteUtils frag = com.dalrolio.android.emobile.util.NoteUtils.newInstance(title, cancelable, capitalizeText, null);
            frag.show(ft, "dialog_note");
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an Activity. When callbacks is null or the no-op (as after recreation),
        // a host that implements Callbacks is used; with null callbacks it must implement them or
        // attaching throws.
        Activity activity = (Activity) context;
        if (NoteUtils.this.callbacks == null || NoteUtils.this.callbacks == NO_OP_CALLBACKS) {
            if (activity instanceof Callbacks) {
                NoteUtils.this.callbacks = (Callbacks)activity;
            } else if (NoteUtils.this.callbacks == null) {
                throw new IllegalArgumentException("Activity must implement callbacks!");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written in onSaveInstanceState; the listener is not saved and is
        // rebound in onAttach.
        if (savedInstanceState != null) {
            noteTitle = savedInstanceState.getString("note_title");
            cancelable = savedInstanceState.getBoolean("note_cancelable");
            capitalizeText = savedInstanceState.getBoolean("note_capitalize");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("note_title", noteTitle);
        outState.putBoolean("note_cancelable", cancelable);
        outState.putBoolean("note_capitalize", capitalizeText);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build custom layout

        LinearLayout linearLayout = (LinearLayout) (
                (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_note_entry, null);
        // Initialize the custom views

        this.noteInput = (EditText) linearLayout.findViewById(R.id.input_note);
        if (capitalizeText) {
            noteInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }

        // Build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(noteTitle)
                .setView(linearLayout)
                .setPositiveButton((R.string.save), (dialogInterface, id) -> onSaveClicked(dialogInterface, id))
                .setCancelable(!cancelable);
        // The Cancel button is only added when cancelable is false; it reports an empty string
        // through the same onNoteEntry callback as save.
        if (!cancelable) {
            builder.setNegativeButton("Cancel", (dialogInterface, id) -> onCancelClicked(dialogInterface, id));
        }

        return builder.create();
    }



    @Override
    public void onDetach() {
        super.onDetach();

        // Resetting to the no-op listener lets a later onAttach rebind to the new host activity.
        NoteUtils.this.callbacks = NO_OP_CALLBACKS;
    }


    /**
     * Only checks isFinishing, so an activity that is already destroyed but not marked finishing
     * still counts as alive.
     */
    public static boolean isActivityAlive(Activity activity) {
        return !activity.isFinishing();
    }

    // User Events

    private void onSaveClicked(DialogInterface dialogInterface, int id) {
        // Reports the text exactly as typed, with no trimming, so an empty field sends an empty
        // string just like Cancel.
        callbacks.onNoteEntry(noteInput.getText().toString());
    }


    private void onCancelClicked(DialogInterface dialogInterface, int id) {
        callbacks.onNoteEntry("");
    }


    /**
     * This interface contains Fragment callback methods which must be implemented
     * by the parent activity of the NoteUtils
     */
    public interface Callbacks {
        void onNoteEntry(String value);
    }
}
