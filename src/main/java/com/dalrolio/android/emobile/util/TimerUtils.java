/*
 * Creates timers as database rows and tracks the running one in shared preferences. An instance
 * builds one timer. build() inserts a timer work header, a start event and one work detail per
 * prompt row. buildForServiceOrder() instead loads an existing work detail and adds the rows to
 * that header once the details arrive. Both report back through Callbacks. The running timer is
 * stored in the default SharedPreferences under an outer set of keys, plus a nested set used when
 * a timer starts while another runs. The static readers check the nested set first and
 * clearActiveTimer empties it first, so timers end innermost first.
 */
package com.dalrolio.android.emobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.dalrolio.android.emobile.CoreApplication;
import com.dalrolio.android.emobile.R;
import com.dalrolio.android.emobile.db.repository.RouteDefaultsRepository;
import com.dalrolio.android.emobile.db.repository.RouteStopRepository;
import com.dalrolio.android.emobile.io.model.Event;
import com.dalrolio.android.emobile.io.model.EventType;
import com.dalrolio.android.emobile.io.model.WorkDetail;
import com.dalrolio.android.emobile.io.model.WorkHeader;
import com.dalrolio.android.emobile.io.model.WorkTypes;
import com.dalrolio.android.emobile.provider.WorkContract;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

/**
 * Utility class used for creating timers in the application.
 */
public class TimerUtils {

    private final static String TAG = "TimerUtils";

    public final static String TIMER_TYPE = "com.dalrolio.android.emobile.util.TimerUtils.TIMER_TYPE_TOKEN";
    public final static String TIMER_STARTED_AT = "com.dalrolio.android.emobile.util.TimerUtils.TIMER_STARTED_AT_TOKEN";
    public final static String TIMER_HEADER_ID = "com.dalrolio.android.emobile.util.TimerUtils.TIMER_HEADER_ID";

    public final static String TIMER_NESTED_HEADER_ID = "com.dalrolio.android.emobile.util.TimerUtils.NESTED_TIMER_HEADER_ID";

    /**
     * Keys in the default SharedPreferences for the running timer's UUID, type name and start time
     * in epoch millis. The NESTED variants hold a second timer started while the outer one runs.
     * Each setter writes all three keys of its set together, and clearActiveTimer resets all
     * three.
     */
    public final static String ACTIVE_TIMER = "com.dalrolio.android.emobile.util.TimerUtils.ACTIVE_TIMER";
    public final static String ACTIVE_TIMER_TYPE = "com.dalrolio.android.emobile.util.TimerUtils.ACTIVE_TIMER_TYPE";
    public final static String ACTIVE_TIMER_START_MILLIS = "com.dalrolio.android.emobile.util.TimerUtils.ACTIVE_TIMER_START_MILLIS";
    public final static String ACTIVE_NESTED_TIMER = "com.dalrolio.android.emobile.util.TimerUtils.ACTIVE_NESTED_TIMER";
    public final static String ACTIVE_NESTED_TIMER_TYPE = "com.dalrolio.android.emobile.util.TimerUtils.ACTIVE_NESTED_TIMER_TYPE";
    public final static String ACTIVE_NESTED_TIMER_START_MILLIS = "com.dalrolio.android.emobile.util.TimerUtils.ACTIVE_NESTED_TIMER_START_MILLIS";
    public final static String EMBED_TIMER_FROM_MAIN = "-1";

    /**
     * Row numbers passed as the row argument in the FUEL case of createTimerDetails: ticket is row
     * 2, quantity row 3 and price row 4.
     */
    public final static int FUEL_TICKET_ROW = 2;
    public final static int FUEL_QTY_ROW = 3;
    public final static int FUEL_VOLUME_ROW = 3;
    public final static int FUEL_RATE_ROW = 4;

    /**
     * Material rows 0 to 8 serve both as the detail's row offset and as the switch keys in
     * materialReturnType, materialDisplayResId and materialPromptResId. Changing one value means
     * changing all three switches.
     */
    public final static int MATERIAL_VENDOR_ROW = 0;
    public final static int MATERIAL_ARRIVE_ROW = 1;
    public final static int MATERIAL_TICKET_ROW = 2;
    public final static int MATERIAL_MATERIAL_ROW = 3;
    public final static int MATERIAL_QTY_ROW = 4;
    public final static int MATERIAL_VOLUME_ROW = 5;
    public final static int MATERIAL_RATE_ROW = 6;
    public final static int MATERIAL_DEPART_ROW = 7;
    public final static int MATERIAL_COMPLETE_ROW = 8;

