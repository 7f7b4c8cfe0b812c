/*
 * Drives a chain of AlertDialog menus for filing, removing and relinking requests against a work
 * header. showRequestOptions is the entry point. Each list handler does one of three things: opens
 * a deeper menu (equipment, damage, placement, services), opens a free-text note dialog, or calls
 * storeRequestEvent directly. "Back" buttons reopen the parent menu with the same header id and
 * work type. Filing writes a WorkRequest row through RouteStopRepository and an Event through
 * RouteDefaultsRepository, both built from CoreApplication's executors and database. Editing
 * starts from showRequestEditOptions; relinking loads work headers through a callback and then
 * offers a filtered list.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.entity.WorkRequest;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;
import com.dalrolio.android.emobile.ui.HomeActivity;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestUtils {
    /**
     * Maps the index chosen in the {"Relink", "Remove"} list built by showRequestEditOptions;
     * dialog is not used. Both branches cast context to HomeActivity, so any other Context throws
     * ClassCastException here.
     */
    public static void handleRequestEditChoice(WorkRequest request, Context context, Bus bus, WorkContract.WorkHeaders.WorkFilters workFilters, WorkContract.WorkHeaders.WorkSort workSort, DialogInterface dialog, int which) {
        switch (which) {
            case (0):
                LogUtil.i("RequestUtils", "Relinking request " + request.getMessage());
                // Relinking needs an instance because loadRelinkTargets and the dialog code after
                // it are instance methods.
                new RequestUtils().loadRelinkTargets(context, bus, request, workFilters, workSort);
                break;
            case (1):
                LogUtil.i("RequestUtils", "Removing request " + request.getMessage());
                removeRequest(request);
                // removeRequest does not touch the UI, so the list is refreshed here; the
                // WeakReference is read at once, while context still holds the activity strongly.
                new WeakReference<>(((HomeActivity) context)).get().refreshRequests();
                Toaster.shortToast(request.getMessage() + " request has been removed.");
                break;
            default:
                LogUtil.w("RequestUtils", "Invalid option for request editing");
        }
    }

    /**
     * Indices follow the order of R.array.requestOptions: 0 opens a general note, 1 the equipment
     * menu, 2 the services menu; any other index does nothing. workType is passed on so the
     * submenus' Back buttons and the service list choice can use it.
     */
    public static void handleRequestOptionChoice(Context context, String workHeaderId, WorkTypes workType, DialogInterface dialog, int which) {
        switch (which) {
            case (0):
                showGenericRequest(context, workHeaderId, "Enter Note", EventType.SRV_REQ);
                break;
            case (1):
                showEquipmentOptions(context, workHeaderId, workType);
                break;
            case (2):
                showServiceOptions(context, workHeaderId, workType);
                break;
        }
    }

    /**
     * serviceOptions is the same array showServiceOptions displayed, so serviceOptions[which] is
     * the tapped label and becomes the stored message. Indices 1 and 2 store at severity 100, and
     * 4 stores a fixed message at severity 0. Indices 0 and 3 open note dialogs, which submit at
     * severity 0.
     */
    public static void handleServiceChoice(Context context, String workHeaderId, String[] serviceOptions, DialogInterface dialog, int which) {
        switch (which) {
            case (0):
                showGenericRequest(context, workHeaderId, "Service Note", EventType.SRV_REQ_SRV);
                break;
            case (1):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_SRV_GEO, 100, serviceOptions[which]);
                break;
            case (2):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_SRV_SEQ, 100, serviceOptions[which]);
                break;
            case (3):
                showGenericRequest(context, workHeaderId, "Enter New PO", EventType.SRV_REQ_SRV_PO);
                break;
            case (4):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_RPT_SRV, 0, "Driver request: duplicate service order");
                break;
        }
    }

    /**
     * Deletes the request row, then records an SRV_REQ_DEL event carrying the header id and the
     * request id; the caller must refresh any list showing the request.
     */
    public static void removeRequest(WorkRequest request) {
        CoreApplication coreApp = CoreApplication.getsInstance();
        new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase()).deleteRequest(request);

        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.SRV_REQ_DEL;
        EventUtils.setItemId(event, request.getWorkHeaderId());
        // The long id is narrowed to int, so ids outside the int range wrap.
        event.codeId = (int)request.getId();
        event.dataAlpha = "Remove request " + request.getMessage();
        new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase()).insertEvents(event);
    }

    /**
     * Both choices share SRV_REQ_UNT_DMG, so only the severity tells them apart: index 0 stores 10
     * and index 1 stores 30, each with its label as the message.
     */
    public static void handleDamageChoice(Context context, String workHeaderId, String[] damageOptions, DialogInterface dialog, int which) {
        switch (which) {
            case (0):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_UNT_DMG, 10, damageOptions[which]);
                break;
            case (1):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_UNT_DMG, 30, damageOptions[which]);
                break;
        }
    }

    /**
     * Back returns to the equipment menu, which is why workType is carried here though the damage
     * choice itself ignores it.
     */
    public static void showDamageOptions(Context context, String workHeaderId, WorkTypes workType) {
        String[] damageOptions = context.getResources().getStringArray(R.array.damageRequestOptions);

        AlertDialog.Builder damageOptionsBuilder = new AlertDialog.Builder(context);
        damageOptionsBuilder.setTitle("Request | Damaged Severity")
                .setCancelable(true)
                .setNegativeButton("Back", ((dialog, which) -> returnFromDamageOptions(context, workHeaderId, workType, dialog, which)))
                .setItems(damageOptions, ((dialog, which) -> handleDamageChoice(context, workHeaderId, damageOptions, dialog, which))
                );

        AlertDialog damageRequestOptions = damageOptionsBuilder.create();
        damageRequestOptions.show();
    }

    /**
     * Second menu level: Back returns to the top request menu, and a list choice goes to
     * handleEquipmentChoice.
     */
    public static void showEquipmentOptions(Context context, String workHeaderId, WorkTypes workType) {
        String[] equipmentOptions = context.getResources().getStringArray(R.array.equipmentOptions);

        AlertDialog.Builder equipmentOptionsBuilder = new AlertDialog.Builder(context);
        equipmentOptionsBuilder.setTitle("Request | Equipment")
                .setCancelable(true)
                .setNegativeButton("Back", ((dialog, which) -> returnToRequestOptions(context, workHeaderId, workType, dialog, which)))
                .setItems(equipmentOptions, ((dialog, which) -> handleEquipmentChoice(context, workHeaderId, workType, dialog, which))
                );

        AlertDialog equipmentRequestOptions = equipmentOptionsBuilder.create();
        equipmentRequestOptions.show();
    }

    /**
     * Shows a note-entry dialog whose Save button stores the typed text as a request of eventType
     * at severity 0. Outside taps do not close it (not cancelable), so only Save or Cancel ends
     * it.
     */
    public static void showGenericRequest(Context context, String workHeaderId, String note, EventType eventType) {
        LinearLayout viewInflated = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_note_entry, null);
        EditText input = viewInflated.findViewById(R.id.input_note);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Request | " + note)
                .setView(viewInflated)
                .setPositiveButton(R.string.save, ((dialog1, which) -> submitNoteRequest(input, context, workHeaderId, eventType, dialog1, which))
                ).setCancelable(false).setNegativeButton("Cancel", null).create();
        dialog.show();
        // getButton returns null until the dialog is shown, so Save can only be disabled after
        // show(); it starts disabled because the field starts empty.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty checks length only, so a note of spaces still enables Save
                // while an empty field cannot be submitted.
                if (TextUtils.isEmpty(s)) {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }
        });
    }

    /**
     * Back returns to the equipment menu; list choices go to handlePlacementChoice with the same
     * label array.
     */
    public static void showPlacementOptions(Context context, String workHeaderId, WorkTypes workType) {
        String[] placementOptions = context.getResources().getStringArray(R.array.placementRequestOptions);

        AlertDialog.Builder placementOptionsBuilder = new AlertDialog.Builder(context);
        placementOptionsBuilder.setTitle("Request | Container Placement")
                .setCancelable(true)
                .setNegativeButton("Back", ((dialog, which) -> returnFromPlacementOptions(context, workHeaderId, workType, dialog, which)))
                .setItems(placementOptions, ((dialog, which) -> handlePlacementChoice(context, workHeaderId, placementOptions, dialog, which))
                );

        AlertDialog placementRequestOptions = placementOptionsBuilder.create();
        placementRequestOptions.show();
    }

    /**
     * Returns the builder without creating or showing it, so the caller must call create()/show().
     * Cancel dismisses via dismissDialog.
     */
    public static AlertDialog.Builder showRequestEditOptions(Context context, Bus bus, WorkRequest request, WorkContract.WorkHeaders.WorkFilters workFilters, WorkContract.WorkHeaders.WorkSort workSort) {
        String[] options = {"Relink", "Remove"};

        AlertDialog.Builder requestEditBuilder = new AlertDialog.Builder(context);
        requestEditBuilder.setTitle("Modify Request | " + request.getMessage())
                .setItems(options, (dialog, which) -> handleRequestEditChoice(request, context, bus, workFilters, workSort, dialog, which))
                .setNegativeButton("Cancel", (dialog, which) -> dismissDialog(dialog, which));

        return requestEditBuilder;
    }

    /**
     * Top of the request menu tree. A null Cancel listener still closes the dialog, because
     * AlertDialog buttons dismiss by default.
     */
    public static void showRequestOptions(Context context, String workHeaderId, WorkTypes workType) {
        String[] requestOptions = context.getResources().getStringArray(R.array.requestOptions);
        AlertDialog.Builder requestOptionsBuilder = new AlertDialog.Builder(context);
        requestOptionsBuilder.setTitle("Request | Options")
                .setCancelable(true)
                .setNegativeButton("Cancel", null)
                .setItems(requestOptions, (dialog, which) -> handleRequestOptionChoice(context, workHeaderId, workType, dialog, which))
        ;
        AlertDialog requestOptionsDialog = requestOptionsBuilder.create();
        requestOptionsDialog.show();
    }

    public static void showServiceOptions(Context context, String workHeaderId, WorkTypes workType) {
        String[] serviceOptions;
        // Only RR uses R.array.serviceOptions; every other type, including null, gets
        // serviceOrderOptions. handleServiceChoice indexes whichever array was shown.
        if (workType == WorkTypes.RR)
            serviceOptions = context.getResources().getStringArray(R.array.serviceOptions);
        else
            serviceOptions = context.getResources().getStringArray(R.array.serviceOrderOptions);

        AlertDialog.Builder serviceOptionsBuilder = new AlertDialog.Builder(context);
        serviceOptionsBuilder.setTitle("Request | Services")
                .setCancelable(true)
                .setNegativeButton("Back", ((dialog, which) -> returnFromServiceOptions(context, workHeaderId, workType, dialog, which)))
                .setItems(serviceOptions, ((dialog, which) -> handleServiceChoice(context, workHeaderId, serviceOptions, dialog, which))
                );

        AlertDialog serviceRequestOptions = serviceOptionsBuilder.create();
        serviceRequestOptions.show();
    }

    /**
     * Stores the request row and then a matching event in which statusId carries the severity and
     * dataAlpha carries the note. It confirms with a toast and then refreshes the home list when
     * possible. The row keeps the event type as String.valueOf(eventType).
     */
    public static void storeRequestEvent(Context context, String workHeaderId, EventType eventType, int severity, String requestNote) {
        Log.i("RequestUtils", "storeRequestEvent: ");

        WorkRequest request = new WorkRequest();
        request.setWorkHeaderId(workHeaderId);
        request.setEventType(String.valueOf(eventType));
        request.setSeverity(severity);
        request.setMessage(requestNote);

        CoreApplication coreApp = CoreApplication.getsInstance();
        new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase()).insertWorkRequest(request);

        Event event = EventUtils.getLoadedEvent();
        EventUtils.setItemId(event, workHeaderId);
        event.eventType = eventType;
        event.statusId = severity;
        event.dataAlpha = requestNote;
        new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase()).insertEvents(event);

        Toaster.shortToast("Service Request Submitted : " + requestNote);

        // Guarded with instanceof, so a non-HomeActivity context just skips the refresh instead of
        // throwing as the removal path does.
        if (context instanceof HomeActivity) {
            new WeakReference<>((HomeActivity) context).get().refreshRequests();
        }
    }

    /**
     * Indices: 0 opens an equipment note (SRV_REQ_UNT), 1 the damage severity menu, 2 the
     * placement menu; other indices do nothing.
     */
    public static void handleEquipmentChoice(Context context, String workHeaderId, WorkTypes workType, DialogInterface dialog, int which) {
        switch (which) {
            case (0):
                showGenericRequest(context, workHeaderId, "Equipment Note", EventType.SRV_REQ_UNT);
                break;
            case (1):
                showDamageOptions(context, workHeaderId, workType);
                break;
            case (2):
                showPlacementOptions(context, workHeaderId, workType);
                break;
        }
    }

    public static void submitNoteRequest(EditText input, Context callingActivity, String workHeaderId, EventType eventType, DialogInterface dialog, int which) {
        // Reads the text at the moment Save is tapped; the watcher in showGenericRequest keeps
        // Save disabled while it is empty.
        storeRequestEvent(callingActivity, workHeaderId, eventType, 0, input.getText().toString());
    }

    /**
     * All three choices use SRV_REQ_UNT_PLC. Index 0 asks for a free-text "Wrong Spot" note at
     * severity 0, index 1 stores its label at 100, and index 2 stores its label at 200.
     */
    public static void handlePlacementChoice(Context context, String workHeaderId, String[] placementOptions, DialogInterface dialog, int which) {
        switch (which) {
            case (0):
                showGenericRequest(context, workHeaderId, "Wrong Spot", EventType.SRV_REQ_UNT_PLC);
                break;
            case (1):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_UNT_PLC, 100, placementOptions[which]);
                break;
            case (2):
                storeRequestEvent(context, workHeaderId, EventType.SRV_REQ_UNT_PLC, 200, placementOptions[which]);
                break;
        }
    }

    /**
     * Dismiss the provided dialog.
     *
     * @param dialog The dialog to dismiss.
     * @param which  -unused-
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Returns from Service options to Request options.
     *
     * @param context      The calling activity.
     * @param workHeaderId The containing Work Stop/Service ID.
     * @param workType     Work/Service Type.
     * @param dialog       -unused-
     * @param which        -unused-
     */
    public static void returnFromServiceOptions(Context context, String workHeaderId, WorkTypes workType, DialogInterface dialog, int which) {
        showRequestOptions(context, workHeaderId, workType);
    }

    /**
     * Returns from Damage severity options to Equipment options.
     *
     * @param context      The calling activity.
     * @param workHeaderId The containing Work Stop/Service ID.
     * @param workType     Work/Service Type.
     * @param dialog       -unused-
     * @param which        -unused-
     */
    public static void returnFromDamageOptions(Context context, String workHeaderId, WorkTypes workType, DialogInterface dialog, int which) {
        showEquipmentOptions(context, workHeaderId, workType);
    }

    /**
     * Returns from Equipment options to Request options.
     *
     * @param context      The calling activity.
     * @param workHeaderId The containing Work Stop/Service ID.
     * @param workType     Work/Service Type.
     * @param dialog       -unused-
     * @param which        -unused-
     */
    public static void returnToRequestOptions(Context context, String workHeaderId, WorkTypes workType, DialogInterface dialog, int which) {
        showRequestOptions(context, workHeaderId, workType);
    }

    /**
     * Returns from Container Placement options to Equipment options.
     *
     * @param context      The calling activity.
     * @param workHeaderId The containing Work Stop/Service ID.
     * @param workType     Work/Service Type.
     * @param dialog       -unused-
     * @param which        -unused-
     */
    public static void returnFromPlacementOptions(Context context, String workHeaderId, WorkTypes workType, DialogInterface dialog, int which) {
        showEquipmentOptions(context, workHeaderId, workType);
    }

    /**
     * Moves the request to the given work header and records a relink event.
     */
    public final void relinkRequest(Bus bus, WeakReference<HomeActivity> homeActivity, WorkHeader header, WorkRequest request) {
        // The event names the new header as its item and keeps the old header id in dataAlpha. It
        // is inserted before the request row is updated. The caller's request object is changed in
        // place, so it reflects the new header afterwards.
        Event event = EventUtils.getLoadedEvent();
        event.eventType = EventType.SRV_REQ_RELINK;
        // Must be read before setWorkHeaderId below overwrites the header id; reversing the order
        // would record the new id as both old and new.
        event.dataAlpha = String.valueOf(request.getWorkHeaderId());
        EventUtils.setItemId(event, String.valueOf(header.workHeaderID));
        CoreApplication coreApp = CoreApplication.getsInstance();
        new RouteDefaultsRepository(coreApp.getExecutors(), coreApp.getDatabase()).insertEvents(event);

        RouteStopRepository repository = new RouteStopRepository(coreApp.getExecutors(), coreApp.getDatabase());
        request.setWorkHeaderId(String.valueOf(header.workHeaderID));
        repository.updateRequest(request);
        // The same Event object is also posted on the Otto bus, so subscribers for Event receive
        // the relink.
        bus.post(event);
        Toaster.shortToast(request.getMessage() + " request transferred to " + header.siteName);
        homeActivity.get().refreshRequests();
    }

    /**
     * Fetch Linkable work items
     */
    public final void loadRelinkTargets(Context context, Bus bus, WorkRequest request, WorkContract.WorkHeaders.WorkFilters filters, WorkContract.WorkHeaders.WorkSort workSort) {
        // Casts without a check, so context must be a HomeActivity. The strong activity local is
        // captured by the callback and kept until the header list arrives.
        WeakReference<HomeActivity> homeActivity = new WeakReference<>((HomeActivity) context);
        HomeActivity activity = homeActivity.get();

        CoreApplication application = CoreApplication.getsInstance();
        new RouteStopRepository(application.getExecutors(),
                application.getDatabase()).getWorkHeaders(
                filters, workSort, (headers -> {
                    showRelinkDialog(activity, bus, homeActivity, request, headers);
                }));
    }

    /**
     * Ask user spot to relink
     */
    private void showRelinkDialog(HomeActivity activity, Bus bus, WeakReference<HomeActivity> homeActivity, WorkRequest request, List<WorkHeader> headers) {
        // An empty header list shows no dialog at all. If headers exist but none is RR or WO, a
        // dialog with an empty list is still shown.
        if (headers.size() > 0) {
            String[] relinkOptions = new String[headers.size()];
            ArrayList<WorkHeader> relinkHeaders = new ArrayList<>();
            // Labels are written at index relinkHeaders.size() before the header is added, so
            // label i always matches relinkHeaders[i] even as non-RR/WO headers are skipped.
            for (WorkHeader header : headers) {
                if (header.workType.equalsIgnoreCase(String.valueOf(WorkTypes.RR)) || header.workType.equalsIgnoreCase(String.valueOf(WorkTypes.WO))) {
                    String relinkDesc = header.siteDisplayHeader.substring(0, Math.min(header.siteDisplayHeader.length(), 20)) + " | " + header.siteAddress;
                    // Label = first 20 chars of siteDisplayHeader + " | " + siteAddress, cut to
                    // 55. For example, a 30-char header (becomes 20) plus 3 plus a 40-char address
                    // gives 63, trimmed to 55.
                    relinkOptions[relinkHeaders.size()] = relinkDesc.substring(0, Math.min(relinkDesc.length(), 55));
                    relinkHeaders.add(header);
                }
            }
            // Only list the headers that can be relinked to
            relinkOptions = Arrays.copyOf(relinkOptions, relinkHeaders.size());

            AlertDialog.Builder relinkBuilder = new AlertDialog.Builder(activity);
            relinkBuilder.setTitle("Request | Relink To")
                    .setCancelable(true)
                    .setNegativeButton("Cancel", ((dialog, which) -> dismissRelinkDialog(dialog, which)))
                    .setItems(relinkOptions, (dialog, which) -> onRelinkHeaderSelected(relinkHeaders, bus, homeActivity, request, dialog, which))
            ;

            AlertDialog relinkOptionsDialog = relinkBuilder.create();
            relinkOptionsDialog.show();
        }
    }

    private void onRelinkHeaderSelected(ArrayList<WorkHeader> relinkHeaders, Bus bus, WeakReference<HomeActivity> homeActivity, WorkRequest request, DialogInterface dialog, int which) {
        // which indexes relinkHeaders directly, which is valid because the shown labels were built
        // in the same order.
        relinkRequest(bus, homeActivity, relinkHeaders.get(which), request);
        dialog.dismiss();
    }

    /**
     * Dismiss the provided dialog.
     *
     * @param dialog The dialog to dismiss.
     * @param which  -unused-
     */
    public static void dismissRelinkDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
