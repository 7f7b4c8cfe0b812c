/*
 * Lets a driver type or scan an equipment serial ID, searches the inventory for it, and reports
 * the chosen serial to the host through Callbacks, as delivered when the delivery argument is set
 * and as removed otherwise. The Search button's listener first checks connectivity. Offline, it
 * offers to record the typed serial directly. Online, it shows a progress dialog and posts a
 * search through mWorkContainer, whose first result comes back on the main thread as either a
 * single-choice list or a not-found prompt. For deliveries, a distance check against the selected
 * job can add a confirmation warning, and an item already tied to an account adds a second warning
 * that names the site from the local route-stop store. Callbacks come from newInstance(delivery,
 * callbacks) or from an attaching activity that implements Callbacks, and are reset to a no-op set
 * on detach.
 */
package com.dalrolio.android.emobile.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dalrolio.android.emobile.AppExecutors;
import com.dalrolio.android.emobile.Config;
import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.container.WorkContainer;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.InventoryItem;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.util.DistanceUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.RequestUtils;
import com.dalrolio.android.emobile.util.StringUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.webcore.Api;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

@AndroidEntryPoint
public class EquipmentDialogFragment extends Hilt_EquipmentDialogFragment
{
	public static final String TAG = "EquipmentDialogFragment";

	/**
	 * Argument key for the delivery flag; newInstance stores it and onCreateDialog reads it, with
	 * false as the default.
	 */
	private static final String KEY_IS_DELIVERY = "isDelivery";
	public Context context;
	public EditText serialIdInput;
	/**
	 * Search button handler. An empty input only shows a toast, and nothing further happens when
	 * callbacks is null; otherwise the path splits on connectivity.
	 */
	public DialogInterface.OnClickListener searchClickListener = new DialogInterface.OnClickListener()
	{

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			final String serialIdQuery = serialIdInput.getText().toString();
			if (TextUtils.isEmpty(serialIdQuery))
			{
				Toaster.longToast("Serial ID can't be empty.");
			}
			else if (callbacks != null)
			{
				// Captures the listener at click time, so the dialogs opened later report to it
				// even if onDetach has since swapped in noOpCallbacks.
				final Callbacks callbacks = EquipmentDialogFragment.this.callbacks;
				if (!NetworkUtils.isOnline(true))
				{
					LogUtil.elt(TAG, "There seems to be no data connectivity to search the " +
							"inventory in EnCORE!");

					// Offline path: no search is made, and Save records the typed serial exactly
					// as entered.
					searchResultsBuilder
							.setMessage("Add " + serialIdQuery + " to inventory?")
							.setPositiveButton("Save", (dialog1, which1) -> finishOfflineAdd(serialIdQuery,
									callbacks, dialog, dialog1, which1))
							.setNegativeButton("Cancel", (dialog12, which12) -> onAddInventoryCancelled(dialog12, which12))
							.create()
							.show();
					return;
				}
				showProgressDialog("", "Searching inventory...", true, true);
				LogUtil.i(TAG, "Searching CORE inventory for " + serialIdQuery);

				// This id tags the posted task, so showSearchResults can quit that handler once
				// results are shown or the activity is gone.
				final UUID uuid = UUID.randomUUID();
				AppExecutors.weakThreadHandler.post("EquipmentDialogFrag_OnClick", uuid, () ->
						searchInventoryInBackground(serialIdQuery, callbacks, dialog, uuid));
			}
		}

		private void searchInventoryInBackground(String serialIdQuery, Callbacks callbacks,
												 DialogInterface dialog, UUID uuid)
		{
			// take(1) uses only the first emitted list, and observeOn moves the result to the main
			// thread because it builds and shows dialogs.
			mWorkContainer.searchEquipments(serialIdQuery)
					.take(1)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(
							inventoryItems -> showSearchResults(serialIdQuery, callbacks, dialog, uuid, inventoryItems));

		}