    /**
     * Base for generated ids. It is declared long so that sums with it are done in long
     * arithmetic. The constructor sets a new timer's header id to this value plus a random 0 to
     * 999.
     */
    public final static long MAX_INT = Integer.MAX_VALUE;

    /**
     * Built once in the static block below from the CoreApplication singleton, so the application
     * instance must exist before this class is first loaded. All detail inserts, deletes and loads
     * go through this shared instance.
     */
    public final static RouteStopRepository stopRepository;

    /**
     * Selects which rows, labels and event types are produced. The second constructor leaves it
     * null, and a switch on a null enum throws NullPointerException, so it must be set before
     * createTimerDetails, createWorkHeader or getTimerStartEvent runs.
     */
    public WorkContract.WorkHeaders.TimerTypes timerType;

    public final String itemId;

    /**
     * Assigned a fresh random UUID by build and buildForServiceOrder. getTimerStartEvent and
     * onWorkDetailsLoaded call toString on it, so they need one of those to have run first.
     */
    public UUID timerUuid;
    /**
     * Id of the header the rows attach to. It is random above MAX_INT for a timer of its own, and
     * parsed from itemId when the timer is embedded or reset.
     */
    public long workHeaderId;
    /**
     * Base sequence. It is the header's sequence for a timer of its own, and the offset added to
     * each row when the timer is embedded.
     */
    public int sequence;

    public final Context context;

    /**
     * Starts as the no-op implementation, so instances made with the two-argument constructor can
     * still call back without a null check. Reading the static field here is fine even though it
     * is declared further down: static initialisation finishes before any instance is built.
     */
    public Callbacks callbacks = noOpCallbacks;
    /**
     * When true, addWorkDetail offsets each row by sequence, keeps the row as the id offset and
     * tags the detail TIMER_EMBEDDED.
     */
    public boolean embedded = false;

    static {
        final CoreApplication application = CoreApplication.getsInstance();
        stopRepository = new RouteStopRepository(application.getExecutors(), application.getDatabase());
    }

    public final static Callbacks noOpCallbacks = new Callbacks() {
        @Override
        public void onTimerCreated(String workHeaderId) {}

        @Override
        public void onTimerCreated(int sequence) {}
    };

    /**
     * The random header id lands in MAX_INT to MAX_INT + 999. The context must implement
     * Callbacks, otherwise a ClassCastException is thrown. For an embedded timer the sequence sits
     * 5 after lastTabSequence, otherwise 5 before it: 20 gives 25 or 15.
     */
    public TimerUtils(final Context context, final String itemId, final int lastTabSequence, final WorkContract.WorkHeaders.TimerTypes type, final boolean isEmbedded) {
        final Random rand = new Random();
        workHeaderId = MAX_INT + rand.nextInt(1000);
        this.context = context;
        sequence = isEmbedded ? lastTabSequence + 5 : lastTabSequence - 5;
        this.itemId = itemId;
        this.timerType = type;
        if(context instanceof Callbacks) {
            callbacks = (Callbacks) context;
        }else {
            throw new ClassCastException("Activity must implement fragment's callbacks");
        }
    }

    /**
     * Leaves timerType null and workHeaderId and sequence at 0. Callers such as resetTimerDetails
     * fill these in before building rows.
     */
    public TimerUtils(final Context context, final String itemId) {
        this.context = context;
        this.itemId = itemId;
    }

    /**
     * Formats the absolute value of the duration's seconds and prefixes a minus sign for
     * negatives. The hours field appears only when at least one full hour has passed. For example,
     * 3725 seconds gives hours 1, minutes 2 and seconds 5, so "01:02:05". Minus 65 seconds gives
     * "-01:05".
     */
    public static String formatDuration(final Duration duration) {
        final long totalSeconds = duration.getSeconds();
        final long absSeconds = Math.abs(totalSeconds);
        final long hours = absSeconds / 3600;
        String string;
        if(hours > 0) {
            string = String.format("%02d:%02d:%02d", hours, absSeconds % 3600 / 60, absSeconds % 60);
        }else {
            string = String.format("%02d:%02d", absSeconds % 3600 / 60, absSeconds % 60);
        }
        return (totalSeconds<0 ? "-" : "") + string;
    }

