package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.util.Lists;

import java.util.ArrayList;

/**
 * Fragment for displaying an on screen keypad.
 */
public class KeypadFragment extends Fragment {

	public ArrayList<Integer> buttonIds;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list is rebuilt on each onCreate, so IDs are not duplicated when the fragment is
		// recreated.
		buttonIds = Lists.newArrayList();
		initButtonIds();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.fragment_keypad, container, false);
		return rootView;

	}

	/**
	 * Registers a click listener to all of this keypad's buttons.
	 * 
	 * @param listener {@link View.OnClickListener} referencing the object
	 *        implementing the click listener, ie. the keypad button's parent
	 *        activity
	 * @param parent {@link Activity} referencing the keypad button's parent
	 *        activity
	 */
	public void registerClickListener(View.OnClickListener listener, Activity parent) {
		// This must run after onCreate, while buttonIds is null before that. Buttons are looked up
		// in the parent activity, so the keypad layout must already be attached there, or
		// findViewById returns null and setOnClickListener throws.
		for (int buttonId : buttonIds) {
			View button = parent.findViewById(buttonId);
			button.setOnClickListener(listener);
		}
	}

	/**
	 * Initializes IDs for the keypad buttons.
	 */
	public final void initButtonIds() {
		// Every listed ID receives the same listener; the order matters only for registration.
		buttonIds.add(R.id.button0);
		buttonIds.add(R.id.button1);
		buttonIds.add(R.id.button2);
		buttonIds.add(R.id.button3);
		buttonIds.add(R.id.button4);
		buttonIds.add(R.id.button5);
		buttonIds.add(R.id.button6);
		buttonIds.add(R.id.button7);
		buttonIds.add(R.id.button8);
		buttonIds.add(R.id.button9);
		buttonIds.add(R.id.button_del_char);
		buttonIds.add(R.id.button_move_next);
	}

}