		private void showSearchResults(String serialIdQuery, Callbacks callbacks, DialogInterface dialog,
		                               UUID uuid, List<InventoryItem> inventoryItems) throws Throwable
		{
			// When the activity is destroyed, nothing is shown and only the handler is released;
			// the cast assumes the context saved in onAttach is an Activity.
			if (((Activity) context).isDestroyed())
			{
				AppExecutors.weakThreadHandler.quitSafely(uuid);
				return;
			}
			dismissProgressDialog();
			if (inventoryItems.size() > 0)
			{
				boolean bCore = false;
				int index = 0;
				// Holds one extra slot for a prompt row. For example, query "AB1" with results
				// "AB12" and "AB13" gives three rows, the last being "AB1 not in list. Add to
				// inventory ?". When any result matches the query ignoring case, that slot is left
				// null for StringUtils.removeNull.
				CharSequence itemList[] = new CharSequence[inventoryItems.size() + 1];

				for (InventoryItem item : inventoryItems)
				{
					itemList[index++] = item.serialNumber;
					if (item.serialNumber.equalsIgnoreCase(serialIdQuery))
					{
						bCore = true;
					}
				}
				if (!bCore)
				{
					itemList[index] = serialIdQuery + " not in list. Add to inventory ?";
				}
				else
				{
					// The mobile asset is in CORE list. Add null to the end of the list
					itemList[index] = null;
				}

				LogUtil.i(TAG, inventoryItems.size() + " matching equipment id's found for " + serialIdQuery);
				final CharSequence itemListWithoutNull[] = StringUtils.removeNull(itemList);
				// Row 0 is preselected below, so pressing Assign without tapping a row uses it.
				// One-element arrays are used because the lambdas can only capture effectively
				// final locals.
				String[] equipId = new String[]{itemListWithoutNull[0].toString()};
				int[] customerId = new int[]{0};

				searchResultsBuilder
						.setSingleChoiceItems(itemListWithoutNull, 0, (dialog1, selectedIndex) ->
						{
							// Keeps the text before the first space, so the prompt row "AB1 not in
							// list..." yields "AB1". That serial matches no result, so customerId
							// stays 0.
							equipId[0] = String.valueOf(itemListWithoutNull[selectedIndex]).split(" ", 2)[0];
							customerId[0] = 0;
							for (InventoryItem item : inventoryItems)
							{
								if (item.serialNumber.equalsIgnoreCase(equipId[0]))
								{
									customerId[0] = item.accountNumber;
									break;
								}
							}
							// A nonzero accountNumber means the item already belongs to a
							// customer, and the driver is warned by toast before assigning.
							if (customerId[0] == 0)
							{
								LogUtil.i(TAG, "driver selected equipment: " + equipId[0]);
							}
							else
							{
								String msg = equipId[0] + " is already assigned to customer id: " + customerId[0];
								LogUtil.i(TAG, msg);
								Toaster.longToast(msg + ". Please make sure the serial ID is entered correctly.");
							}
						})
						.setPositiveButton("Assign Equipment", (dialog12, which12) ->
						{
							LogUtil.i(TAG, "assigning equip id : " + equipId[0]);
							if (delivery)
							{
								// customerId is only filled in when a row is tapped, so accepting
								// the preselected first row still needs this lookup.
								if (customerId[0] == 0)
								{
									for (InventoryItem item : inventoryItems)
									{
										if (item.serialNumber.equalsIgnoreCase(equipId[0]))
										{
											customerId[0] = item.accountNumber;
											break;
										}
									}
								}

								// Warns only above 0.2 in the units of
								// LocationUtils.distanceBetween. measureDistanceToJob returns 0.0
								// when a location is missing, and no warning is shown then.
								double distance = measureDistanceToJob();
								if (distance > 0.2)
								{
									// The warning builder carries only the No button; Yes is added
									// here and continues through confirmAssignment.
									AlertDialog.Builder confirmDialog = buildDistanceWarning(distance);
									confirmDialog.setPositiveButton("Yes",
											(dialog2, which2) -> confirmAssignment(dialog12, equipId, customerId, callbacks,
													dialog2, which2));
									confirmDialog.create().show();
								}
								else
								{
									assignEquipment(equipId[0], customerId[0], callbacks);
								}
							}
							else
							{
								LogUtil.i(TAG, "removed equip id : " + equipId[0]);
								callbacks.onEquipmentRemoved(equipId[0]);
								dialog12.dismiss();
							}
						})
						.setNegativeButton("Cancel", (dialog1, which1) -> onSelectionCancelled(dialog1, which1))
						.setCancelable(false)
						.create();

				// The AlertDialog returned by create() above is not kept; show() builds and
				// displays a dialog from the builder.
				searchResultsBuilder.show();
			}
			else
			{
				String noResultsMessage = "0 matching equipment serial ID's found. Add " +
						serialIdQuery + " to inventory ?";
				LogUtil.i(TAG, noResultsMessage);

				searchResultsBuilder
						.setMessage(noResultsMessage)
						.setPositiveButton("Save",
								(dialog1, which1) -> addEquipmentWithWarning(serialIdQuery, callbacks, dialog, dialog1,
										which1))
						.setNegativeButton("Cancel", (dialog12, which12) -> onNotInListCancelled(dialog12, which12))
						.setCancelable(false)
						.create();
				searchResultsBuilder.show();
			}
			// Releases the handler thread once the results dialog is up.
			AppExecutors.weakThreadHandler.quitSafely(uuid);
		}