    /**
     * Prefers the nested timer's start, since that is the one running innermost, and falls back to
     * the outer one. The stored sentinel -1, which is also the default when a key is missing, maps
     * to the Instant.EPOCH constant itself.
     */
    public static Instant getActiveStartTime(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        long epochMilli = sharedPreferences.getLong(ACTIVE_NESTED_TIMER_START_MILLIS, -1L);
        if(epochMilli == -1L) {
            epochMilli = sharedPreferences.getLong(ACTIVE_TIMER_START_MILLIS, -1L);
        }
        return epochMilli == -1L ? Instant.EPOCH : Instant.ofEpochMilli(epochMilli);
    }

    /**
     * The identity comparison works because getActiveStartTime returns the Instant.EPOCH object
     * itself when no start is stored. In that case an empty string is returned rather than a
     * duration measured since 1970.
     */
    public static String getActiveTimerDuration(final Context context){
        final Instant startTime = getActiveStartTime(context);
        if(startTime==Instant.EPOCH) {
            return "";
        }
        final Duration duration = Duration.between(startTime, Instant.now());
        return formatDuration(duration);
    }

    /**
     * Reads the type and UUID before clearActiveTimer empties their keys. Reversing that order
     * would build the event from empty values. It returns null, and clears nothing, when no timer
     * is stored. Because the nested keys are read and cleared first, two calls end the nested
     * timer and then the outer one.
     */
    public static Event getActiveTimerEndEvent(final Context context) {
        final Event endTimerEvent = EventUtils.getLoadedEvent();
        final WorkContract.WorkHeaders.TimerTypes timerType = getActiveTimerType(context);
        final String activeTimerUUID = getActiveTimerUUID(context);
        if(TextUtils.isEmpty(activeTimerUUID)) {
            return null;
        }
        clearActiveTimer(context);

        endTimerEvent.itemId = -1;
        endTimerEvent.statusId = timerType.getTimerId();
        endTimerEvent.dataNumber = "0";
        endTimerEvent.dataAlpha = activeTimerUUID;

        switch (timerType) {
            case MATERIAL:
                endTimerEvent.eventType = EventType.TIMER_MAT_END;
                break;
            case FUEL:
                endTimerEvent.eventType = EventType.TIMER_FUEL_END;
                break;
            case BREAK:
                endTimerEvent.eventType = EventType.TIMER_BREAK_END;
                break;
            case LUNCH:
                endTimerEvent.eventType = EventType.TIMER_LUNCH_END;
                break;
            case TRAFFIC:
                endTimerEvent.eventType = EventType.TIMER_TRAFFIC_END;
                break;
            case REPAIR:
                endTimerEvent.eventType = EventType.TIMER_REPAIR_END;
                break;
            case OTHER:
                endTimerEvent.eventType = EventType.TIMER_OTHER_END;
                break;
            case DELAY:
                endTimerEvent.eventType = EventType.TIMER_DELAY_END;
                break;
            default:
                break;
        }
        return endTimerEvent;
    }

    /**
     * Falls back from the nested key to the outer key. It returns NONE when neither holds a name,
     * and otherwise maps the stored name back through getTypeFromName, the counterpart of the
     * getTimerName used when storing it.
     */
    public static WorkContract.WorkHeaders.TimerTypes getActiveTimerType(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String timerType = sharedPreferences.getString(ACTIVE_NESTED_TIMER_TYPE, "");
        if(TextUtils.isEmpty(timerType)) {
            timerType = sharedPreferences.getString(ACTIVE_TIMER_TYPE, "");
            return TextUtils.isEmpty(timerType) ? WorkContract.WorkHeaders.TimerTypes.NONE : WorkContract.WorkHeaders.TimerTypes.getTypeFromName(timerType);
        }
        return WorkContract.WorkHeaders.TimerTypes.getTypeFromName(timerType);
    }

    /**
     * Returns the nested UUID if present, else the outer one. It returns an empty string when
     * neither timer is stored, which callers test with TextUtils.isEmpty.
     */
    public static String getActiveTimerUUID(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String uuid = sharedPreferences.getString(ACTIVE_NESTED_TIMER, "");
        if(TextUtils.isEmpty(uuid)) {
            uuid = sharedPreferences.getString(ACTIVE_TIMER, "");
        }
        return uuid;
    }

