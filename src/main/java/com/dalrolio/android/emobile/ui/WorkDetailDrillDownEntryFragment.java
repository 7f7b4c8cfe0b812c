/*
 * Runs one data-entry step of a work detail. It loads the detail from the route-stop repository
 * and lays out the screen to match the detail's return type: text, number, yes/no, vendor or
 * material spinner, scale capture or timestamp. It then turns the user's answer into an Event that
 * is stored through the route-defaults repository. The host activity must implement
 * DrillDownCallbacks; onAttach binds it, and onDetach swaps in a no-op set so later calls do
 * nothing. Control runs from onCreate through the asynchronous getWorkDetail callback into
 * bindWorkDetail, then from the button, keyboard or scale listeners into submitEntry, which fills
 * the event, validates it and calls completeEntry. Fields such as msgBatchId, taskSiteId,
 * siteVendor, numericEntry and photoRequired are set while binding and read at submission, and
 * camera capture passes its state across onActivityResult and onResume through CameraUtils static
 * fields.
 */
package com.dalrolio.android.emobile.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.callback.LoadRouteExtraCallback;
import com.dalrolio.android.emobile.db.entity.ImageEvent;
import com.dalrolio.android.emobile.db.entity.ImageState;
import com.dalrolio.android.emobile.db.entity.RouteExtra;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.event.LocationMotionEvent;
import com.dalrolio.android.emobile.event.TimerEvent;
import com.dalrolio.android.emobile.io.model.Code;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.Vendor;
import com.dalrolio.android.emobile.io.model.VendorCode;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.location.BreadcrumbHandler;
import com.dalrolio.android.emobile.location.MotionLockHandler;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.cameraxbasic.CameraActivity;
import com.dalrolio.android.emobile.ui.model.EntryCompleteDetails;
import com.dalrolio.android.emobile.util.CameraUtils;
import com.dalrolio.android.emobile.util.CoreUtils;
import com.dalrolio.android.emobile.util.EventUtils;
import com.dalrolio.android.emobile.util.ImageUtils;
import com.dalrolio.android.emobile.util.LocationUtils;
import com.dalrolio.android.emobile.util.LogUtil;
import com.dalrolio.android.emobile.util.NetworkUtils;
import com.dalrolio.android.emobile.util.StringUtils;
import com.dalrolio.android.emobile.util.TimerUtils;
import com.dalrolio.android.emobile.util.Toaster;
import com.dalrolio.android.emobile.util.WorkHelper;
import com.dalrolio.android.emobile.webcore.Api;
import com.dalrolio.android.emobile.webcore.models.ClientFacility;
import com.dalrolio.android.emobile.webcore.models.FacilityScaleTicket;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import org.threeten.bp.Instant;

import unnamed.BaseEntryFragment;

/**
 * This fragment displays the data entry screen in the
 * {@link WorkDetailDrillDownActivity}
 */
@AndroidEntryPoint
public class WorkDetailDrillDownEntryFragment extends BaseEntryFragment implements ImageUtils.PictureDialogFragment.Callbacks {

    @Inject
    public Bus mBus;

    /**
     * Shared by every instance and built once when the class loads, from the application
     * singleton's executors and database. CoreApplication.getsInstance() must therefore already
     * return the running application before this class is first touched.
     */
    private static final RouteStopRepository routeStopRepository;
    private static final RouteDefaultsRepository routeDefaultsRepository;

    static {
        CoreApplication coreApplication = CoreApplication.getsInstance();
        routeStopRepository = new RouteStopRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
        routeDefaultsRepository = new RouteDefaultsRepository(coreApplication.getExecutors(), coreApplication.getDatabase());
    }

    private Api api;
    /**
     * Both ids are kept as text but are parsed with Long.parseLong or parseItemId wherever they
     * are used, so they must hold numeric strings. bindWorkDetail replaces headerId with the
     * loaded detail's workHeaderId.
     */
    private String detailId;
    private String headerId;
    /**
     * The same editText_entry view that bindWorkDetail and submitEntry look up again by id. It is
     * also the source of the note passed to onSavePicture after a photo.
     */
    private EditText entryEditText;
    /**
     * Chooses the layout in bindWorkDetail and the branch in submitEntry. It can change after
     * binding: onUseScaleTare switches it to NONE and onManualWeightClicked switches it to
     * SCALE_TARE, which redirects the next submission.
     */
    public WorkContract.WorkDetails.ReturnType mReturnType;
    /**
     * The vendor chosen in the spinner, or loaded for taskSiteId. It stays null until one of those
     * happens, and the vendor return types refuse to submit while it is null.
     */
    private Vendor siteVendor;
    /**
     * Vendor id held as text. An empty value means no site has been chosen yet;
     * checkVendorRequired also demands that it contains digits only.
     */
    private String taskSiteId;
    /**
     * Parsed from the detail's msgBatchID and left at its previous value (0 at first) if parsing
     * fails. Its digits drive several decisions; for example, 310 gives 310 / 100 = 3 for the
     * timer type and 310 % 10 = 0, which enables the header update when a vendor is picked. Timer
     * events also carry it as their statusId.
     */
    private int msgBatchId;
    /**
     * Name of an EventType constant. Both submission paths pass it to EventType.valueOf, which
     * throws if it is null or does not match a constant.
     */
    private String eventType;
    private Context hostContext;
    private Code selectedCode = null;
    /**
     * -1 means unset. bindWorkDetail copies the host's value, and submitEntry only puts values
     * above -1 on the event's codeId.
     */
    private int tranCode = -1;
    /**
     * Decides where entered text lands on the event. When true, the text goes to dataNumber and
     * dataAlpha is blank; when false, the reverse.
     */
    private boolean numericEntry;
    // Boolean value is used to keep track if editText should have the focus as soon as it loads.
    private boolean showKeyboard = false;
    /**
     * Taken from a bracketed suffix in the detail's display text. It pre-fills odometer or hour
     * readings and is the base for the over-500 change warning in validateEntry.
     */
    private float lastReading = 0;
    private boolean odometerReading = false;
    private boolean hourReading = false;
    /**
     * After binding, this holds the detail's own photoRequired flag, because that flag is assigned
     * after the layout switch. The EXT scale submit path sets it again, and
     * onRevertMaterialClicked and displayScaleName clear it. completeEntry reads it to ask the
     * host for a photo.
     */
    private boolean photoRequired = false;
    private String workCode;
    private boolean inspection;
    /**
     * Set when the camera returns RESULT_OK and consumed by the next onResume, which finishes
     * saving the image with the typed note.
     */
    private boolean pictureTaken = false;
    private ViewGroup rootView;
    /**
     * Supplies the facility Id for scale-ticket calls to the host. It is set through
     * setInternalSite, or taken from the host's first client facility in onUseScaleTare; null is
     * passed on when neither has happened.
     */
    private ClientFacility internalFacility;


    /**
     * Contract the host activity must implement. The fragment asks it for route state (vendor ids,
     * tran code, work type, active scale ticket) and reports results to it (site info, recorded
     * events, tickets, completion).
     */
    public interface DrillDownCallbacks {

        void displayInventory(View view);

        void enableAbEquipment();

        void enableVendorScale(boolean enable);

        void generateFacilityTicket(String detailId, String facilityId, FacilityScaleTicket facilityScaleTicket);

        FacilityScaleTicket getActiveScaleTicket();

        List<ClientFacility> getClientFacilities();

        int getDefaultVendorId();

        int getTranCode();

        int getVendorId();

        WorkTypes getWorkType();

        boolean isLeedRequired();

        boolean isPostTrip();

        void notifyTimerType(WorkContract.WorkHeaders.TimerTypes type);

        boolean onEntryComplete(EntryCompleteDetails completeDetails);

        void recordEvent(WorkHelper helper, Event event);

        void revertToNormalMaterial();

        void setSiteInfo(Vendor siteVendor, boolean isMaterial);

        void setTranCode(int tranCode);

        void takePicture();

        void updateFacilityTicket(String id, FacilityScaleTicket ticket);

    }

    private static final DrillDownCallbacks defaultCallbacks = new DrillDownCallbacks() {
        @Override
        public boolean onEntryComplete(EntryCompleteDetails completeDetails) {
            return true;
        }

        @Override
        public int getDefaultVendorId() {
            return -1;
        }

        @Override
        public void setSiteInfo(Vendor siteVendor, boolean isMaterial) {
        }

        @Override
        public void enableAbEquipment() {
        }

        @Override
        public void revertToNormalMaterial() {
        }

        @Override
        public int getTranCode() {
            return 0;
        }

        @Override
        public void setTranCode(int tranCode) {
        }

        @Override
        public int getVendorId() {
            return 0;
        }

        @Override
        public void enableVendorScale(boolean enable) {
        }

        @Override
        public void recordEvent(WorkHelper helper, Event event) {
        }

        @Override
        public boolean isPostTrip() {
            return false;
        }

        @Override
        public void generateFacilityTicket(String detailId, String facilityId, FacilityScaleTicket facilityScaleTicket) {
        }

        @Override
        public void updateFacilityTicket(String id, FacilityScaleTicket ticket) {
        }

        @Override
        public void takePicture() {
        }

        @Override
        public void notifyTimerType(WorkContract.WorkHeaders.TimerTypes type) {
        }

        @Override
        public FacilityScaleTicket getActiveScaleTicket() {
            return null;
        }

        @Override
        public List<ClientFacility> getClientFacilities() {
            return null;
        }

        @Override
        public void displayInventory(View view) {
        }

        @Override
        public boolean isLeedRequired() {
            return false;
        }

        @Override
        public WorkTypes getWorkType() {
            return WorkTypes.NONE;
        }
    };

    private DrillDownCallbacks callbacks = defaultCallbacks;