		// Save on the not-found prompt. dialog is the original search dialog, and it is dismissed
		// here right away, even while a distance warning is still waiting for an answer.
		private void addEquipmentWithWarning(String serialIdQuery, Callbacks callbacks,
		                                     DialogInterface dialog, DialogInterface dialog1, int which1)
		{
			if (delivery)
			{
				double distance = measureDistanceToJob();
				if (distance > 0.2)
				{
					AlertDialog.Builder dialogBuilder = buildDistanceWarning(distance);
					dialogBuilder.setPositiveButton("Yes", (dialog13, which13) ->
							confirmDelivery(serialIdQuery, callbacks, dialog13, which13));
					dialogBuilder.create().show();
				}
				else
				{
					LogUtil.i(TAG, "yes. adding " + serialIdQuery);
					callbacks.onEquipmentDelivered(serialIdQuery);
				}
			}
			else
			{
				LogUtil.i(TAG, "no. canceled " + serialIdQuery);
				callbacks.onEquipmentRemoved(serialIdQuery);
			}
			dialog.dismiss();
		}

		// Yes on the distance warning for a serial not in inventory reports it as delivered and
		// then closes the whole fragment.
		private void confirmDelivery(String serialIdQuery, Callbacks callbacks, DialogInterface dialog, int which)
		{
			LogUtil.i(TAG, "yes. adding " + serialIdQuery);
			callbacks.onEquipmentDelivered(serialIdQuery);
			dismiss();
		}

		// Closes the results dialog, runs the assignment, which may open an already-assigned
		// warning, and then dismisses the fragment.
		private void confirmAssignment(DialogInterface dialog, String[] equipId, int[] customerId, Callbacks callbacks,
		                               DialogInterface dialog2, int which2)
		{
			dialog.dismiss();
			assignEquipment(equipId[0], customerId[0], callbacks);
			dismiss();
		}