    /**
     * Gives the same mapping from timer type to end event as getActiveTimerEndEvent, but only
     * reads the stored type and leaves the preferences as they are.
     */
    public static EventType getCurrentTimerEndEventType(final Context context) {
        final WorkContract.WorkHeaders.TimerTypes timerType = getActiveTimerType(context);
        switch (timerType) {
            case MATERIAL:
                return EventType.TIMER_MAT_END;
            case FUEL:
                return EventType.TIMER_FUEL_END;
            case BREAK:
                return EventType.TIMER_BREAK_END;
            case LUNCH:
                return EventType.TIMER_LUNCH_END;
            case TRAFFIC:
                return EventType.TIMER_TRAFFIC_END;
            case REPAIR:
                return EventType.TIMER_REPAIR_END;
            // NONE falls to the plain TIMER type.
            case OTHER:
                return EventType.TIMER_OTHER_END;
            case DELAY:
                return EventType.TIMER_DELAY_END;
            default:
                return EventType.TIMER;
        }
    }

    /**
     * Builds a material start event with an explicit vendor id for callers that have one. The
     * status id comes from the MATERIAL timer type, whatever type this instance has.
     */
    public static Event getMaterialTimerStartedEvent(final String itemId, final String timerUuid, final String vendorId) {
        final Event materialStartEvent = EventUtils.getLoadedEvent();
        EventUtils.setItemId(materialStartEvent, itemId);
        materialStartEvent.statusId = WorkContract.WorkHeaders.TimerTypes.MATERIAL.getTimerId();
        materialStartEvent.dataNumber = "0";
        materialStartEvent.eventType = EventType.TIMER_MAT_START;
        materialStartEvent.dataAlpha = timerUuid;
        materialStartEvent.vendorId = vendorId;
        return materialStartEvent;
    }

    /**
     * True when either the nested or the outer UUID key holds a non-empty value. The build paths
     * use this to decide whether a new timer is stored as nested.
     */
    public static boolean hasActiveTimer(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String nestedUuid = sharedPreferences.getString(ACTIVE_NESTED_TIMER, "");
        if(TextUtils.isEmpty(nestedUuid)) {
            String uuid = sharedPreferences.getString(ACTIVE_TIMER, "");
            return !TextUtils.isEmpty(uuid);
        }
        return true;
    }

    /**
     * Callback for the load in buildForServiceOrder. The first detail's sequence is taken as the
     * current maximum, and the timer's rows go 10 below it. For example, a first sequence of 40
     * gives sequence 30, and embedded material rows then get sequences 30 to 38. No header is
     * inserted because the rows join the existing one. An empty list does nothing and fires no
     * callback.
     */
    private void onWorkDetailsLoaded(List<WorkDetail> workDetails) {
        if(workDetails.size() > 0) {
            final int currentMaxSequence = workDetails.get(0).sequence;
            sequence = currentMaxSequence - 10;
            createTimerDetails();
            final CoreApplication application = CoreApplication.getsInstance();
            final RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(application.getExecutors(), application.getDatabase());
            routeDefaultsRepository.insertEvents(getTimerStartEvent());
            // There is only one nested slot, so a timer started while a nested one runs overwrites
            // the nested keys.
            if(hasActiveTimer(context)) {
                setNestedTimerStarted(context, timerUuid.toString(), Instant.now(), timerType);
            }else {
                setTimerStarted(context, timerUuid.toString(), Instant.now(), timerType);
            }
            callbacks.onTimerCreated(sequence);
        }
    }

    /**
     * Maps a material row to the kind of value its prompt collects. Any row outside 0 to 8 gets
     * NONE.
     */
    public static WorkContract.WorkDetails.ReturnType materialReturnType(final int row) {
        WorkContract.WorkDetails.ReturnType returnType;
        switch (row) {
            case(MATERIAL_VENDOR_ROW) :
                returnType = WorkContract.WorkDetails.ReturnType.MATERIALVENDOR;
                break;
            case(MATERIAL_TICKET_ROW) :
                returnType = WorkContract.WorkDetails.ReturnType.ALPHA;
                break;
            case(MATERIAL_MATERIAL_ROW) :
                returnType = WorkContract.WorkDetails.ReturnType.MATERIAL;
                break;
            case (MATERIAL_QTY_ROW) :
            case (MATERIAL_VOLUME_ROW) :
            case (MATERIAL_RATE_ROW) :
                returnType = WorkContract.WorkDetails.ReturnType.NUMBER;
                break;
            case (MATERIAL_ARRIVE_ROW) :
            case (MATERIAL_DEPART_ROW) :
                returnType = WorkContract.WorkDetails.ReturnType.TIMESTAMP;
                break;
            case (MATERIAL_COMPLETE_ROW) :
                returnType = WorkContract.WorkDetails.ReturnType.TIMER_DONE;
                break;
            default :
                returnType = WorkContract.WorkDetails.ReturnType.NONE;
        }
        return returnType;
    }