    /**
     * A host activity that does not implement DrillDownCallbacks fails here with
     * ClassCastException. A context that is not an Activity leaves the default callbacks in place.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!(activity instanceof DrillDownCallbacks)) {
                throw new ClassCastException("Activity must implement fragment's callbacks");
            }
            callbacks = (DrillDownCallbacks) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is kept as the fragment's context for dialogs, toasts, the Api and the
        // utility calls, and is never cleared when the fragment detaches.
        hostContext = getActivity();
        api = new Api(hostContext);

        // The timer header id and customer id are only logged; no field keeps them.
        Intent intent = BaseActivity.fragmentArgumentsToIntent(getArguments());
        if (intent.hasExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID_TIMER")) {
            String headerIdFromTimer = intent.getStringExtra("com.dalrolio.android.emobile.extra.EXTRA_HEADER_ID_TIMER");
            LogUtil.i("DrillDownDataEntry", "Timer header: " + headerIdFromTimer);
        }
        if (intent.hasExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID")) {
            int customerId = intent.getIntExtra("com.dalrolio.android.emobile.extra.EXTRA_CUSTOMER_ID", 0);
            LogUtil.i("DrillDownDataEntry", "Loaded customer id: " + customerId + " for inventory");
        }

        // If no arguments are present, detailId stays null and the Long.parseLong call below
        // throws NumberFormatException.
        Bundle bundle = getArguments();
        if (bundle != null) {
            headerId = bundle.getString("com.dalrolio.android.emobile.extra.SELECTED_HEADER_ID");
            detailId = bundle.getString("com.dalrolio.android.emobile.extra.SELECTED_DETAIL_ID");
        }

        // Binding waits for this lookup. If the result arrives before onCreateView has set
        // rootView, bindWorkDetail logs and returns, leaving the screen unbound. An empty result
        // is only logged.
        routeStopRepository.getWorkDetail(Long.parseLong(detailId), list -> {
            if (list.size() > 0) {
                WorkDetail workDetail = list.get(0);
                bindWorkDetail(workDetail);
            } else {
                // Error
                LogUtil.e("DrillDownDataEntry", "cannot find work detail id: " + detailId);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_detail_data_entry, container, false);

        // Setup buttons
        rootView.findViewById(R.id.button_positive).setOnClickListener(positiveClickListener);
        rootView.findViewById(R.id.button_negative).setOnClickListener(negativeClickListener);
        rootView.findViewById(R.id.button_save).setOnClickListener(positiveClickListener);

        entryEditText = rootView.findViewById(R.id.editText_entry);
        // The keyboard Done action submits exactly as the Save button does. Other editor actions
        // fall through to default handling.
        entryEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitEntry(R.id.button_save);
                return true;
            }
            return false;
        });

        return rootView;
    }

    /**
     * When onResume is called, register the fragment with the
     * EventBus to receive messages.
     */
    @Override
    public void onResume() {
        super.onResume();
        mBus.register(this);

        // onActivityResult sets pictureTaken on a successful capture. This resume then records the
        // temp image with the current entry text as its note. The flag is cleared first, so a
        // later resume does not save the same picture again.
        if (pictureTaken) {
            pictureTaken = false;
            onSavePicture(ImageUtils.getFileUri(hostContext, CameraUtils.mTempImage), String.valueOf(entryEditText.getText()), false);
        }

    }

    /**
     * Unregister fragment from message bus.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mBus != null) {
            mBus.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        LogUtil.d("DrillDownDataEntry", "onDetach()");
        super.onDetach();
        // Replacing the host with the no-op callbacks means repository results that arrive after
        // detaching cannot call into an activity that is gone.
        callbacks = defaultCallbacks;
    }

    public void setInternalSite(ClientFacility clientFacility) {
        internalFacility = clientFacility;
    }

    /**
     * Posted to the entry view, so it runs after the pending layout pass. It reads showKeyboard
     * when it runs, not when it is posted: true shows the soft keyboard and focuses the entry,
     * false hides the keyboard for the whole window. It does nothing without a view or context.
     */
    private Runnable keyboardRunnable = new Runnable() {
        @Override
        public void run() {
            if (rootView != null && hostContext != null) {
                EditText editText = rootView.findViewById(R.id.editText_entry);
                InputMethodManager imm = (InputMethodManager) hostContext.
                        getSystemService(Context.INPUT_METHOD_SERVICE);

                if (showKeyboard) {
                    imm.showSoftInput(editText, 0);
                    editText.requestFocus();
                } else {
                    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                }
            }
        }
    };