		// Save on the offline prompt: the serial is reported as delivered or removed according to
		// the delivery flag, with no search or distance check.
		private void finishOfflineAdd(String serialIdQuery, Callbacks callbacks,
		                              DialogInterface dialog, DialogInterface dialog1, int which1)
		{
			if (delivery)
			{
				LogUtil.i(TAG, mWorkContainer.getSelectedHeader().accountNumber +
						" has added inventory " + serialIdQuery);
				callbacks.onEquipmentDelivered(serialIdQuery);
			}
			else
			{
				LogUtil.i(TAG, "canceled adding inventory " + serialIdQuery);
				callbacks.onEquipmentRemoved(serialIdQuery);
			}
			dialog.dismiss();
		}
	};
	public AlertDialog.Builder searchResultsBuilder;
	public boolean delivery;
	/**
	 * Starts as noOpCallbacks and returns to it in onDetach, so callbacks made after detach do
	 * nothing.
	 */
	public Callbacks callbacks = noOpCallbacks;
	/**
	 * Set by newInstance(delivery, callbacks) so that onAttach keeps the explicit callbacks
	 * instead of replacing them with the activity.
	 */
	public boolean hasExternalCallbacks = false;
	public static final Callbacks noOpCallbacks = new Callbacks()
	{
		@Override
		public void onEquipmentDelivered(String serialNumber)
		{
		}

		@Override
		public void onEquipmentRemoved(String serialNumber)
		{
		}
	};

	public static ArrayList<String> tagList = new ArrayList<String>();
	public ProgressDialog progressDialog = null;
	/**
	 * While true, dismissProgressDialog leaves the progress dialog on screen.
	 */
	public boolean progressDialogLocked = false;
	public CompositeDisposable disposables = new CompositeDisposable();

	@Inject public WorkContainer mWorkContainer;
	public Dialog dialog;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// The host context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) context;
		if (activity instanceof Callbacks && !this.hasExternalCallbacks)
		{
			this.callbacks = (Callbacks) activity;
		}
		this.context = context;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String title = getString(R.string.title_equipment_ID_entry);

		if (getArguments() != null)
		{
			this.delivery = getArguments().getBoolean(KEY_IS_DELIVERY, false);
		}

		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.dialog_equipment_management, null);

		serialIdInput = (EditText) linearLayout.findViewById(R.id.input_equipment_id);
		setupScanButton(linearLayout);

		// Created once per dialog and shared by every result path; each path sets its own message
		// or items and buttons on it.
		searchResultsBuilder = new AlertDialog.Builder(getActivity()).setTitle("Inventory Search Results");

		this.dialog = buildSearchDialog(title, linearLayout);
		return dialog;
	}

	public final void setupScanButton(LinearLayout linearLayout)
	{
		Button scanEquipmentButton = linearLayout.findViewById(R.id.button_equipment_scan);
		scanEquipmentButton.setTextColor(Color.GREEN);
		scanEquipmentButton.setOnClickListener(this::onScanButtonClick);
	}

	public final AlertDialog buildSearchDialog(String title, LinearLayout linearLayout)
	{
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setView(linearLayout)
				.setPositiveButton("Search", searchClickListener)
				.setNegativeButton("Cancel", (dialog1, which1) -> onDialogCancelled(dialog1, which1))
				.create();
	}

	private void onScanButtonClick(View view)
	{
		// Starts the code scanner. A successful scan only fills the input; the search still needs
		// the Search button.
		startBarcodeScan(GmsBarcodeScanning.getClient(getActivity()));
	}

	private void onBarcodeScanned(Barcode barcode)
	{
		serialIdInput.setText(barcode.getRawValue());
	}

	private void onModuleAvailabilityResponse(GmsBarcodeScanner gmsBarcodeScanner, ModuleAvailabilityResponse response)
	{
		// Reached only after a scan failure. A missing scanner module leads to a retry dialog; if
		// the module is present, the failure had another cause and a generic error toast is shown.
		if (!response.areModulesAvailable())
		{
			showScannerNotInstalledDialog(gmsBarcodeScanner);
		}
		else
		{
			Toast toast = Toast.makeText(getActivity(), R.string.error_scanning_code, Toast.LENGTH_LONG);
			toast.show();
		}
	}

	private void onModuleCheckFailed(Exception ex)
	{
		LogUtil.e(TAG, "Error checking if code scanner is installed: " + ex.getMessage(), ex);
		Toast toast = Toast.makeText(getActivity(), R.string.error_scanning_code, Toast.LENGTH_LONG);
		toast.show();
	}

	public final void showScannerNotInstalledDialog(GmsBarcodeScanner barcodeScanner)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.code_scanner_not_installed)
				.setPositiveButton(R.string.btn_retry, (dialog, whichButton) ->
				{
					startBarcodeScan(barcodeScanner);
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create()
				.show();
	}

	public final void startBarcodeScan(GmsBarcodeScanner barcodeScanner)
	{
		// On success the raw value fills the input, a cancel is only logged, and on failure the
		// scanner module's availability is checked.
		barcodeScanner
			.startScan()
			.addOnSuccessListener(this::onBarcodeScanned)
			.addOnCanceledListener(EquipmentDialogFragment::onScanCancelled)
			.addOnFailureListener(ex -> onScanFailed(barcodeScanner, ex));
	}

	public static void onScanCancelled()
	{
		LogUtil.d(TAG, "QR code scanning cancelled");
	}

	private void onScanFailed(GmsBarcodeScanner barcodeScanner, Exception ex)
	{
		LogUtil.e(TAG, ex.getMessage(), ex);
		checkCodeScannerInstalled(barcodeScanner);
	}

	public final void checkCodeScannerInstalled(GmsBarcodeScanner barcodeScanner)
	{
		ModuleInstallClient moduleInstall = ModuleInstall.getClient(getActivity());
		moduleInstall
			.areModulesAvailable(barcodeScanner)
			.addOnSuccessListener(response -> onModuleAvailabilityResponse(barcodeScanner, response))
			.addOnFailureListener(this::onModuleCheckFailed);
	}

	@Override
	public void onDestroy()
	{
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		// Drops the reference to the activity's callbacks, so late dialog buttons cannot call into
		// a detached host.
		this.callbacks = noOpCallbacks;
	}

	public static void onDialogCancelled(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	private static void onAddInventoryCancelled(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	private static void onSelectionCancelled(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	private static void onNotInListCancelled(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	/**
	 * customerId 0 means no current owner, so the serial is reported as delivered at once.
	 * Otherwise a warning is built, and the account's work headers are loaded before it is shown,
	 * so that the site can be named.
	 */
	public final void assignEquipment(String equipId, int customerId, Callbacks callbacks)
	{
		if (customerId == 0)
		{
			LogUtil.i(TAG, "cust id is 0, adding equip id " + equipId);
			callbacks.onEquipmentDelivered(equipId);
		}
		else
		{
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
					.setTitle("Assigning Equipment Warning")
					.setPositiveButton("Assign", (dialog2, which2) -> onAssignConfirmed(equipId, callbacks, dialog2, which2))
					.setNegativeButton("Cancel", (dialog1, which1) -> onAssignCancelled(dialog1, which1));

			CoreApplication coreApplication = CoreApplication.getsInstance();
			// A new repository is built on each call from the application's executors and
			// database.
			RouteStopRepository routeStopRepository = new RouteStopRepository(coreApplication.getExecutors(),
					coreApplication.getDatabase());

			routeStopRepository.getWorkHeaders(customerId, headers ->
					showAlreadyAssignedDialog(dialogBuilder, equipId, customerId, headers));
		}
	}

	/**
	 * Only reports the delivery; the dialog closes through the AlertDialog button's default
	 * dismissal.
	 */
	public static void onAssignConfirmed(String equipId, Callbacks callbacks, DialogInterface dialog, int which)
	{
		LogUtil.i(TAG, "yes. adding assigned equipment" + equipId);
		callbacks.onEquipmentDelivered(equipId);
	}

	public static void onAssignCancelled(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	public static void showAlreadyAssignedDialog(AlertDialog.Builder dialogBuilder, String equipId, int customerId, List<WorkHeader> headers)
	{
		final String message;
		// Uses the first header's siteName when the account has any headers, for example "AB12 is
		// already assigned to Main St (42). Are you sure...". Otherwise it falls back to the bare
		// account number.
		if (headers.size() > 0)
		{
			WorkHeader header = headers.get(0);
			message = equipId + " is already assigned to " + header.siteName + " (" + customerId +
					"). Are you sure you want to assign it to this customer?";
		}
		else
		{
			message = equipId + " is already assigned to account " + customerId +
					". Are you sure you want to assign it to this customer?";
		}
		dialogBuilder.setMessage(message).create();
		dialogBuilder.show();
	}

	public final AlertDialog.Builder buildDistanceWarning(double distance)
	{
		// Returns a builder with only the No button, so each caller attaches its own Yes action.
		String distanceText = DistanceUtils.formatDistance(distance);
		LogUtil.i(TAG, "assigning equipment when more than " + distanceText + " from the selected job.");
		AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(context)
				.setTitle("Warning")
				.setMessage("Your current location is more than " + distanceText + " from the selected job. " +
						"Are you sure you want to continue?")
				.setNegativeButton("No",
						(dialog3, which3) -> onDistanceWarningDeclined(dialog3, which3));
		return warningDialogBuilder;
	}

	public static void onDistanceWarningDeclined(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}


	/**
	 * Returns 0.0 in two cases: when the selected job has no location, after storing a geo service
	 * request event for that job, and when distanceBetween throws NullPointerException, for
	 * example when the current location is null. Callers treat 0.0 as close enough and skip the
	 * warning.
	 */
	public final double measureDistanceToJob()
	{
		Location currLocation = LocationUtils.getLocation(context);
		Location locationToJob = mWorkContainer.getSelectedHeader().getLocation();
		if (locationToJob == null)
		{
			String[] srvOptionsList = context.getResources().getStringArray(R.array.serviceOptions);
			RequestUtils.storeRequestEvent(context, String.valueOf(mWorkContainer.getSelectedHeader()
							.workHeaderID),
					EventType.SRV_REQ_SRV_GEO,
					100, srvOptionsList[1]);
		}
		else
		{
			try
			{
				return LocationUtils.distanceBetween(currLocation, locationToJob);
			}
			catch (NullPointerException ex)
			{
				return 0.0;
			}
		}
		return 0.0;
	}

	/**
	 * Marks the callbacks as external so onAttach will not override them with the activity.
	 */
	public static EquipmentDialogFragment newInstance(boolean delivery, Callbacks callbacks)
	{
		EquipmentDialogFragment equipmentDialogFragment = EquipmentDialogFragment.newInstance(delivery);
		equipmentDialogFragment.callbacks = callbacks;
		equipmentDialogFragment.hasExternalCallbacks = true;
		return equipmentDialogFragment;
	}

	/**
	 * The delivery flag goes into the arguments Bundle, which the framework restores when the
	 * fragment is recreated.
	 */
	public static EquipmentDialogFragment newInstance(boolean delivery)
	{
		EquipmentDialogFragment equipmentDialogFragment = new EquipmentDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(KEY_IS_DELIVERY, delivery);
		equipmentDialogFragment.setArguments(bundle);
		return equipmentDialogFragment;
	}

	/**
	 * Defers fetchEquipments so the network call runs only when the Callable is invoked.
	 */
	public static Callable<List<InventoryItem>> searchForEquipments(String serialIdQuery, boolean checkTokenOnRetry)
	{
		return () -> fetchEquipments(serialIdQuery, checkTokenOnRetry);
	}

	/**
	 * Blocks on a synchronous HTTP call, so it must not run on the main thread. It returns an
	 * empty list when there is no session, or when the response body is null or empty. It returns
	 * null on any failed response other than a retried 401.
	 */
	public static List<InventoryItem> fetchEquipments(String serialIdQuery, boolean checkTokenOnRetry)
			throws java.lang.Exception
	{
		Context applicationContext = CoreApplication.getsInstance().getApplicationContext();
		Api api = new Api(applicationContext, 45);
		// With no stored session, a refresh is tried; if that also yields null, the search returns
		// an empty list without a request.
		if (Config.getSession(applicationContext) == null && Config.refreshSession(applicationContext) == null)
		{
			LogUtil.e(TAG, "session is null!");
			return new ArrayList<InventoryItem>();
		}
		else
		{
			String sessionToken = Config.getSession(applicationContext);
			String hostAddress = Config.getHostAddress(applicationContext);
			// The host address and path are joined directly, so hostAddress must end with '/'. For
			// example, query "AB1" gives hostAddress + "api/equipment/AB1".
			String url =
					hostAddress + "api/equipment/{serialId}".replace("{serialId}", String.valueOf(serialIdQuery));
			Call<List<InventoryItem>> call = api.getService()
					.getEquipments(url, sessionToken);

			Response<List<InventoryItem>> response = call.execute();
			if (response.isSuccessful())
			{
				List<InventoryItem> inventoryItems = response.body();
				if (inventoryItems != null && !inventoryItems.isEmpty())
				{
					return inventoryItems;
				}
				else
				{
					return new ArrayList<InventoryItem>();
				}
			}
			else
			{
				if (response.code() == 401 && checkTokenOnRetry)
				{
					// Clears the stored session and retries once with checkTokenOnRetry false, so
					// a second 401 returns null instead of retrying again.
					Config.setSession(applicationContext, null);
					// Search one more time
					return searchForEquipments(serialIdQuery, false).call();
				}
			}
			return null;
		}
	}

	/**
	 * Reuses one ProgressDialog instance, dismissing any visible one first, and skips showing it
	 * while the activity is finishing.
	 */
	public final void showProgressDialog(String title, String message, boolean indeterminate, boolean cancelable)
	{
		dismissProgressDialog();

		if (progressDialog == null)
		{
			progressDialog = new ProgressDialog(context);
		}

		if (progressDialog.isShowing())
		{
			dismissProgressDialog();
		}

		progressDialog.setTitle(title);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(indeterminate);
		progressDialog.setCancelable(cancelable);
		if (!((Activity) context).isFinishing())
		{
			progressDialog.show();
		}
	}

	public void dismissProgressDialog()
	{
		// Does nothing while progressDialogLocked is set or before any progress dialog has been
		// created.
		if (progressDialog != null && !progressDialogLocked)
		{
			if (progressDialog.isShowing())
			{
				try
				{
					// If dismiss throws IllegalArgumentException, the error is logged rather than
					// propagated.
					progressDialog.dismiss();
				}
				catch (IllegalArgumentException e)
				{
					LogUtil.e(TAG, e);
				}
			}
		}
	}

	/**
	 * Host contract: onEquipmentDelivered is used for deliveries and onEquipmentRemoved otherwise,
	 * both with the chosen serial number.
	 */
	public interface Callbacks
	{
		void onEquipmentDelivered(String serialNumber);

		void onEquipmentRemoved(String serialNumber);
	}
}