    /**
     * Uses commit rather than apply, so the write has finished before the next read of these keys
     * in the same flow.
     */
    public static void setNestedTimerStarted(final Context context, final String timerUuid, final Instant startTime, final WorkContract.WorkHeaders.TimerTypes timerType) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit()
                .putString(ACTIVE_NESTED_TIMER, timerUuid)
                .putLong(ACTIVE_NESTED_TIMER_START_MILLIS, startTime.toEpochMilli())
                .putString(ACTIVE_NESTED_TIMER_TYPE, timerType.getTimerName())
                .commit();
    }

    public static void setTimerStarted(final Context context, final String timerUuid, final Instant startTime, final WorkContract.WorkHeaders.TimerTypes timerType) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        sharedPreferences.edit()
                .putString(ACTIVE_TIMER, timerUuid)
                .putLong(ACTIVE_TIMER_START_MILLIS, startTime.toEpochMilli())
                .putString(ACTIVE_TIMER_TYPE, timerType.getTimerName())
                .commit();
    }

    /**
     * The batch id uses the row before any embedded offset, so it is the type's timer id plus 0 to
     * 8 whether or not the timer is embedded. The detail's sequence uses the offset row.
     */
    public final void addWorkDetail(int row,
                                 final String display, final String prompt,
                                 final WorkContract.WorkDetails.ReturnType returnDataType) {
        final int msgBatchId = timerType.getTimerId() + row;
        String eventType;
        if(embedded) {
            // embedded timer details are placed relative to the parent's sequence
            row += sequence;
            eventType = "TIMER_EMBEDDED";
        }else {
            eventType = "TIMER";
        }
        // MAX_INT is a long, so row + MAX_INT is computed in long arithmetic and never wraps
        // negative. For example, embedded row 3 with sequence 30 gives 33 + 2147483647 =
        // 2147483680. A timer of its own takes ten ids per step of its random header id, so a
        // timer started while another runs doesn't replace the other's rows: header
        // MAX_INT + 7 puts row 2 at MAX_INT + 72.
        final long workDetailId = row + MAX_INT + (embedded ? 0 : (workHeaderId - MAX_INT) * 10);
        final WorkDetail workDetail = new WorkDetail();
        workDetail.id = workDetailId;
        workDetail.workHeaderId = workHeaderId;
        workDetail.sequence = row;
        workDetail.display = display;
        workDetail.returnDataType = returnDataType;
        workDetail.isInspection = false;
        workDetail.photoRequired = false;
        workDetail.msgBatchID = String.valueOf(msgBatchId);
        workDetail.workCode = prompt;
        workDetail.isComplete = false;
        workDetail.isSuccessful = false;
        workDetail.eventType = eventType;
        workDetail.taskSite = "";
        // Goes through the shared static repository, so every detail for a timer uses the same
        // instance.
        stopRepository.insertWorkDetails(workDetail);
    }

    /**
     * The header id comes from itemId. If it is not a number the user is told and nothing is
     * changed; embedded stays false and no load is started. Otherwise the given detail is loaded
     * with onWorkDetailsLoaded as the callback, and that callback builds and stores the timer.
     */
    public void buildForServiceOrder(final String serviceOrderDetailPk) {
        LogUtil.d(TAG, "buildForServiceOrder() called with: selectedWorkDetailId = [" + serviceOrderDetailPk + "]");
        timerUuid = UUID.randomUUID();
        try {
            workHeaderId = Long.parseLong(itemId);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, e);
            Toaster.longToast("Timer creation failed, please select the work order and try again.");
            return;
        }
        embedded = true;
        stopRepository.getWorkDetail(Long.parseLong(serviceOrderDetailPk), this::onWorkDetailsLoaded);
    }

    /**
     * The order is: insert the header, then the start event, then record the timer in preferences,
     * then insert the detail rows, then notify the listener with the header id. The UUID must be
     * set first because the start event and the preferences both carry it.
     */
    public void build() {
        timerUuid = UUID.randomUUID();

        final CoreApplication application = CoreApplication.getsInstance();
        final RouteStopRepository stopRepository = new RouteStopRepository(application.getExecutors(), application.getDatabase());
        stopRepository.insertWorkHeader(createWorkHeader());

        final RouteDefaultsRepository routeDefaultsRepository = new RouteDefaultsRepository(application.getExecutors(), application.getDatabase());
        routeDefaultsRepository.insertEvents(getTimerStartEvent());

        // Checked before this timer is recorded, so an existing running timer keeps the outer slot
        // and the new one becomes nested.
        if(hasActiveTimer(context)){
            setNestedTimerStarted(context, timerUuid.toString(), Instant.now(), timerType);
        }else {
            setTimerStarted(context, timerUuid.toString(), Instant.now(), timerType);
        }

        createTimerDetails();

        callbacks.onTimerCreated(String.valueOf(workHeaderId));
    }

    /**
     * Each type's rows run from 0 upward and end with a TIMER_DONE row. The default branch
     * produces the three delay rows for DELAY and for every type without a case of its own.
     */
    public void createTimerDetails() {
        switch(timerType) {
            case MATERIAL:
                addMaterialDetail(MATERIAL_VENDOR_ROW);
                addMaterialDetail(MATERIAL_ARRIVE_ROW);
                addMaterialDetail(MATERIAL_TICKET_ROW);
                addMaterialDetail(MATERIAL_MATERIAL_ROW);
                addMaterialDetail(MATERIAL_QTY_ROW);
                addMaterialDetail(MATERIAL_VOLUME_ROW);
                addMaterialDetail(MATERIAL_RATE_ROW);
                addMaterialDetail(MATERIAL_DEPART_ROW);
                addMaterialDetail(MATERIAL_COMPLETE_ROW);
                break;
            case FUEL:
                addWorkDetail(0, context.getString(R.string.timer_display_fuel_00), context.getString(R.string.timer_prompt_fuel_00), WorkContract.WorkDetails.ReturnType.FUELVENDOR);
                addWorkDetail(1, context.getString(R.string.timer_display_fuel_01), context.getString(R.string.timer_prompt_arrive), WorkContract.WorkDetails.ReturnType.TIMESTAMP);
                addWorkDetail(2, context.getString(R.string.timer_display_fuel_02), context.getString(R.string.timer_prompt_ticket_number), WorkContract.WorkDetails.ReturnType.ALPHA);
                addWorkDetail(3, context.getString(R.string.timer_display_fuel_03), context.getString(R.string.timer_prompt_fuel_03), WorkContract.WorkDetails.ReturnType.NUMBER);
                addWorkDetail(4, context.getString(R.string.timer_display_fuel_04), context.getString(R.string.timer_prompt_price), WorkContract.WorkDetails.ReturnType.NUMBER);
                addWorkDetail(5, context.getString(R.string.timer_display_fuel_05), context.getString(R.string.timer_prompt_depart), WorkContract.WorkDetails.ReturnType.TIMESTAMP);
                addWorkDetail(6, context.getString(R.string.timer_display_fuel_06), context.getString(R.string.timer_prompt_complete), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
            case BREAK:
                addWorkDetail(0, context.getString(R.string.timer_display_break_00), context.getString(R.string.timer_prompt_start), WorkContract.WorkDetails.ReturnType.TIMESTAMP_AUTO);
                addWorkDetail(1, context.getString(R.string.timer_display_break_01), context.getString(R.string.timer_prompt_end), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
            case LUNCH:
                addWorkDetail(0, context.getString(R.string.timer_display_lunch_00), context.getString(R.string.timer_prompt_start), WorkContract.WorkDetails.ReturnType.TIMESTAMP_AUTO);
                addWorkDetail(1, context.getString(R.string.timer_display_lunch_01), context.getString(R.string.timer_prompt_end), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
            case TRAFFIC:
                addWorkDetail(0, context.getString(R.string.timer_display_traffic_00), context.getString(R.string.timer_prompt_start), WorkContract.WorkDetails.ReturnType.TIMESTAMP_AUTO);
                addWorkDetail(1, context.getString(R.string.timer_display_traffic_01), context.getString(R.string.timer_prompt_end), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
            case REPAIR:
                addWorkDetail(0, context.getString(R.string.timer_display_repair_00), context.getString(R.string.timer_prompt_start), WorkContract.WorkDetails.ReturnType.TIMESTAMP_AUTO);
                addWorkDetail(1, context.getString(R.string.timer_display_repair_01), context.getString(R.string.timer_prompt_description), WorkContract.WorkDetails.ReturnType.ALPHA);
                addWorkDetail(2, context.getString(R.string.timer_display_repair_02), context.getString(R.string.timer_prompt_end), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
            case OTHER:
                addWorkDetail(0, context.getString(R.string.timer_display_other_00), context.getString(R.string.timer_prompt_start), WorkContract.WorkDetails.ReturnType.TIMESTAMP_AUTO);
                addWorkDetail(1, context.getString(R.string.timer_display_other_01), context.getString(R.string.timer_prompt_message), WorkContract.WorkDetails.ReturnType.ALPHA);
                addWorkDetail(2, context.getString(R.string.timer_display_other_02), context.getString(R.string.timer_prompt_end), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
            default:
                addWorkDetail(0, context.getString(R.string.timer_display_delay_00), context.getString(R.string.timer_prompt_start), WorkContract.WorkDetails.ReturnType.TIMESTAMP_AUTO);
                addWorkDetail(1, context.getString(R.string.timer_display_delay_01), context.getString(R.string.timer_prompt_message), WorkContract.WorkDetails.ReturnType.ALPHA);
                addWorkDetail(2, context.getString(R.string.timer_display_delay_02), context.getString(R.string.timer_prompt_end), WorkContract.WorkDetails.ReturnType.TIMER_DONE);
                break;
        }
    }

    /**
     * Material rows get their labels and return types from the row-keyed lookups below rather than
     * from literal arguments.
     */
    public final void addMaterialDetail(final int row) {
        addWorkDetail(row,
                getMaterialDisplayText(row),
                getMaterialPromptText(row),
                materialReturnType(row));
    }

    /**
     * 0 is not a valid resource id, and Context.getString throws for ids it cannot find. A row
     * with no resource therefore yields an empty string instead.
     */
    public final String getMaterialDisplayText(final int row) {
        final int resId = materialDisplayResId(row);
        String displayText = "";
        if(resId>0) {
            displayText = context.getString(resId);
        }
        return displayText;
    }

    /**
     * Uses the same guard as getMaterialDisplayText: an unknown row gives an empty prompt rather
     * than a failed lookup.
     */
    public final String getMaterialPromptText(final int row) {
        final int resId = materialPromptResId(row);
        String promptText = "";
        if(resId>0) {
            promptText = context.getString(resId);
        }
        return promptText;
    }

    /**
     * Returns 0 for rows outside 0 to 8, and the getters treat 0 as having no text.
     */
    public static int materialDisplayResId(final int row) {
        switch (row) {
            case MATERIAL_VENDOR_ROW:
                return R.string.timer_display_material_00;
            case MATERIAL_ARRIVE_ROW:
                return R.string.timer_display_material_01;
            case MATERIAL_TICKET_ROW:
                return R.string.timer_display_material_02;
            case MATERIAL_MATERIAL_ROW:
                return R.string.timer_display_material_03;
            case MATERIAL_QTY_ROW:
                return R.string.timer_display_material_04;
            case MATERIAL_VOLUME_ROW:
                return R.string.timer_display_material_05;
            case MATERIAL_RATE_ROW:
                return R.string.timer_display_material_06;
            case MATERIAL_DEPART_ROW:
                return R.string.timer_display_material_07;
            case MATERIAL_COMPLETE_ROW:
                return R.string.timer_display_material_08;
            default :
                return 0;
        }
    }

    /**
     * Several prompts are shared with the fuel rows, such as arrive, ticket number, price, depart
     * and complete.
     */
    public static int materialPromptResId(final int row) {
        switch (row) {
            case MATERIAL_VENDOR_ROW:
                return R.string.timer_prompt_material_00;
            case MATERIAL_ARRIVE_ROW:
                return R.string.timer_prompt_arrive;
            case MATERIAL_TICKET_ROW:
                return R.string.timer_prompt_ticket_number;
            case MATERIAL_MATERIAL_ROW:
                return R.string.timer_prompt_material_03;
            case MATERIAL_QTY_ROW:
                return R.string.timer_prompt_material_04;
            case MATERIAL_VOLUME_ROW:
                return R.string.timer_prompt_material_05;
            case MATERIAL_RATE_ROW:
                return R.string.timer_prompt_price;
            case MATERIAL_DEPART_ROW:
                return R.string.timer_prompt_depart;
            case MATERIAL_COMPLETE_ROW:
                return R.string.timer_prompt_complete;
            default :
                return 0;
        }
    }

    /**
     * The header takes the instance's id, sequence and timer id. The description and display
     * header both use the type's label. Types without a case, including DELAY, get the delay
     * label, matching the delay rows that createTimerDetails gives them.
     */
    public final WorkHeader createWorkHeader() {

        final WorkHeader workHeader = new WorkHeader();
        workHeader.workHeaderID = workHeaderId;
        workHeader.workType = WorkTypes.TIMER.name();
        workHeader.workHeaderSequence = sequence;
        workHeader.siteName = "Timer";
        workHeader.workTimer = timerType.getTimerId();
        switch (timerType) {
            case MATERIAL:
                workHeader.workDescription = context.getString(R.string.timer_label_material);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_material);
                break;
            case FUEL:
                workHeader.workDescription = context.getString(R.string.timer_label_fuel);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_fuel);
                break;
            case BREAK:
                workHeader.workDescription = context.getString(R.string.timer_label_break);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_break);
                break;
            case LUNCH:
                workHeader.workDescription = context.getString(R.string.timer_label_lunch);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_lunch);
                break;
            case TRAFFIC:
                workHeader.workDescription = context.getString(R.string.timer_label_traffic);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_traffic);
                break;
            case REPAIR:
                workHeader.workDescription = context.getString(R.string.timer_label_repair);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_repair);
                break;
            case OTHER:
                workHeader.workDescription = context.getString(R.string.timer_label_other);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_other);
                break;
            default:
                workHeader.workDescription = context.getString(R.string.timer_label_delay);
                workHeader.siteDisplayHeader = context.getString(R.string.timer_label_delay);
                break;
        }
        return workHeader;
    }

    /**
     * The item id, timer id and UUID link this event to the header and to the preferences entry.
     * The UUID is stored in dataAlpha, the same field the end event carries.
     */
    public Event getTimerStartEvent() {
        Log.i(TAG, "getTimerStartEvent: ");
        final Event timerStartEvent = EventUtils.getLoadedEvent();
        EventUtils.setItemId(timerStartEvent, itemId);
        timerStartEvent.statusId = timerType.getTimerId();
        timerStartEvent.dataNumber = "0";
        timerStartEvent.dataAlpha = timerUuid.toString();

        switch (timerType) {
            case FUEL:
                timerStartEvent.eventType = EventType.TIMER_FUEL_START;
                break;
            case BREAK:
                timerStartEvent.eventType = EventType.TIMER_BREAK_START;
                break;
            case LUNCH:
                timerStartEvent.eventType = EventType.TIMER_LUNCH_START;
                break;
            case TRAFFIC:
                timerStartEvent.eventType = EventType.TIMER_TRAFFIC_START;
                break;
            case REPAIR:
                timerStartEvent.eventType = EventType.TIMER_REPAIR_START;
                break;
            case OTHER:
                timerStartEvent.eventType = EventType.TIMER_OTHER_START;
                break;
            case DELAY:
                timerStartEvent.eventType = EventType.TIMER_DELAY_START;
                break;
            default:
                break;
        }
        return timerStartEvent;
    }

    /**
     * Implemented by the hosting context. The String overload receives the new header id from
     * build; the int overload receives the base sequence from onWorkDetailsLoaded.
     */
    public interface Callbacks {
        void onTimerCreated(String serviceOrderId);
        void onTimerCreated(int sequence);
    }

    /**
     * The check is on the nested type key, which is written and cleared together with the nested
     * UUID. Each call empties one slot: the nested one if set, otherwise the outer one.
     */
    public static void clearActiveTimer(final Context context) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final boolean hasNestedTimers = !TextUtils.isEmpty(sharedPreferences.getString(ACTIVE_NESTED_TIMER_TYPE, ""));
        if(hasNestedTimers) {
            sharedPreferences.edit()
                    .putString(ACTIVE_NESTED_TIMER, "")
                    .putLong(ACTIVE_NESTED_TIMER_START_MILLIS, -1L)
                    .putString(ACTIVE_NESTED_TIMER_TYPE, "")
                    .commit();
        }else {
            sharedPreferences.edit()
                    .putString(ACTIVE_TIMER, "")
                    .putLong(ACTIVE_TIMER_START_MILLIS, -1L)
                    .putString(ACTIVE_TIMER_TYPE, "")
                    .commit();
        }
    }

    /**
     * Rebuilds the material rows of an existing header: the id is parsed from itemId, the type is
     * forced to MATERIAL, the header's details are deleted and then recreated. Passing true turns
     * on embedded row offsets using the current sequence. Passing false leaves the embedded flag
     * as it was.
     */
    public void resetTimerDetails(boolean embedded) {
        workHeaderId = Long.parseLong(itemId);
        timerType = WorkContract.WorkHeaders.TimerTypes.MATERIAL;
        stopRepository.deleteDetailsByType(workHeaderId);
        if(embedded) this.embedded = true;
        createTimerDetails();
    }
}