    /**
     * Copies the detail into fields, then picks one layout branch per return type: it sets
     * visibility, button labels, input type, listeners and showKeyboard. Some branches start
     * asynchronous loads (vendors, materials, the scale connection), and TIMESTAMP_AUTO submits at
     * once. All views come from rootView, so this must run after onCreateView.
     */
    private void bindWorkDetail(WorkDetail workDetail) {
        View parentView = rootView;

        if (parentView == null) {
            LogUtil.e("DrillDownDataEntry", "Root View is null.");
            return;
        }

        // The tran code comes from the host, not from the detail. submitEntry copies it onto
        // events when it is not -1.
        tranCode = callbacks.getTranCode();
        mReturnType = workDetail.returnDataType;
        workCode = workDetail.workCode;

        // A detail without a return type is treated as a plain yes/no question.
        if (mReturnType == null) {
            mReturnType = WorkContract.WorkDetails.ReturnType.YESNO;
        }

        headerId = String.valueOf(workDetail.workHeaderId);

        try {
            // msgBatchID must be an integer string. For example, "305" gives 305, and 305 / 100 =
            // 3 is passed to getTypeFromBase. Bad or null text is logged, leaves msgBatchId
            // unchanged and skips the timer notification.
            msgBatchId = Integer.parseInt(workDetail.msgBatchID);
            callbacks.notifyTimerType(WorkContract.WorkHeaders.TimerTypes.getTypeFromBase(msgBatchId / 100));
        } catch (Exception ex) {
            LogUtil.e("DrillDownDataEntry", ex);
        }

        eventType = workDetail.eventType;
        taskSiteId = workDetail.taskSite;

        // Load site vendor if there is one
        if (siteVendor == null) {
            routeDefaultsRepository.getVendor(taskSiteId, list -> onSiteVendorLoaded(list));
        }

        String display = workDetail.display;
        // Strips a bracketed suffix and keeps its number. For example, "Odometer [Last Odometer
        // Reading: 1200.5]" sets lastReading to the float that StringUtils.extractFloat finds,
        // sets odometerReading, and shortens the title to "Odometer " (the text before the first
        // '['). display must not be null.
        if (display.contains("[")) {
            lastReading = StringUtils.extractFloat(display);
            if (display.contains("[Last Odometer Reading:")) {
                odometerReading = true;
            }
            if (display.contains("[Last Hour Reading:")) {
                hourReading = true;
            }

            display = display.substring(0, display.indexOf("["));
        }

        // The work code alone can also turn on a reading mode, whether or not the display text has
        // a bracketed suffix. workCode must not be null.
        if (workDetail.workCode.equalsIgnoreCase("HOURS READING")) {
            hourReading = true;
        } else if (workDetail.workCode.equalsIgnoreCase("ODOMETER READING")) {
            odometerReading = true;
        }

        TextView titleText = parentView.findViewById(R.id.text_entry_label);
        // Titles over 100 characters drop to 16sp so they fit. Shorter titles keep the size set by
        // the layout.
        if (display.length() > 100) {
            titleText.setTextSize(16);
        }
        titleText.setText(display);

        EditText editText = parentView.findViewById(R.id.editText_entry);
        editText.setHint(display);

        EditText weightEditText = parentView.findViewById(R.id.editText_weight_entry);
        weightEditText.setHint(display);

        TextView hintText = parentView.findViewById(R.id.text_entry_tips);
        EditText textEntry = parentView.findViewById(R.id.editText_entry);

        // A stored status name, meaning an earlier answer, wins over the last reading. The reading
        // is only pre-filled when it is above 0 and the detail is an odometer or hour reading.
        String statusName = workDetail.statusName;
        if (!TextUtils.isEmpty(statusName)) {
            textEntry.setText(statusName);
        } else if (lastReading > 0 && (odometerReading || hourReading)) {
            textEntry.setText(String.valueOf(lastReading));
        }

        LinearLayout alphaEntry = parentView.findViewById(R.id.layout_entry_alpha);
        LinearLayout bottomButtonLayout = parentView.findViewById(R.id.layout_detail_entry_single_button);
        LinearLayout yesNoLayout = parentView.findViewById(R.id.layout_detail_entry_yes_no);
        LinearLayout vendorLayout = parentView.findViewById(R.id.layout_entry_spinner);
        LinearLayout cameraButtonLayout = parentView.findViewById(R.id.layout_button_camera);
        // The listener is attached for every return type. Only the NUMBER branch decides whether
        // the camera button is visible.
        cameraButtonLayout.setOnClickListener(cameraClickListener);

        // Scale weight display
        LinearLayout scaleDisplay = parentView.findViewById(R.id.layout_scale_display);
        LinearLayout abortCaptureLayout = parentView.findViewById(R.id.layout_detail_entry_abort_capture);
        // Hidden by default; only the SCALE_GROSS and SCALE_TARE branches show it.
        scaleDisplay.setVisibility(View.GONE);

        Button positiveButton;
        Button negativeButton;
        Button saveButton = parentView.findViewById(R.id.button_save);

        callbacks.enableAbEquipment();

        // Handler for return data type
        switch (mReturnType) {
            // Free text. Input switches to decimal numeric when the site vendor has numeric
            // tickets. If the vendor is not loaded yet but a task site is known,
            // onVendorLoadedForText applies the same switch when the lookup returns. The NONE
            // branch of submitEntry only reads the entry while this alpha layout is visible and
            // the field is enabled.
            case NONE:
            default:
                yesNoLayout.setVisibility(View.GONE);
                alphaEntry.setVisibility(View.VISIBLE);
                textEntry.setInputType(InputType.TYPE_CLASS_TEXT);
                textEntry.setImeActionLabel("Save", EditorInfo.IME_ACTION_DONE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("Text entry required");
                showKeyboard = true;
                bottomButtonLayout.setVisibility(View.VISIBLE);
                textEntry.requestFocus();
                numericEntry = false;
                if (siteVendor != null) {
                    if (siteVendor.ticketIsNumeric) {
                        numericEntry = true;
                        textEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    }
                    textEntry.post(keyboardRunnable);
                } else if (!TextUtils.isEmpty(taskSiteId)) {
                    routeDefaultsRepository.getVendor(taskSiteId, list -> onVendorLoadedForText(textEntry, list));
                }
                break;
            // Nothing is shown to the user: the entry is submitted straight away, and submitEntry
            // stores the formatted current date as the answer.
            case TIMESTAMP_AUTO:
                // Timestamp is saved right away
                alphaEntry.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.GONE);
                showKeyboard = false;
                submitEntry(R.id.button_save);
                break;
            // These types only need confirming. Save becomes a Done button, and submitEntry stores
            // the current date for all but TIMER_DONE, which also ends the active timer.
            case TIMESTAMP:
            case DONE_START_MATERIAL:
            case DONE:
            case TIMER_DONE:
                alphaEntry.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.GONE);
                saveButton.setText("Done");
                bottomButtonLayout.setVisibility(View.VISIBLE);
                showKeyboard = false;
                break;
            // The host fills the inventory into this view. showKeyboard is left as it was.
            // EQUIPMENT has no branch in submitEntry, so it takes the default branch there; with
            // the alpha entry hidden, the answer stays blank.
            case EQUIPMENT:
                alphaEntry.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.GONE);
                callbacks.displayInventory(parentView);
                saveButton.setText("Done");
                bottomButtonLayout.setVisibility(View.VISIBLE);
                break;
            // Both answer buttons are shown with an optional text field. The positive path sends
            // the text with dataNumber "1", and the negative path sends it with dataNumber "0" on
            // inspections.
            case YESNOALPHA:
                //Yes / No answer with optional response
                bottomButtonLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                alphaEntry.setVisibility(View.VISIBLE);
                yesNoLayout.setVisibility(View.VISIBLE);
                showKeyboard = true;
                break;
            // The positive button stores "Yes" through submitEntry. The negative button goes
            // through negativeClickListener, which stores "No" or, for YESNOLOCKOUT on an
            // inspection, asks before locking the vehicle out.
            case YESNOLOCKOUT:
            case YESNO:  //Yes / No answer
                alphaEntry.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.VISIBLE);
                showKeyboard = false;
                break;
            case FUELVENDOR:
            case MATERIALVENDOR: //Material/Fuel vendor
                // For material vendors the Save bar stays hidden here. loadVendors shows it once
                // the vendor list has been handled, so a material answer cannot be submitted
                // before the spinner is filled.
                boolean isMaterial = (mReturnType == WorkContract.WorkDetails.ReturnType.
                        MATERIALVENDOR);
                loadVendors(isMaterial);

                alphaEntry.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(isMaterial ? View.GONE : View.VISIBLE);
                vendorLayout.setVisibility(View.VISIBLE);
                showKeyboard = false;
                break;
            case MATERIAL:
                loadMaterials();

                // With no task site on the detail, the host's current vendor id is used instead,
                // turned into text.
                if (TextUtils.isEmpty(taskSiteId)) {
                    taskSiteId = String.valueOf(callbacks.getVendorId());
                }

                alphaEntry.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
                vendorLayout.setVisibility(View.VISIBLE);
                callbacks.isLeedRequired();
                showKeyboard = false;
                break;
            case NUMBER:
                // Set flag if numeric
                yesNoLayout.setVisibility(View.GONE);
                vendorLayout.setVisibility(View.GONE);

                // Only the "Enter Material Ticket Number" prompt shows the camera button. The
                // visibility calls after the if/else make the entry and the Save bar visible in
                // both cases, so the camera button is the only difference.
                if (display.contains("Enter Material Ticket Number")) {
                    alphaEntry.setVisibility(View.GONE);
                    bottomButtonLayout.setVisibility(View.GONE);
                    cameraButtonLayout.setVisibility(View.VISIBLE);
                } else {
                    cameraButtonLayout.setVisibility(View.GONE);
                }

                alphaEntry.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("Numeric entry required");
                textEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                textEntry.setImeActionLabel("Save", EditorInfo.IME_ACTION_DONE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
                numericEntry = true;
                showKeyboard = true;
                textEntry.requestFocus();
                break;
            // Weight comes from a connected scale. The weight button shows the reading and retries
            // the connection when tapped, and the entry field is disabled. Positive is labelled
            // Capture and submits through the shared listener. Negative submits without a tare for
            // gross readings, or runs onUseScaleTare for tare readings.
            case SCALE_GROSS:
            case SCALE_TARE:
                // The abort-capture layout must stay hidden: submitEntry only runs the zero-weight
                // and ticket checks while it is not visible.
                abortCaptureLayout.setVisibility(View.GONE);
                yesNoLayout.setVisibility(View.VISIBLE);
                scaleDisplay.setVisibility(View.VISIBLE);

                negativeButton = yesNoLayout.findViewById(R.id.button_negative);
                negativeButton.setText("Cancel");
                Button scaleButton = yesNoLayout.findViewById(R.id.button_positive);
                scaleButton.setText("Capture");
                textEntry.setEnabled(false);

                // Connects to the scale as soon as the screen is bound. If the weight button
                // already reads "error", a manual-or-reconnect dialog is shown instead.
                beginScaleConnection(scaleDisplay.findViewById(R.id.buttonScaleWeightText));

                // Capture weight click listener
                final LinearLayout finalScaleDisplay = scaleDisplay;
                scaleDisplay.findViewById(R.id.buttonScaleWeightText).setOnClickListener(v -> onScaleCaptureClicked(finalScaleDisplay, v));

                // setOnClickListener replaces negativeClickListener on this button, so the yes/no
                // "No" handling does not run for scale entries.
                if (mReturnType == WorkContract.WorkDetails.ReturnType.SCALE_TARE) {
                    negativeButton.setText("Use Tare");
                    negativeButton.setOnClickListener(v -> onUseScaleTare(v));
                } else {
                    negativeButton.setOnClickListener(v -> onScaleGrossClicked(v));
                }

                hintText.setVisibility(View.VISIBLE);
                hintText.setText("Press capture when on the scale");
                break;
            // The weight is typed in by hand. Positive saves it. Negative either submits a tare
            // with no weight (dataNumber "-1" through the -999 id) or, for gross, returns the host
            // to normal material without saving anything.
            case EXT_SCALE_GROSS:
            case EXT_SCALE_TARE:
                abortCaptureLayout.setVisibility(View.GONE);
                negativeButton = yesNoLayout.findViewById(R.id.button_negative);
                positiveButton = yesNoLayout.findViewById(R.id.button_positive);
                yesNoLayout.setVisibility(View.VISIBLE);
                negativeButton.setText("Cancel");
                positiveButton.setText("Save");

                alphaEntry.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText("Numeric entry required");
                photoRequired = true;
                textEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                textEntry.setImeActionLabel("Save", EditorInfo.IME_ACTION_DONE);

                if (mReturnType == WorkContract.WorkDetails.ReturnType.EXT_SCALE_TARE) {
                    negativeButton.setText("Use Tare");
                    negativeButton.setOnClickListener(v -> onScaleReadingClicked(v));
                } else {
                    negativeButton.setOnClickListener(v -> onRevertMaterialClicked(v));
                }
                break;
        }

        // Display keyboard if needed
        textEntry.post(keyboardRunnable);

        // Assigned after the switch. The TIMESTAMP_AUTO branch submits before this point, so that
        // submission reads whatever these two fields held before binding.
        inspection = workDetail.isInspection;

        photoRequired = workDetail.photoRequired;

    }

    /**
     * launchCameraCapture records a pending image row and starts the camera. The outcome arrives
     * in onActivityResult.
     */
    private View.OnClickListener cameraClickListener = v -> {
        boolean launched = launchCameraCapture();
        LogUtil.i("DrillDownDataEntry", "Capture Photo successful : " + launched);
    };

    /**
     * Looks up the image rows for the Uri. The first row gets the note and is marked ready for
     * upload, then an image event with the current route and location is stored, and the
     * CameraUtils temp image and note are reset. A null list is caught and logged. The success log
     * line is written regardless of whether a row was found.
     */
    @Override
    public void onSavePicture(@NonNull Uri imageUri, String note, boolean isRetake) {
        LogUtil.i("DrillDownDataEntry", "onSavePicture(). image note: " + note);

        routeStopRepository.getImages(imageUri, list -> {
            try {
                ImageState imageState = list.get(0);
                imageState.setNote(note);
                imageState.setUploadReady(true);
                routeStopRepository.insertImageState(imageState);

                Location location = LocationUtils.getLocation(hostContext);
                ImageEvent event = createWorkHelper().createImageEvent(Uri.parse(imageState.getFilePath()),
                        note, CoreUtils.getRouteId(hostContext), location);
                routeDefaultsRepository.insertImageEvents(event);
                CameraUtils.mTempImage = null;
                CameraUtils.mTempImageNote = "";
            } catch (NullPointerException e) {
                LogUtil.e("DrillDownDataEntry", "image list is null");
            }

        });

        LogUtil.ilt("DrillDownDataEntry", "Photo has been successfully saved");
    }

    /**
     * Loads material codes for the spinner, then calls showMaterialSpinner with the code to
     * pre-select. With a vendor id above 0, that code is the vendor's first vendor code (0 if it
     * has none). Otherwise it is the route extra's material trans code. If no route extra is
     * stored, a reload is requested from CoreApplication.sSyncHelper and codes are loaded with
     * code 0.
     */
    private void loadMaterials() {
        LogUtil.d("DrillDownDataEntry", "loadMaterials() called");
        Toast.makeText(hostContext, "Loading materials...", Toast.LENGTH_SHORT).show();

        int vendorId = callbacks.getVendorId();

        if (vendorId > 0) {
            routeDefaultsRepository.getVendorCodes(vendorId, list -> {
                int codeId = list.size() > 0 ? list.get(0).codeId : 0;
                routeDefaultsRepository.getCodes(vendorId, codeId, true, list1 -> {
                    showMaterialSpinner(list1, codeId);
                });
            });
        } else {
            routeDefaultsRepository.getRouteExtra(CoreUtils.getRouteId(hostContext), new LoadRouteExtraCallback() {
                @Override
                public void onRouteExtraLoaded(RouteExtra extra) {
                    routeDefaultsRepository.getCodes(vendorId, extra.getMaterialTransCodeId(), true, list -> {
                        showMaterialSpinner(list, extra.getMaterialTransCodeId());
                    });
                }

                @Override
                public void onDataNotAvailable() {
                    LogUtil.e("DrillDownDataEntry", "material codes : route extra not be found in room");
                    CoreApplication.sSyncHelper.loadFromCore(8, hostContext);
                    routeDefaultsRepository.getCodes(vendorId, 0, true, list -> {
                        showMaterialSpinner(list, 0);
                    });
                }
            });
        }
    }

    /**
     * An empty list shows a load-error message: a toast when the fragment has no context, with any
     * failure ignored, or a dialog otherwise. No spinner is set up in that case. Otherwise the
     * descriptions list is built in the same order as codes. For example, codes {5 "Mulch", 7
     * "Soil"} with selectedId 7 selects "Soil".
     */
    private void showMaterialSpinner(List<Code> codes, int selectedId) {
        if (codes.size() == 0) {
            if (getContext() == null) {
                LogUtil.e("DrillDownDataEntry",
                        new IllegalStateException("Fragment " + this + " not attached to a context."));
                try {
                    Toaster.longToast(getString(R.string.alert_material_list_load_error));
                } catch (Exception e) {
                }
            } else {
                AlertDialog.Builder builder = createMessageDialog("Material Issue", getString(R.string.alert_material_list_load_error));
                builder.create().show();
            }

            return;
        }

        ArrayList<String> descriptions = new ArrayList<>();
        String selectedCodeDescription = "";
        for (Code code : codes) {
            descriptions.add(code.description);
            if (code.id == selectedId) {
                selectedCodeDescription = code.description;
            }
        }

        Spinner matSpinner = populateSpinner(descriptions, selectedCodeDescription);
        matSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectMaterialCode(descriptions, position, codes);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                selectedCode = null;
            }
        });

        // The Save bar only becomes visible after a non-empty material list, so MATERIAL cannot be
        // submitted before the spinner has content.
        LinearLayout bottomButtonLayout = rootView.findViewById(R.id.layout_detail_entry_single_button);
        bottomButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the code by description rather than by position. When two codes share a description,
     * the first one in the list is chosen.
     */
    private void selectMaterialCode(ArrayList<String> descriptions, int position, List<Code> codes) {
        // Set the selected code guid
        try {
            String description = descriptions.get(position);
            for (Code code : codes) {
                if (code.description.equals(description)) {
                    selectedCode = code;
                    break;
                }
            }
        } catch (NullPointerException ex) {
            LogUtil.e("DrillDownDataEntry", ex);
        }
    }

    /**
     * Shows a blocking progress dialog, loads all vendors, and keeps material sites (isWaste) or
     * fuel sites (isFuel) for the spinner. With no matching sites but some vendors, the user may
     * show all vendors, retry, or cancel, which adds the "not in list" entry. With no vendors at
     * all, only retry or cancel are offered. Each retry calls this method again with a new
     * progress dialog.
     */
    public void loadVendors(boolean material) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        final boolean isMaterial = material;
        final ProgressDialog loadingDialog = ProgressDialog.show(activity,
                "Loading", "Loading " + (isMaterial ? "material" : "fuel") + " sites...", true);

        routeDefaultsRepository.getVendors(list -> {
            if (list.size() == 0) {
                // Try to load from server
                CoreApplication.sSyncHelper.loadFromCore(3, hostContext);
            }

            int defaultVendorId = callbacks.getDefaultVendorId();
            ArrayList<String> vendorNames = new ArrayList<String>();
            ArrayList<String> allVendors = new ArrayList<String>();
            String vendorToSelect = "";

            for (Vendor vendor : list) {
                if (isMaterial && vendor.isWaste) {
                    vendorNames.add(vendor.name);
                } else if (!isMaterial && vendor.isFuel) {
                    vendorNames.add(vendor.name);
                }
                // The default vendor is matched against every vendor, not only the filtered ones.
                // Its name is pre-selected only if that name appears in whatever list is finally
                // shown.
                if (vendor.id == defaultVendorId) {
                    vendorToSelect = vendor.name;
                }
                // add every vendor
                allVendors.add(vendor.name);
            }

            loadingDialog.dismiss();

            final String selection = vendorToSelect;
            if (vendorNames.size() > 0) {
                setupVendorSpinner(vendorNames, list, vendorToSelect, isMaterial);
            } else if (allVendors.size() > 0) {
                LogUtil.i("DrillDownDataEntry", "No material sites found. All vendors count: " + allVendors.size());
                new AlertDialog.Builder(hostContext)
                        .setTitle("No Material Site")
                        .setMessage("Material sites seems to not have been defined properly on EnCore. " +
                                "See the full list of vendors or retry loading vendors?")
                        .setNeutralButton("Show All Vendors", (dialog, which) -> {
                            setupVendorSpinner(allVendors, list, selection, isMaterial);
                            dialog.dismiss();
                        })
                        .setPositiveButton("Retry", (dialog, which) -> {
                            loadVendors(isMaterial);
                            dialog.dismiss();
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            vendorNames.add(getString(R.string.not_in_list));
                            setupVendorSpinner(vendorNames, list, selection, isMaterial);
                            dialog.dismiss();
                        }).create().show();
            } else {
                new AlertDialog.Builder(hostContext)
                        .setTitle("No Material Site")
                        .setMessage("Material sites seems to not have been defined properly on EnCore. " +
                                "Please check if the tablet has internet connectivity and try again.")
                        .setPositiveButton("Retry", (dialog, which) -> {
                            loadVendors(isMaterial);
                            dialog.dismiss();
                        })
                        .setNegativeButton("Cancel", (dialog, which) -> {
                            vendorNames.add(getString(R.string.not_in_list));
                            setupVendorSpinner(vendorNames, list, selection, isMaterial);
                            dialog.dismiss();
                        }).create().show();
            }

            // Shown whatever the outcome, so even the cancelled case can be saved with "not in
            // list" or with no selection. submitEntry still refuses vendor types while siteVendor
            // is null.
            LinearLayout bottomButtonLayout = rootView.findViewById(R.id.layout_detail_entry_single_button);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        });

    }

    /**
     * Selecting a name sets siteVendor to the vendor with that name and reports it to the host. If
     * no task site is set, it stops there. If the chosen id differs from taskSiteId and msgBatchId
     * ends in 0, taskSiteId is cleared and, for material, the header's timer is reset. For
     * example, taskSiteId "12", vendor 15 and msgBatchId 310 clear the site, so submitEntry later
     * rebuilds the header for vendor 15.
     */
    private void setupVendorSpinner(
            ArrayList<String> vendorNames, List<Vendor> vendors, String vendorToSelect, boolean isMaterial) {
        Spinner vendorSpinner = populateSpinner(vendorNames, vendorToSelect);
        vendorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String vendorName;
                try {
                    vendorName = vendorNames.get(position);
                } catch (NullPointerException ex) {
                    LogUtil.e("DrillDownDataEntry", ex);
                    return;
                }
                // Set vendor
                if (!getResources().getString(R.string.not_in_list).equals(vendorName)) {
                    for (Vendor vendor : vendors) {
                        if (vendor.name.equals(vendorName)) {
                            siteVendor = vendor;
                            callbacks.setSiteInfo(siteVendor, true);

                            if (TextUtils.isEmpty(taskSiteId)) {
                                // Site has not been selected yet
                                siteVendor = vendor;
                                callbacks.setSiteInfo(siteVendor, true);
                                return;
                            }
                            if (!String.valueOf(vendor.id).equalsIgnoreCase(taskSiteId) &&
                                    msgBatchId % 10 == 0) {
                                // Site selection has changed
                                taskSiteId = "";
                                if (isMaterial) {
                                    //Reset timer
                                    boolean embeddedTimer = eventType.equalsIgnoreCase("TIMER_EMBEDDED");
                                    TimerUtils timerUtils = new TimerUtils(hostContext, headerId);
                                    timerUtils.resetTimerDetails(embeddedTimer);
                                }
                            }
                        }
                    }
                } else {
                    siteVendor = new Vendor();
                    siteVendor.name = "Unknown";
                    if (isMaterial) {
                        siteVendor.isWaste = isMaterial;
                    } else {
                        siteVendor.isFuel = isMaterial;
                    }

                    try {
                        Location location = LocationUtils.getLocation(hostContext);
                        siteVendor.longitude = location.getLongitude();
                        siteVendor.latitude = location.getLatitude();
                    } catch (NullPointerException ex) {
                        // No location available
                    }
                    callbacks.setSiteInfo(siteVendor, false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                siteVendor = null;
            }
        });
    }

    /**
     * Keeps the first vendor returned for the task site. An empty result leaves siteVendor
     * unchanged.
     */
    private void onSiteVendorLoaded(List<Vendor> list) {
        if (list.size() > 0) {
            siteVendor = list.get(0);
        }
    }

    /**
     * Vendor and material lists share the single spinner_selection view. The adapter uses the
     * application context if the fragment is detached. The named item is selected by its position
     * in the adapter, and an IllegalStateException from the spinner is logged instead of thrown.
     */
    private Spinner populateSpinner(ArrayList<String> vendorNames, String vendorToSelect) {
        // Setup spinner
        Spinner vendorSpinner = rootView.findViewById(R.id.spinner_selection);
        // Setup adapter
        Context context = getContext();
        if (context == null) {
            context = CoreApplication.getsInstance().getApplicationContext();
        }
        ArrayAdapter<String> vendorAdapter = new ArrayAdapter<>(context,
                R.layout.list_item_vendor, R.id.textView, vendorNames);

        // Set the adapter to the spinner
        try {
            vendorSpinner.setAdapter(vendorAdapter);
            // Set the selection to the original vendor
            if (!TextUtils.isEmpty(vendorToSelect)) {
                int position = vendorAdapter.getPosition(vendorToSelect);
                vendorSpinner.setSelection(position);
            }
        } catch (IllegalStateException ex) {
            LogUtil.e("DrillDownDataEntry", ex);
        }

        return vendorSpinner;
    }

    /**
     * Answers the NONE branch's vendor lookup. A vendor with numeric tickets switches the entry to
     * decimal input and sets numericEntry. The keyboard runnable is posted either way, because the
     * NONE branch skipped it while the vendor was missing.
     */
    private void onVendorLoadedForText(EditText textEntry, List<Vendor> list) {
        if (list.size() > 0) {
            siteVendor = list.get(0);
            if (siteVendor.ticketIsNumeric) {
                numericEntry = true;
                textEntry.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        }
        //Display keyboard if needed
        textEntry.post(keyboardRunnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The camera request (12374) marks the photo as taken and records an image event. A
            // cancel removes the pending image row. Any other result shows a failure dialog and
            // also removes the row.
            case 12374:
                // On success only the flag and a first image event are handled here. The note from
                // the entry field is attached in onResume, which runs after this callback returns.
                if (resultCode == Activity.RESULT_OK) {
                    //Image saved
                    pictureTaken = true;
                    Location location = LocationUtils.getLocation(hostContext);
                    ImageEvent event = createWorkHelper().createImageEvent(Uri.fromFile(
                            CameraUtils.mTempImage), "", CoreUtils.getRouteId(hostContext), location);
                    routeDefaultsRepository.insertImageEvents(event);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    //image cancelled
                    ImageUtils.removeImageToRoom(routeStopRepository, false);
                } else {
                    //Something happened
                    ImageUtils.showImageLoadFailedDialog((Activity) hostContext,
                            "result_photo result code: " + resultCode);
                    ImageUtils.removeImageToRoom(routeStopRepository, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the positive and save buttons. onSubmitClicked forwards the clicked view's id.
     */
    View.OnClickListener positiveClickListener = v -> onSubmitClicked(v);
    /**
     * Records a "No" answer. The event uses the header id and status 0. Timer events carry
     * msgBatchId as their status and need a vendor before saving. Inspections switch to PRETRIP or
     * POSTTRIP on the detail id; YESNOALPHA sends the typed text, YESNOLOCKOUT asks for
     * confirmation, and any other inspection type returns without saving.
     */
    View.OnClickListener negativeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Handle lock out code
            final Event loadedEvent = EventUtils.getLoadedEvent();
            // Here the header id is the item, while submitEntry uses the detail id except for
            // timer events.
            loadedEvent.itemId = parseItemId(headerId);
            loadedEvent.statusId = 0;
            loadedEvent.dataAlpha = "";
            loadedEvent.eventType = EventType.valueOf(eventType);

            if (loadedEvent.eventType == EventType.TIMER ||
                    loadedEvent.eventType == EventType.TIMER_EMBEDDED) {
                loadedEvent.statusId = msgBatchId;

                // A failed vendor check has already shown its dialog, so the click just ends
                // without saving.
                if (!checkVendorRequired(loadedEvent)) {
                    return;
                }
            }

            String dataAlpha = "No";
            if (inspection) {
                loadedEvent.eventType = callbacks.isPostTrip() ? EventType.POSTTRIP : EventType.PRETRIP;
                loadedEvent.itemId = parseItemId(detailId);
                switch (mReturnType) {
                    case YESNOALPHA:
                        EditText textEntry = rootView.findViewById(R.id.editText_entry);
                        dataAlpha = textEntry.getText().toString();
                        loadedEvent.dataAlpha = dataAlpha;
                        loadedEvent.dataNumber = "0";
                        break;
                    case YESNO:
                        loadedEvent.statusId = 0;
                        loadedEvent.dataAlpha = dataAlpha;
                        loadedEvent.dataNumber = "0";
                        break;
                    case YESNOLOCKOUT:
                        // Saving is deferred to the dialog's Lockout button. Dismissing the dialog
                        // saves nothing and leaves the screen open.
                        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
                        builder.setTitle("Warning - Lockout Item")
                                .setMessage("By continuing this vehicle will be locked out. You " +
                                        "will need to choose another vehicle.")
                                .setCancelable(true)
                                .setPositiveButton("Lockout", (dialog, which) -> {
                                    confirmLockout(loadedEvent, dialog, which);
                                })
                                .setIcon(R.drawable.ic_action_info);
                        builder.create().show();
                        return;
                    default:
                        return;
                }
            }

            saveEventAndComplete(loadedEvent, dataAlpha);
        }
        // Lock the vehicle out, clear the signed in user and vehicle,
        // and return to home activity
        private void confirmLockout(Event loadedEvent, DialogInterface dialog, int which) {
            String dataAlpha;
            loadedEvent.statusId = 0;
            loadedEvent.dataAlpha = "No";
            loadedEvent.dataNumber = "0";
            dataAlpha = "No";
            saveEventAndComplete(loadedEvent, dataAlpha);

            Context context = CoreApplication.getsInstance().getApplicationContext();
            int vehicleId = CoreUtils.getVehicle(context);
            routeDefaultsRepository.updateVehicleLockedOut(vehicleId);

            CoreUtils.setUsername(hostContext, "");
            CoreUtils.setVehicle(hostContext, 0);
            CoreUtils.setVehicleNumber(hostContext, "");
            dialog.dismiss();

            Intent intent = new Intent(hostContext, HomeActivity.class);

            // Prevent going back to the previous activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }
    };

    /**
     * Returns the id as an int, or -1 when it cannot be made into one. For a value too big for an
     * int, the long value minus Integer.MAX_VALUE is used, made positive. For example,
     * "3000000000" fails int parsing and becomes 3000000000 - 2147483647 = 852516353. "-1" stays
     * -1, because |-1 - 2147483647| is above the int range. null or non-numeric text gives -1.
     */
    private int parseItemId(String detailId) {
        int itemId = -1;
        try {
            itemId = Integer.parseInt(detailId);
        } catch (Exception ex) {
        }

        if (itemId == -1) {
            try {
                long tempLong = Long.parseLong(detailId);
                tempLong = Math.abs(tempLong - Integer.MAX_VALUE);
                if (tempLong >= Integer.MIN_VALUE && tempLong <= Integer.MAX_VALUE) {
                    itemId = (int) tempLong;
                }
            } catch (Exception ex) {
            }
        }

        return itemId;
    }

    /**
     * Applies only to non-inspection batches where msgBatchId - 99 is below FUEL's timer id,
     * meaning msgBatchId < FUEL id + 99. Those need a digits-only taskSiteId, which is copied onto
     * the event's vendorId. Otherwise it shows a dialog and returns false. isDigitsOnly also
     * rejects signed ids such as "-5". Other batches pass without setting vendorId.
     */
    private boolean checkVendorRequired(Event loadedEvent) {
        if ((msgBatchId - 99) <
                WorkContract.WorkHeaders.TimerTypes.FUEL.getTimerId() && !inspection) {
            if (taskSiteId == null || TextUtils.isEmpty(taskSiteId) ||
                    !TextUtils.isDigitsOnly(taskSiteId)) {
                AlertDialog.Builder builder = createMessageDialog("Invalid Input",
                        "You must select a vendor before saving other entry items.");
                builder.create().show();
                return false;
            } else {
                loadedEvent.vendorId = taskSiteId;
            }
        }
        return true;
    }

    /**
     * Any real view id works here; only -999 from onScaleReadingClicked selects a different path
     * in submitEntry.
     */
    private void onSubmitClicked(View v) {
        submitEntry(v.getId());
    }

    /**
     * Tapping the weight display retries the connection, or shows the manual-or-reconnect dialog
     * if it reads "error".
     */
    private void onScaleCaptureClicked(LinearLayout scaleDisplay, View v) {
        beginScaleConnection(scaleDisplay.findViewById(R.id.buttonScaleWeightText));
    }

    /**
     * -1 is just a value other than -999, so the entry goes through the normal scale-gross submit
     * path.
     */
    private void onScaleGrossClicked(View v) {
        // Not use tare.
        submitEntry(-1);
    }

    /**
     * Saves no event. It only asks the host to leave the external-scale flow and drops the photo
     * requirement.
     */
    private void onRevertMaterialClicked(View v) {
        // Revert to normal material
        callbacks.revertToNormalMaterial();
        photoRequired = false;
    }

    /**
     * With an active ticket, it sets gross weight 0 and net weight 1, takes the host's first
     * client facility when a list exists, sends the ticket update, then switches to NONE and
     * submits. The entry field is disabled in scale layouts, so NONE stores a blank answer.
     * Without a ticket, it submits under SCALE_TARE, which reads the weight display.
     */
    private void onUseScaleTare(View v) {
        FacilityScaleTicket ticket = callbacks.getActiveScaleTicket();

        if (ticket != null) {
            try {
                ticket.grossWeight = 0.0f;
                ticket.netWeight = 1.0f;

                String facilityId = null;

                if (callbacks.getClientFacilities() != null) {
                    internalFacility = callbacks.getClientFacilities().get(0);
                    facilityId = internalFacility.Id;
                }

                callbacks.updateFacilityTicket(facilityId, ticket);
            } catch (NullPointerException ex) {
                LogUtil.e("DrillDownDataEntry", "scale ticket facilities is empty", ex);
            }

            mReturnType = WorkContract.WorkDetails.ReturnType.NONE;
            submitEntry(-1);
        } else {
            submitEntry(-1);
        }
    }

    /**
     * -999 tells the EXT scale branch of submitEntry to store dataNumber "-1" without reading or
     * validating the entry field.
     */
    private void onScaleReadingClicked(View v) {
        // Submit the external scale entry without an entered weight
        submitEntry(-999);
    }
    /**
     * Records a pending image row for this header and detail, keeps what insertImageToRoom returns
     * in CameraUtils.mTempImage, and starts CameraActivity with that value under request code
     * 12374, which onActivityResult handles. If no activity can handle the intent, the host
     * activity is finished; the method reports true in both cases.
     */
    private boolean launchCameraCapture() {
        // Create new image file path

        CameraUtils.mTempImage = ImageUtils.insertImageToRoom(headerId, detailId, "",
                callbacks.getWorkType(), routeStopRepository);

        final Intent intent = new Intent(hostContext, CameraActivity.class);
        intent.putExtra("filePhoto", CameraUtils.mTempImage);
        try {
            startActivityForResult(intent, 12374);
            return true;
        } catch (ActivityNotFoundException ex) {
            ((Activity) hostContext).finish();
            return true;
        }
    }
    /**
     * The typed number, or null once a number beyond the int range is logged and its dialog closed.
     */
    private static Integer parseEntry(String num, DialogInterface dialog) {
        try {
            // The dialogs use TYPE_CLASS_NUMBER, so unsigned digits are expected. A value such as
            // "3000000000" overflows int and takes the null path.
            return Integer.valueOf(num);
        } catch (NumberFormatException nfe) {
            LogUtil.e("DrillDownDataEntry", nfe);
            dialog.dismiss();
            return null;
        }
    }

    /**
     * An empty entry is stored as 0. A number beyond the int range closes the dialog and is not
     * stored.
     */
    private void onTicketNumberSaved(EditText editText, DialogInterface dialog, int whichButton) {
        // Clicked ok, store ticket number, get photo
        String num = editText.getText().toString();
        if (num.isEmpty()) {
            num = "0";
        }

        Integer val = parseEntry(num, dialog);
        if (val == null) {
            return;
        }
        // The ticket number goes into the scale weight button, which is the same text the SCALE
        // branch of submitEntry parses as the captured weight.
        Button scaleText = rootView.findViewById(R.id.buttonScaleWeightText);
        scaleText.setText(String.valueOf(val));
        TextView explanation = rootView.findViewById(R.id.text_entry_tips);
        explanation.setText("Enter the ticket number from the scale attendant");

        dialog.dismiss();

        showPhotoPrompt("Scale");
    }

    /**
     * Follows the same rules as the ticket number: empty means 0, and values beyond the int range
     * are not stored.
     */
    private void onManualWeightSaved(EditText editText, DialogInterface dialog, int whichButton) {
        // Clicked ok, store manual weight, get photo
        String num = editText.getText().toString();
        if (num.isEmpty()) {
            num = "0";
        }

        Integer val = parseEntry(num, dialog);
        if (val == null) {
            return;
        }
        Button scaleText = rootView.findViewById(R.id.buttonScaleWeightText);
        scaleText.setText(String.valueOf(val));
        TextView explanation = rootView.findViewById(R.id.text_entry_tips);
        explanation.setText("Manual Entry");

        dialog.dismiss();
        //Now do picture
        showPhotoPrompt("Scale");
    }

    /**
     * Switching to SCALE_TARE before the dialog means the next submission takes the tare path,
     * using the manually entered weight shown on the weight button.
     */
    private void onManualWeightClicked(DialogInterface dialog, int which) {
        // Manual weight clicked
        dialog.dismiss();
        mReturnType = WorkContract.WorkDetails.ReturnType.SCALE_TARE;
        displayManualWeightEntry();
    }

    /**
     * Needs WorkDetailDrillDownActivity as host. If the weight button reads "error" (any case), a
     * dialog offers manual entry or a reconnect; otherwise the host is asked to connect and update
     * the scale layout. A null host surfaces as a NullPointerException that is caught and ignored,
     * and other exceptions are logged.
     */
    private void beginScaleConnection(View scaleLayout) {
        WorkDetailDrillDownActivity parentActivity = (WorkDetailDrillDownActivity) getActivity();
        try {
            Button weightButton = scaleLayout.findViewById(R.id.buttonScaleWeightText);
            String scaleWeight = weightButton.getText().toString();

            if (scaleWeight.equalsIgnoreCase("error")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(hostContext);
                builder.setTitle("Scale Connection Error")
                        .setMessage("Would you like to manually enter the weight or attempt to " +
                                "reconnect to the scale device?")
                        .setPositiveButton("Manual", (dialog, which) -> {
                            onManualWeightClicked(dialog, which);
                        })
                        .setNegativeButton("Reconnect", (dialog, which) -> {
                            onReconnectScaleClicked(parentActivity, scaleLayout, dialog, which);
                        });
                builder.create().show();
            } else {
                parentActivity.beginVendorScaleConnection(scaleLayout);
            }
        } catch (NullPointerException e) {
            // No parent activity
        } catch (Exception ex) {
            LogUtil.e("DrillDownDataEntry", ex);
        }
    }

    /**
     * Reconnects without checking the button text again, so a failed attempt only shows up when
     * the user next taps the weight display.
     */
    private static void onReconnectScaleClicked(
            WorkDetailDrillDownActivity parentActivity, View scaleLayout,
            DialogInterface dialog, int which) {
        // Reattempt connection
        parentActivity.beginVendorScaleConnection(scaleLayout);
    }

    /**
     * Finishes a positive submission in this order: mark the detail complete with the answer,
     * store the event, pass it to the host's recordEvent, ask for a photo when photoRequired is
     * set, then report completion for the header. detailId and headerId must be numeric text.
     */
    public void completeEntry(WorkHelper helper, String dataAlpha, Event loadedEvent) {
        // Send work done, fire event and return
        helper.setWorkDetailComplete(Long.parseLong(detailId), true, dataAlpha);

        // Record event
        routeDefaultsRepository.insertEvents(loadedEvent);

        callbacks.recordEvent(helper, loadedEvent);

        if (photoRequired) {
            callbacks.takePicture();
        }

        callbacks.onEntryComplete(new EntryCompleteDetails(false, Long.parseLong(headerId)));
    }

    /**
     * Number-only dialog for a scale ticket number. Save goes to onTicketNumberSaved, which shows
     * the number on the weight button and offers a photo. Needs an attached activity for the
     * inflater and the dialog.
     */
    public void displayManualTicketEntry() {
        LayoutInflater li = (LayoutInflater) this.getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout alertLayout = (LinearLayout) li.inflate
                (R.layout.dialog_note_entry,
                        null);
        final EditText editText = alertLayout.findViewById(R.id.input_note);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        new AlertDialog.Builder(getActivity())
                .setTitle("Enter Ticket Number")
                .setView(alertLayout)
                .setPositiveButton(R.string.save, (dialog, whichButton) -> {
                    onTicketNumberSaved(editText, dialog, whichButton);
                })
                .setCancelable(true)
                .setNegativeButton("Cancel", (dialog, whichButton) -> {
                    dismissDialog(dialog, whichButton);
                })
                .create().show();
    }

    /**
     * Same dialog layout as the ticket entry, but Save goes to onManualWeightSaved, which shows
     * the weight with a "Manual Entry" hint.
     */
    public void displayManualWeightEntry() {
        LayoutInflater li = (LayoutInflater) this.getActivity().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout alertLayout = (LinearLayout) li.inflate
                (R.layout.dialog_note_entry,
                        null);
        final EditText editText = alertLayout.findViewById(R.id.input_note);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        new AlertDialog.Builder(getActivity())
                .setTitle("Enter Weight")
                .setView(alertLayout)
                .setPositiveButton(R.string.save, (dialog, whichButton) -> {
                    onManualWeightSaved(editText, dialog, whichButton);
                })
                .setCancelable(true)
                .setNegativeButton("Cancel", (dialog, whichButton) -> dismissWeightDialog(dialog, whichButton))
                .create().show();
    }

    /**
     * Called once a scale is connected. It shows the scale's name and clears photoRequired, so
     * completeEntry does not ask the host for a photo.
     */
    public void displayScaleName(String scaleName) {
        TextView explanation = rootView.findViewById(R.id.text_entry_tips);
        explanation.setText("Connected to: " + scaleName);
        photoRequired = false;
    }

    /**
     * The host activity runs the capture here rather than launchCameraCapture, so the host must be
     * WorkDetailDrillDownActivity.
     */
    private void onTakePictureClicked(DialogInterface dialog, int id) {
        // Start camera intent
        ((WorkDetailDrillDownActivity) hostContext).capturePhotoIntent();
    }

    /**
     * Runs the keyboard runnable directly rather than posting it, because the view is already laid
     * out and only needs the keyboard hidden.
     */
    private void onSkipPictureClicked(DialogInterface dialog, int id) {
        // No photo taken, hide the keyboard
        showKeyboard = false;
        keyboardRunnable.run();
    }

    /**
     * Only the message depends on the note: "scale" (any case) asks about the weight, anything
     * else about the ticket number. The title is the note plus " Photo".
     */
    private void showPhotoPrompt(String imageNote) {
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext)
                .setTitle(imageNote + " Photo");

        if (imageNote.equalsIgnoreCase("scale")) {
            builder.setMessage("Would you like to take a picture to document the weight you've entered?");
        } else {
            builder.setMessage("Would you like to take a picture to document the ticket number you've entered?");
        }

        builder.setPositiveButton("Take Picture", (dialog, id) -> {
            onTakePictureClicked(dialog, id);
        })
                .setCancelable(true)
                .setNegativeButton("Nope", (dialog, id) -> {
                    onSkipPictureClicked(dialog, id);
                });

        AlertDialog scaleAlert = builder.create();
        scaleAlert.show();
    }

    /**
     * Builds one Event from the current screen and either completes the entry or stops early with
     * a dialog. The event starts with the detail id, status 1 and the detail's event type; timer
     * events switch to the header id and msgBatchId. A branch per return type then fills dataAlpha
     * and dataNumber, and a final vendor check gates completeEntry. viewId matters only as -999
     * for the external tare without a weight.
     */
    private void submitEntry(int viewId) {
        // Process entry
        boolean stayOnScreen = false;
        WorkHelper helper;
        String dataAlpha = "";

        // WorkHelper needs the host context. Without one, the method logs and returns before
        // touching the event.
        try {
            helper = new WorkHelper(hostContext);
        } catch (NullPointerException ex) {
            // Context null, return
            LogUtil.e("DrillDownDataEntry", "Context is null");
            return;
        }

        // Build event data
        final Event loadedEvent = EventUtils.getLoadedEvent();
        loadedEvent.itemId = parseItemId(detailId);
        // Status 1 marks a positive answer. negativeClickListener uses 0 for "No".
        loadedEvent.statusId = 1;
        loadedEvent.eventType = EventType.valueOf(eventType);

        if (loadedEvent.eventType == EventType.TIMER_EMBEDDED ||
                loadedEvent.eventType == EventType.TIMER) {
            try {
                loadedEvent.statusId = msgBatchId;
                loadedEvent.itemId = parseItemId(headerId);
            } catch (NumberFormatException ex) {
                loadedEvent.itemId = -1;
            } catch (NullPointerException ex) {
                // Intentionally blank
            }
        }

        // A tran code of 0 or more goes onto the event. The MATERIAL branch can still overwrite it
        // with the chosen code's id.
        if (tranCode > -1) {
            loadedEvent.codeId = tranCode;
        }

        loadedEvent.dataAlpha = "";
        loadedEvent.dataNumber = "0";

        switch (mReturnType) {
            default:
            // Reads the entry only while it is enabled and its layout is visible; otherwise the
            // answer stays blank. There is no validation here. For example, numericEntry with
            // "42.5" gives dataAlpha "" and dataNumber "42.5", while completeEntry still gets
            // "42.5" as the detail's answer.
            case NONE:
                // The text the screen asks for, when its entry is shown (the use-tare step leaves it disabled)
                if (entryEditText.isEnabled()
                        && rootView.findViewById(R.id.layout_entry_alpha).getVisibility() == View.VISIBLE) {
                    dataAlpha = entryEditText.getText().toString();
                    loadedEvent.dataAlpha = numericEntry ? "" : dataAlpha;
                    loadedEvent.dataNumber = numericEntry ? dataAlpha : "0";
                }
                break;
            // The answer is the current date as NetworkUtils formats it, both on the event and on
            // the detail.
            case TIMESTAMP_AUTO:
            case TIMESTAMP:
            case DONE_START_MATERIAL:
            case DONE:
                // Set date string
                dataAlpha = NetworkUtils.getFormattedDate(null);
                loadedEvent.dataAlpha = dataAlpha;
                loadedEvent.dataNumber = "0";
                break;
            case ALPHA:
            case NUMBER:
                // The photo prompt appears before validation, so it still shows when the entry is
                // then rejected.
                if (workCode.equalsIgnoreCase("Ticket Number")) {
                    showPhotoPrompt("Ticket Number");
                }
                // Set entered data
                EditText entry = rootView.findViewById(R.id.editText_entry);
                dataAlpha = entry.getText().toString();
                if (!validateEntry(dataAlpha, numericEntry)) {
                    // Alert
                    return;
                }

                // Set data
                loadedEvent.dataAlpha = numericEntry ? "" : dataAlpha;
                loadedEvent.dataNumber = numericEntry ? dataAlpha : "0";

                if (odometerReading) {
                    // Set odometer in breadcrumb handler
                    BreadcrumbHandler.setStartingOdometer(Float.parseFloat(dataAlpha));
                    helper.updatePostTripOdometer(dataAlpha);
                } else if (hourReading) {
                    // Send hour reading for current header
                    helper.updatePostTripHours(dataAlpha);
                }
                break;
            case YESNOLOCKOUT:
            case YESNO:
                dataAlpha = "Yes";
                loadedEvent.dataAlpha = dataAlpha;
                loadedEvent.dataNumber = "0";
                break;
            case YESNOALPHA:
                EditText textEntry = rootView.findViewById(R.id.editText_entry);
                dataAlpha = textEntry.getText().toString();
                loadedEvent.dataAlpha = dataAlpha;
                // dataNumber "1" marks yes with text; the negative path sends the same text with
                // "0".
                loadedEvent.dataNumber = "1";
                break;
            case MATERIALVENDOR:
            case FUELVENDOR:
                // Start a material timer when a timer is already active
                if (TimerUtils.hasActiveTimer(getActivity()) &&
                        mReturnType == WorkContract.WorkDetails.ReturnType.MATERIALVENDOR) {
                    String newTimerUuid = UUID.randomUUID().toString();
                    TimerUtils.setTimerStarted(hostContext, newTimerUuid, Instant.now(),
                            WorkContract.WorkHeaders.TimerTypes.MATERIAL);
                    Event startEvent = TimerUtils.getMaterialTimerStartedEvent(headerId, newTimerUuid,
                            siteVendor != null ? String.valueOf(siteVendor.id) : null);
                    // Set started now
                    routeDefaultsRepository.insertEvents(startEvent);
                }

                // Set vendor as data alpha
                if (siteVendor != null) {
                    dataAlpha = siteVendor.name;
                    loadedEvent.vendorId = String.valueOf(siteVendor.id);
                    // With no task site yet, the chosen vendor becomes the site. When msgBatchId
                    // ends in 0 (for example 320), the header is rewritten for the vendor and the
                    // entry completes in the callback. Otherwise (for example 325) the stored
                    // header is only checked for a different material site, and the entry
                    // completes right away.
                    if (TextUtils.isEmpty(taskSiteId)) {
                        // If taskSite was no selected, update it now
                        taskSiteId = String.valueOf(loadedEvent.vendorId);
                        if (msgBatchId % 10 == 0) {
                            loadHeaderForVendor(siteVendor, loadedEvent.eventType !=
                                            EventType.TIMER_EMBEDDED, new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    completeEntry(helper, siteVendor.name, loadedEvent);
                                    return null;
                                }
                            });
                            // The entry is completed once the header has been updated
                            stayOnScreen = true;
                            // This break leaves the whole switch. stayOnScreen then stops the
                            // final block from completing the entry a second time before the
                            // header callback does.
                            break;
                        }
                        routeStopRepository.getWorkHeader(Long.parseLong(headerId), header -> {
                            verifyMaterialVendorSite(header);
                        });
                    }
                } else {
                    // If no site is selected
                    AlertDialog.Builder materialBuilder = createMessageDialog("Invalid Input",
                            "You must select a vendor from the list.");
                    materialBuilder.create().show();
                    return;
                }
                break;
            case MATERIAL:
                // A material must be chosen. Its id replaces the event's code and becomes the
                // host's tran code for later entries.
                if (selectedCode != null) {
                    dataAlpha = selectedCode.description;
                    loadedEvent.codeId = selectedCode.id;
                    loadedEvent.dataNumber = "0";
                    loadedEvent.dataAlpha = dataAlpha;
                    callbacks.setTranCode(loadedEvent.codeId);
                } else {
                    // Show alert
                    AlertDialog.Builder builder1 = createMessageDialog("Invalid Input", "You must select a material from the list.");
                    builder1.create().show();
                    return;
                }
                break;
            case SCALE_GROSS:
            case SCALE_TARE:
                View scaleLayout = rootView.findViewById(R.id.layout_scale_display);
                View abortLayout = rootView.findViewById(R.id.layout_detail_entry_abort_capture);
                Button scaleText = scaleLayout.findViewById(R.id.buttonScaleWeightText);

                // The weight comes from the weight button's text. Text that is not a number, such
                // as "error", stores "Error" as the answer and leaves the reading at 0, which the
                // zero-weight check below then rejects.
                float weightReading = 0.0f;
                try {
                    weightReading = Float.parseFloat(scaleText.getText().toString());
                    dataAlpha = String.valueOf(weightReading);
                } catch (NumberFormatException ex) {
                    // Not a weight
                    dataAlpha = "Error";
                }

                // The abort layout is hidden for scale types in bindWorkDetail, so these checks
                // run unless something later makes it visible.
                if (abortLayout.getVisibility() != View.VISIBLE) {
                    if (weightReading <= 0.0f) {
                        AlertDialog.Builder weightBuilder = new AlertDialog.Builder(hostContext);
                        weightBuilder.setTitle("Warning - Zero Weight Captured")
                                .setCancelable(false)
                                .setMessage("Weight must be greater than zero for proper ticket " +
                                        "generation. Please re-attempt weight capture.")
                                .setNeutralButton("Ok", (dialog, which) -> {
                                    dismissZeroWeightDialog(dialog, which);
                                });
                        weightBuilder.create().show();

                        return;
                    }

                    FacilityScaleTicket activeTicket = callbacks.getActiveScaleTicket();
                    // A gross capture on a ticket that already exists must be resolved in the
                    // dialog. Either choice updates tickets through the host, but the entry is not
                    // completed from this click.
                    if (activeTicket != null && activeTicket.details != null &&
                            mReturnType == WorkContract.WorkDetails.ReturnType.SCALE_GROSS) {
                        final String ticketIdString = String.valueOf(activeTicket.details.encoreTicketId);

                        AlertDialog.Builder ticketBuilder = new AlertDialog.Builder(hostContext);
                        final float capturedWeight = weightReading;
                        ticketBuilder.setTitle("Warning - Existing Scale Ticket")
                                .setMessage("The scale ticket " + ticketIdString + " has already " +
                                        "been associated with this service order. You can either " +
                                        "create a new ticket or update the gross weight on the" +
                                        " existing ticket.")
                                .setCancelable(true)
                                .setPositiveButton("New Ticket", (dialog, which) -> {
                                    onNewTicketClicked(capturedWeight, dialog, which);
                                })
                                .setNegativeButton("Update Existing", (dialog, which) -> {
                                    onUpdateExistingTicketClicked(activeTicket, capturedWeight,
                                            dialog, which);
                                });
                        AlertDialog ticketDialog = ticketBuilder.create();
                        ticketDialog.show();
                        return;
                    }

                    if (mReturnType == WorkContract.WorkDetails.ReturnType.SCALE_GROSS) {
                        createFacilityScaleTicket(weightReading);

                    } else if (mReturnType == WorkContract.WorkDetails.ReturnType.SCALE_TARE) {
                        if (activeTicket != null) {
                            // With an active ticket, the new reading is the tare against the
                            // ticket's stored gross weight. Without one, the event is turned into
                            // an external tare request that carries the reading in dataNumber.
                            applyScaleWeights(activeTicket, activeTicket.grossWeight, weightReading);
                        } else {
                            // Set request for external scale
                            loadedEvent.eventType = EventType.EXT_SCALE_TARE;
                            loadedEvent.dataAlpha = "manual capture";
                            loadedEvent.dataNumber = String.valueOf(weightReading);
                        }
                    }
                }
                break;
            case EXT_SCALE_GROSS:
            case EXT_SCALE_TARE:
                loadedEvent.eventType = (mReturnType == WorkContract.WorkDetails.
                        ReturnType.EXT_SCALE_GROSS) ? EventType.EXT_SCALE_GROSS : EventType.EXT_SCALE_TARE;
                // -999 comes only from onScaleReadingClicked and means no weight is stored:
                // dataNumber is set to "-1".
                if (viewId == -999) {
                    loadedEvent.dataNumber = "-1";
                } else {
                    // Set data
                    try {
                        entry = rootView.findViewById(R.id.editText_entry);
                        dataAlpha = entry.getText().toString();
                        if (!validateEntry(dataAlpha, numericEntry)) {
                            // Alert
                            return;
                        }

                        if (TextUtils.isEmpty(dataAlpha)) {
                            throw new Exception("empty");
                        }
                    } catch (Exception ex) {
                        // Show alert
                        AlertDialog.Builder inputBuilder = createMessageDialog("Invalid Input", "You must enter the scale weight.");
                        inputBuilder.create().show();
                        return;
                    }

                    // An accepted typed weight is stored in dataNumber and makes completeEntry ask
                    // the host for a photo.
                    loadedEvent.dataNumber = dataAlpha;
                    photoRequired = true;
                }
                break;
            case TIMER_DONE:
                loadedEvent.dataAlpha = NetworkUtils.getFormattedDate(null);
                loadedEvent.dataNumber = "0";

                // Ends the active timer first. For plain TIMER events it also posts a TimerEvent
                // with type NONE and keeps storing end events until TimerUtils reports no active
                // timer. Embedded timers end only the one.
                Event pauseEvent = TimerUtils.getActiveTimerEndEvent(hostContext);
                if (pauseEvent != null) {
                    routeDefaultsRepository.insertEvents(pauseEvent);

                    // If break timer, make sure all other timers are ended
                    if (loadedEvent.eventType == EventType.TIMER) {
                        pauseEvent = TimerUtils.getActiveTimerEndEvent(hostContext);
                        mBus.post(new TimerEvent(WorkContract.WorkHeaders.TimerTypes.NONE, true));

                        while (pauseEvent != null) {
                            routeDefaultsRepository.insertEvents(pauseEvent);
                            pauseEvent = TimerUtils.getActiveTimerEndEvent(hostContext);
                        }
                    }
                }
                break;
        }
        // Create actual event now
        if (loadedEvent.eventType != EventType.TIMER &&
                loadedEvent.eventType != EventType.TIMER_EMBEDDED ||
                mReturnType == WorkContract.WorkDetails.ReturnType.TIMER_DONE ||
                checkVendorRequired(loadedEvent)) {

            // Inspections always save as PRETRIP or POSTTRIP, replacing whatever type the branches
            // set, including the external scale types.
            if (inspection) {
                loadedEvent.eventType = callbacks.isPostTrip() ? EventType.POSTTRIP : EventType.PRETRIP;
            }
            if (!stayOnScreen) {
                completeEntry(helper, dataAlpha, loadedEvent);
            }
        }
    }

    /**
     * Numeric entries must parse as a float. An empty numeric entry returns false with no dialog.
     * A change of more than 500 from a positive lastReading only warns: for example, 1200 then
     * 1800 differs by 600, so the warning shows but the entry is accepted. Text entries must be
     * non-empty.
     */
    private boolean validateEntry(String notes, boolean numeric) {
        if (numeric) {
            if (!TextUtils.isEmpty(notes)) {
                //Verify if numeric
                try {
                    float reading = Float.parseFloat(notes);
                    if (lastReading > 0 && Math.abs(reading - lastReading) > 500) {
                        AlertDialog.Builder builder = createMessageDialog("Input Warning",
                                "Value changed by more than 500. Please double check to ensure " +
                                        "the entry is correct.");
                        builder.create().show();
                    }
                    return true;
                } catch (NumberFormatException ex) {
                    AlertDialog.Builder builder = createMessageDialog("Invalid Input",
                            "This status requires a numeric entry.");
                    builder.create().show();
                }
            }
        } else {
            // Text entry is required
            if (!TextUtils.isEmpty(notes)) {
                return true;
            }
            AlertDialog.Builder builder = createMessageDialog("Invalid Input",
                    "This status requires an entry.");
            builder.create().show();
        }
        return false;
    }

    /**
     * Starts a gross-only ticket: lookupTare is true so the tare can be filled in later, a random
     * UUID is the id, the material is 0 and the service order is -1. The driver id is parsed from
     * the stored username, which must be an integer string. The host generates the ticket for this
     * detail and facility.
     */
    private void createFacilityScaleTicket(float weight) {
        FacilityScaleTicket ticket = new FacilityScaleTicket();
        ticket.grossWeight = weight;
        ticket.details.lookupTare = true;
        ticket.timestamp = NetworkUtils.getFormattedDateLocalTz(null);
        ticket.id = UUID.randomUUID().toString();
        // Set scale info
        ticket.details.materialId = 0;
        ticket.details.driverId = Integer.parseInt(CoreUtils.getUsername(true));
        ticket.equipmentOnScale.vehicleId = CoreUtils.getVehicle(hostContext);
        ticket.details.serviceOrderId = -1;

        String facilityId = null;

        if (internalFacility != null ) {
            facilityId = internalFacility.Id;
        }

        callbacks.generateFacilityTicket(detailId, facilityId, ticket);
    }

    /**
     * Net is gross minus tare. For example, 30000 and 12000 give 18000 with lookupTare cleared. A
     * tare of 0 or less, or one not below the gross (10000 and 12000 give -2000), sets tare and
     * net to -1 and turns lookupTare back on. The host update is sent in every case.
     */
    private void applyScaleWeights(FacilityScaleTicket ticket, float grossWeight, float tareWeight) {
        if (ticket != null) {
            ticket.grossWeight = grossWeight;
            ticket.netWeight = ticket.grossWeight - tareWeight;
            ticket.tareWeight = tareWeight;
            ticket.details.lookupTare = false;

            if (ticket.netWeight <= 0 || ticket.tareWeight <= 0){
                // the tare weight has to be larger than zero
                // the tare weight has to be smaller than the gross weight
                // set net weight to error
                ticket.tareWeight = -1.0f;
                ticket.netWeight = -1.0f;
                ticket.details.lookupTare = true;
            }
            callbacks.updateFacilityTicket(internalFacility != null ? internalFacility.Id : null, ticket);
        }
    }

    /**
     * Rewrites the header for the chosen vendor. Timer headers take its location, name and
     * address. Details are removed for disabled quantity, rate or volume at the timer id plus an
     * offset, and by work code in the local list. Every detail gets the vendor as its task site,
     * and vendor details are marked complete. The callback always runs afterwards, even when no
     * header was found, and its exceptions are ignored.
     */
    private void loadHeaderForVendor(Vendor fuelVendor, boolean isMaterial, Callable<Void> callback) {
        long id = Long.parseLong(headerId);
        routeStopRepository.getHeader(id, list -> {
            if (list.size() > 0) {
                int timerId = 0;
                int index = 1;
                WorkHeader header = list.get(index - 1);
                if (header.workType.equalsIgnoreCase("timer")) {
                    header.latitude = fuelVendor.latitude;
                    header.longitude = fuelVendor.longitude;
                    header.siteName = fuelVendor.name;
                    header.siteAddress = fuelVendor.address;
                }

                List<WorkDetail> workDetails = header.details;
                WorkDetail detail;

                // Demo vendors count as waste sites. A vendor that is neither waste nor fuel
                // leaves the timer id at 0, so the offsets below are then used as plain detail
                // numbers.
                boolean wasteSite = fuelVendor.isWaste || fuelVendor.isDemo;

                // Get the timer type
                if (wasteSite) {
                    timerId = WorkContract.WorkHeaders.TimerTypes.MATERIAL.getTimerId();
                } else if (fuelVendor.isFuel) {
                    timerId = WorkContract.WorkHeaders.TimerTypes.FUEL.getTimerId();
                }
                if (fuelVendor.ticketIsNumeric) {
                    // The detail at timer id plus 2 becomes a numeric entry for vendors with
                    // numeric tickets.
                    routeStopRepository.setDetailReturnType(id, timerId + 2,
                            WorkContract.WorkDetails.ReturnType.NUMBER);
                }


                if (fuelVendor.isQtyDisabled) {
                    // Offsets depend on the site kind. Quantity is at timer id plus 3, or plus 4
                    // for waste sites; rate is at plus 4, or plus 6 for waste; volume is always at
                    // plus 5. For example, a waste site on timer id T loses details T+4 and T+6.
                    int offset = 3;
                    if (wasteSite) {
                        offset++;
                    }
                    routeStopRepository.deleteDetail(id, timerId + offset);
                    //Remove item locally but do not update id
                    detail = null;
                    for (WorkDetail workDetail : workDetails) {
                        if (workDetail.workCode.equalsIgnoreCase("net weight")) {
                            detail = workDetail;
                            break;
                        }
                    }
                    workDetails.remove(detail);
                }

                if (fuelVendor.isRateDisabled) {
                    int offset = 4;
                    if (wasteSite) {
                        offset += 2;
                    }
                    routeStopRepository.deleteDetail(id, timerId + offset);
                    //Remove item locally but do not update id
                    detail = null;
                    for (WorkDetail workDetail : workDetails) {
                        if (workDetail.workCode.equalsIgnoreCase("price")) {
                            detail = workDetail;
                            break;
                        }
                    }
                    workDetails.remove(detail);
                }

                if (fuelVendor.isVolumeDisabled) {
                    int offset = 5;
                    routeStopRepository.deleteDetail(id, timerId + offset);
                    //Remove item locally but do not update id
                    detail = null;
                    for (WorkDetail workDetail : workDetails) {
                        if (workDetail.workCode.equalsIgnoreCase("volume")) {
                            detail = workDetail;
                            break;
                        }
                    }
                    workDetails.remove(detail);
                }

                header.details = workDetails;

                if (fuelVendor.EnableUnattendedScale) {
                    callbacks.enableVendorScale(false);
                }

                // Uses the field siteVendor, which is the same vendor submitEntry passed in as
                // fuelVendor.
                callbacks.setSiteInfo(siteVendor, isMaterial);
                WorkDetail currentDetail;
                for (index = 0; index < header.details.size(); index++) {
                    currentDetail = header.details.get(index);
                    currentDetail.taskSite = String.valueOf(fuelVendor.id);
                    if (currentDetail.workCode.contains("Vendor")) {
                        currentDetail.statusName = fuelVendor.name;
                        currentDetail.isComplete = true;
                        currentDetail.isSuccessful = true;
                    }
                    header.details.set(index, currentDetail);
                }

                routeStopRepository.insertWorkHeader(header);
            }

            try {
                callback.call();
            } catch (Exception ex) {
                //Do nothing
            }
        });
    }

    /**
     * Only warns. For each MATERIALVENDOR detail with a task site whose id differs from the
     * confirmed vendor, a dialog asks the user to pick again. The entry has already been completed
     * by then. taskSite must be an integer string.
     */
    private void verifyMaterialVendorSite(List<WorkHeader> workHeaderList) {
        //Verify the vendor is the same as initially selected
        if (workHeaderList.size() > 0) {
            WorkHeader workHeader = workHeaderList.get(0);

            List<WorkDetail> details = workHeader.details;
            for (WorkDetail detail : details) {
                if (detail.returnDataType == WorkContract.WorkDetails.ReturnType.MATERIALVENDOR) {
                    //Verify taskSite
                    if (!TextUtils.isEmpty(detail.taskSite)) {
                        int site = Integer.parseInt(detail.taskSite);
                        if (site != siteVendor.id) {
                            //Show alert
                            AlertDialog.Builder builder = new AlertDialog.Builder(hostContext)
                                    .setTitle("Incorrect Site Confirmation")
                                    .setMessage("The material vendor site selected initially was " +
                                            detail.statusName + " but the confirmation" +
                                            " site was " + siteVendor.name + ". Please select " +
                                            "the correct site.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.create().show();
                        }
                    }
                }
            }

        }
    }

    /**
     * The three dismiss helpers only close their dialog. The cancelled ticket, weight or
     * zero-weight dialogs change no state.
     */
    private static void dismissDialog(DialogInterface dialog, int whichButton) {
        // Canceled, do nothing
        dialog.dismiss();
    }

    private static void dismissWeightDialog(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }

    private static void dismissZeroWeightDialog(DialogInterface dialog, int whichButton) {
        // Dismiss
        dialog.dismiss();
    }

    private void onNewTicketClicked(float weight, DialogInterface dialog, int which) {
        createFacilityScaleTicket(weight);
    }

    private void onUpdateExistingTicketClicked(FacilityScaleTicket ticket, float weight, DialogInterface dialog, int which) {
        applyScaleWeights(ticket, weight, (float) ticket.tareWeight);
    }

    /**
     * Used by createMessageDialog's OK button, so every message dialog just closes with no further
     * action.
     */
    public static void dismissAlert(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Create an alert dialog box with a specified title and message.
     *
     * @param title the title to display
     * @param msg   the message to display
     */
    private AlertDialog.Builder createMessageDialog(String title, String msg) {
        // Built on getActivity(), so the fragment must be attached. Callers create and show the
        // dialog themselves and usually return right after.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity());

        builder.setTitle(title).setMessage(msg)
                .setPositiveButton("OK", (dialog, id) -> dismissAlert(dialog, id));

        return builder;
    }

    /**
     * While the screen waits for TIMER_DONE and the active timer is a traffic timer, a motion LOCK
     * event submits the entry as if Done were pressed. That ends the timer without user input.
     */
    @Subscribe
    public void OnMotionLockEvent(LocationMotionEvent locationMotionEvent) {
        if (locationMotionEvent.action == MotionLockHandler.MotionAction.LOCK &&
                mReturnType == WorkContract.WorkDetails.ReturnType.TIMER_DONE &&
                TimerUtils.getActiveTimerType(hostContext) == WorkContract.WorkHeaders.TimerTypes.TRAFFIC) {
            //stop traffic timer
            submitEntry(0);
        }
    }

    /**
     * Finishes the negative path. Unlike completeEntry, it marks the detail with false rather than
     * true, and it skips the host's recordEvent and the photo request before reporting completion
     * for the header.
     */
    private void saveEventAndComplete(Event event, String data) {
        WorkHelper helper = new WorkHelper(getActivity());

        // Return the work detail and complete
        helper.setWorkDetailComplete(Long.parseLong(detailId), false, data);

        // Submit response to core
        routeDefaultsRepository.insertEvents(event);

        callbacks.onEntryComplete(new EntryCompleteDetails(false, Long.parseLong(headerId)));
    }

    /**
     * Built on getActivity() at call time, so after detaching it receives null.
     */
    private WorkHelper createWorkHelper() {
        FragmentActivity activity = getActivity();
        return new WorkHelper(activity);
    }
}
