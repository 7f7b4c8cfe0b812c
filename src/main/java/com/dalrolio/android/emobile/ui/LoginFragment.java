/*
 * Sign-on screen that reacts to authentication results from the SignOnActivityViewModel it shares
 * with the activity. onCreate subscribes to the authentication and OBC token LiveData.
 * "Authorized" triggers loadOBCToken, and a non-null token swaps this fragment for
 * LoginVehicleFragment, purges all work and clears stored events. onCreateView makes the hosting
 * SignOnActivity the sign-on button's click listener. When the device is not a phone, a checkbox
 * decides whether the inputs accept typed keys. It also shows a vehicle warning when the install
 * predates a fixed cutoff and the warning's seen count is under ten.
 */
package com.dalrolio.android.emobile.ui;

import android.os.Bundle;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.api.WebCoreApi;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.io.model.Device;
import com.dalrolio.android.emobile.ui.viewmodels.SignOnActivityViewModel;
import com.dalrolio.android.emobile.util.AlertDialogUtils;
import com.dalrolio.android.emobile.util.HelpUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.LoginUtils;
import com.dalrolio.android.emobile.util.WorkHelper;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import unnamed.BaseFragment;

/**
 * Fragment that allows a user to sign on with a user ID and PIN.
 */
@AndroidEntryPoint
public class LoginFragment extends BaseFragment {
	@Inject
	public WebCoreApi mApi;

	public ArrayList<Integer> buttonIds;
    public EditText userIdInput;
    public EditText userPinInput;
    public KeyListener userIdKeyListener;
    public KeyListener userPinKeyListener;
	/**
	 * Set in onCreate and read in onCreateView, so the package lookup must run before the view is
	 * built.
	 */
	public boolean firstInstallBeforeCutoff = false;

	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		final SignOnActivity activity = (SignOnActivity) getActivity();
		// The model is scoped to the activity, so this fragment and SignOnActivity share one
		// instance.
		final SignOnActivityViewModel model = new ViewModelProvider(requireActivity()).get(SignOnActivityViewModel.class);
		// Both observers are bound to the fragment itself, so a recreated view adds no further
		// observers.
		model.getAuthentication().observe(this, auth -> handleAuthentication(activity, model, auth));
		model.getOBCTokenLiveData().observe(this, this::handleObcToken);
		// A failed package lookup is only logged and leaves the flag false.
		try {
			// firstInstallTime is in milliseconds since the epoch, the same unit as the constant
			// it is compared with.
			if (getContext().getPackageManager().getPackageInfo(
					"com.dalrolio.android.emobile",0).firstInstallTime < 1474593071220L) {
				firstInstallBeforeCutoff = true;
			}
		} catch (Exception e) {
			LogUtil.e("LoginFragment", e);
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
    				R.layout.fragment_login, container, false);
		final SignOnActivity activity = (SignOnActivity) getActivity();

		// The activity itself is the click listener, so it must implement View.OnClickListener.
		// Only the sign-on button is registered.
		registerClickListener(activity, rootView);

        final CheckBox showKeyboardCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxShowKeyboard);
        userIdInput = rootView.findViewById(R.id.input_userId);
        userPinInput = rootView.findViewById(R.id.input_user_pin);
        // The original key listeners are saved before they are removed, so the checkbox can
        // restore them later.
        if (!activity.mIsPhone) {
            userIdKeyListener = userIdInput.getKeyListener();
            userPinKeyListener = userPinInput.getKeyListener();
            userIdInput.setKeyListener(null);
            userPinInput.setKeyListener(null);
            showKeyboardCheckBox.setVisibility(View.VISIBLE);
            // The stored preference sets the initial state. For example, a stored true checks the
            // box and puts both listeners back.
            final boolean showKeyboard = LoginUtils.getKeyboardEnabled(getContext());
            if (showKeyboard) {
                showKeyboardCheckBox.setChecked(showKeyboard);
                userIdInput.setKeyListener(userIdKeyListener);
                userPinInput.setKeyListener(userPinKeyListener);
            }
            showKeyboardCheckBox.setOnClickListener(v -> onKeyboardToggled(showKeyboardCheckBox, v));
        } else {
            showKeyboardCheckBox.setVisibility(View.GONE);
        }
        if (Device.isGoogleBypassEnabled()) {
			userIdInput.setText(R.string.google_id);
		}
		// For example, an early install with a count of 3 shows the warning and passes 3 to
		// setSeenFeatureWarning. With a count of 10 or more the warning stays hidden.
		int vehicleWarningSeeCount = HelpUtils.hasSeenFeatureWarning(getContext(), "R.id.vehicle_warning");
		if (firstInstallBeforeCutoff && vehicleWarningSeeCount < 10) {
			rootView.findViewById(R.id.vehicle_warning).setVisibility(View.VISIBLE);
			HelpUtils.setSeenFeatureWarning(getContext(), "R.id.vehicle_warning", vehicleWarningSeeCount);
		}

		return rootView;
    }

	private void handleAuthentication(SignOnActivity activity,SignOnActivityViewModel model, String auth) {
		// The dialog and text fields are reset for every result, before the value is examined.
		activity.dismissProgressDialog();
		activity.clearTextFields();

		// Any value other than these two gets only the reset above.
		switch (auth) {
			case "Denied" :
				AlertDialogUtils.INSTANCE.showErrorCodeDialog(AlertDialogUtils.ErrorCode.DENIED,
						"Incorrect Login Credentials", requireContext(), "OK", null);
				break;

			case "Authorized" :
				model.loadOBCToken(requireContext());
				break;
		}
	}

	private void handleObcToken(String token) {

		// A null token does nothing, so the login screen stays in place.
		if (token != null) {
				swapLoginForVehicle();
				FragmentActivity fragmentActivity = getActivity();
				// Fails fast if the fragment has lost its activity before the cast.
				Objects.requireNonNull(fragmentActivity);
				((SignOnActivity) fragmentActivity).updateOptionsMenuDVIR();
			LogUtil.i("LoginFragment", "loadObcToken: token " + token);

		}
	}

	private void onKeyboardToggled(CheckBox showKeyboardCheckBox, View v) {
        LoginUtils.setKeyboardEnabled(getContext(),showKeyboardCheckBox.isChecked());
        // Reapplies the listeners that onCreateView saved. This relies on that method having
        // stored them first.
        if (showKeyboardCheckBox.isChecked()) {
            userIdInput.setKeyListener(userIdKeyListener);
            userPinInput.setKeyListener(userPinKeyListener);
        } else {
            userIdInput.setKeyListener(null);
            userPinInput.setKeyListener(null);
        }
    }

    public void registerClickListener(View.OnClickListener listener, View parent) {
    		// The ID list is built once, on first use, and later view creations reuse it.
    		if (buttonIds == null) {
    			buttonIds = new ArrayList<Integer>();
    			addSignOnButtonId();
    		}
    		for (int buttonId : buttonIds) {
    			View button = parent.findViewById(buttonId);
    			button.setOnClickListener(listener);
    		}
    	}

	public void swapLoginForVehicle() {
    	LoginVehicleFragment vehicleFragment = new LoginVehicleFragment();
		FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
		fragmentTransaction.setCustomAnimations(R.anim.translate_slide_in_right, R.anim.translate_slide_out_left);

		// Replacing the fragment and adding the transaction to the back stack lets Back return to
		// the login screen.
		fragmentTransaction.replace(R.id.fragment_main, vehicleFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		((SignOnActivity) requireActivity()).currentFragment = vehicleFragment;
		// Stored work and both event stores are cleared on every successful token, right after the
		// swap is scheduled.
		new WorkHelper(requireContext()).purgeAllWork();
		RouteDefaultsRepository repo = new RouteDefaultsRepository(
				CoreApplication.getsInstance().getExecutors(), CoreApplication
				.getsInstance().getDatabase());
		repo.clearEvents();
		repo.clearImageEvents();
	}

	public final void addSignOnButtonId() {
		buttonIds.add(R.id.button_sign_on);
	}

}
