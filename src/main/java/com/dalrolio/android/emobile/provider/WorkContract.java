/*
 * Defines the content-provider contract: the base authority URI, per-table content URIs, MIME
 * types, sort clauses and the enums callers use for work status, timers, list filters and detail
 * input types. URIs are built by appending path segments to BASE_CONTENT_URI, and the Authenticate
 * and Filters helpers read ids back out of those segments by position. A caller_is_syncadapter
 * query flag is added to a URI by one helper and tested by another, so writers can mark a change
 * as coming from sync.
 */
package com.dalrolio.android.emobile.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

public class WorkContract {
    /**
     * Root of every content URI here; each nested CONTENT_URI appends one path segment, e.g.
     * "authenticate" or "filters".
     */
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://com.dalrolio.android.emobile");

    private WorkContract() {
    }

    /**
     * Returns a new URI with caller_is_syncadapter=true appended; the URI passed in is left as it
     * is, since Uri is immutable.
     */
    public static Uri addCallerIsSyncAdapterParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
    }

    /**
     * Only the exact string "true" counts; when the parameter is missing, getQueryParameter gives
     * null and TextUtils.equals returns false.
     */
    public static boolean hasCallIsSyncAdapterParameter(Uri uri) {
        return TextUtils.equals("true", uri.getQueryParameter("caller_is_syncadapter"));
    }

    public static class WorkHeaders implements BaseColumns {

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.emobile.workheader";

        /**
         * Sort order for workHeaders.
         */
        public enum WorkSort {
            /**
             * Raw SQL ORDER BY clauses; the column names are written out as literal strings.
             */
            ASC("work_header_sequence ASC, work_header_street ASC, work_header_street_number ASC"),
            DESC("work_header_sequence DESC, work_header_street DESC, work_header_street_number DESC"),
            /**
             * DIST carries no SQL clause, so getSort returns null for it.
             */
            DIST(null);

            public String sortOrder;

            WorkSort(String sortOrder) {
                this.sortOrder = sortOrder;
            }

            public String getSort() {
                return sortOrder;
            }
        }

        /**
         * Very specific status codes for the work status
         * MISSED means the work is not done
         * COMPLETE means the work is complete
         * SKIP means the work is skipped
         * OTHER means the work is in some other state
         * WO_CANCELED means the work order has been canceled
         * ASSUMPTIVE_COMPLETE means work assumed complete
         * ASSUMPTIVE_SKIP means work assumed skipped
         */
        public enum WorkStatus {
            /**
             * Codes run 0 to 6; COMPLETE and ASSUMPTIVE_COMPLETE share the label "Complete" and
             * SKIP and ASSUMPTIVE_SKIP share "Skip", so labels do not identify a status uniquely.
             */
            MISSED(0, "Not Done"),
            COMPLETE(1, "Complete"),
            SKIP(2, "Skip"),
            OTHER(3, "Other"),
            WO_CANCELED(4, "WO Canceled"),
            ASSUMPTIVE_COMPLETE(5, "Complete"),
            ASSUMPTIVE_SKIP(6, "Skip");


            public int statusCode;
            public String statusLabel;

            WorkStatus(int statusCode, String statusLabel) {
                this.statusCode = statusCode;
                this.statusLabel = statusLabel;
            }

            public int getStatusId() {
                return statusCode;
            }

            public String getStatusName() {
                return statusLabel;
            }
        }

        /**
         * Describes the current status codes for the timer type.
         */
        public enum TimerTypes {
            /**
             * Every code is a multiple of 100 in the 90000 range, so dividing by 100 in getBaseId
             * gives a distinct base per type.
             */
            NONE(90000, "None"),
            MATERIAL(90100, "Material"),
            FUEL(90200, "Fuel"),
            BREAK(90300, "Break"),
            LUNCH(90400, "Lunch"),
            TRAFFIC(90500, "Traffic"),
            REPAIR(90600, "Repair"),
            DELAY(90700, "Delay"),
            OTHER(90800, "Other");

            public int timerCode;
            public String timerLabel;

            TimerTypes(int statusCode, String statusLabel) {
                this.timerCode = statusCode;
                this.timerLabel = statusLabel;
            }

            /**
             * Linear scan comparing against timerCode / 100; e.g. 905 matches TRAFFIC (90500 /
             * 100), while an unmatched base such as 999 falls back to NONE rather than null.
             */
            public static TimerTypes getTypeFromBase(int baseId) {
                for (TimerTypes timerTypes : values()) {
                    if (baseId == timerTypes.getBaseId()) return timerTypes;
                }
                return NONE;
            }

            /**
             * The match is exact and case-sensitive on the label; equals is called on timerName,
             * so it must be non-null. An unknown name returns NONE.
             */
            public static TimerTypes getTypeFromName(String timerName) {
                for (TimerTypes timerTypes : values()) {
                    if (timerName.equals(timerTypes.getTimerName())) return timerTypes;
                }
                return NONE;
            }

            public int getBaseId() {
                return timerCode / 100;
            }

            public int getTimerId() {
                return timerCode;
            }

            public String getTimerName() {
                return timerLabel;
            }
        }

        /**
         * Describes the filters for the work list.
         */
        public enum WorkFilters {
            /**
             * Labels double as display text and lookup keys for getFilterFromName.
             */
            NONE("Show: All"),
            COMPLETE("Show: Complete"),
            SKIPPED("Show: Skipped"),
            MISSED("Show: Missed"),
            NEW("Show: New & Service Orders"),
            EVEN("Show: Even Addresses"),
            ODD("Show: Odd Addresses");

            public String filterLabel;

            WorkFilters(String filterLabel) {
                this.filterLabel = filterLabel;
            }

            /**
             * Labels come back in declaration order, so index 0 is always NONE's "Show: All".
             */
            public static String[] getAllNames() {
                WorkFilters[] values = values();
                String[] result = new String[values.length];
                for (int i = 0; i < values.length; i++) {
                    result[i] = values[i].filterLabel;
                }
                return result;
            }

            /**
             * The label is the receiver of equals, so a null or unknown name yields NONE instead
             * of throwing.
             */
            public static WorkFilters getFilterFromName(String filterName) {
                for (WorkFilters value : values()) {
                    if (value.filterLabel.equals(filterName)) {
                        return value;
                    }
                }
                return NONE;
            }

            public String getFilterName() {
                return filterLabel;
            }
        }
    }

    public static class WorkDetails implements BaseColumns {

        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.emobile.workdetail";

        /**
         * Describes the possible types of input available for the work detail.
         */
        public enum ReturnType {
            NONE,
            YESNO,
            NUMBER,
            ALPHA,
            TIMESTAMP,
            MATERIAL,
            MATERIALVENDOR,
            FUELVENDOR,
            TIMESTAMP_AUTO,
            DONE,
            DONEMORESKIP,
            DONE_START_MATERIAL,
            DONEMORESKIP_REQ_FACTOR,
            SITE_VISIT,
            EQUIPMENT,
            TIMER_DONE,
            SCALE_GROSS,
            SCALE_TARE,
            YESNOLOCKOUT,
            EXT_SCALE_GROSS,
            EXT_SCALE_TARE,
            LEED,
            YESNOALPHA;

            /**
             * Matches constant names ignoring case, e.g. "yesno" gives YESNO; an unknown name
             * returns null rather than NONE, and a null typeName throws inside
             * compareToIgnoreCase.
             */
            public static ReturnType getReturnTypeByName(String typeName){
                for (ReturnType r : ReturnType.class.getEnumConstants()){
                    if(r.name().compareToIgnoreCase(typeName)==0)
                        return r;
                }
                return null;
            }
        }
    }

    public static class Authenticate implements BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.emobile.authenticate";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.emobile.authenticate";
        public static final String DEFAULT_SORT = "authenticate_timedate DESC";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("authenticate").build();
        /**
         * Written as a literal string rather than built from the ContentResolver base types,
         * unlike the other MIME types.
         */
        public static final String CONTENT_WORKER_TYPE = "vnd.android.cursor.worker/vnd.emobile.authenticate";

        public static Uri buildAuthenticateUri(String authenticateId) {
            return CONTENT_URI.buildUpon().appendPath(authenticateId).build();
        }

        /**
         * Segment 0 is "authenticate", so index 1 is the id in authenticate/<id>; a URI with fewer
         * segments throws IndexOutOfBoundsException.
         */
        public static String getAuthenticateId(Uri uri) {
            return uri.getPathSegments().get(1);
        }

        /**
         * Expects authenticate/worker/<id>, where index 1 is "worker" and index 2 the worker id.
         */
        public static String getWorkerId(Uri uri) {
            return uri.getPathSegments().get(2);
        }
    }

    public static class Filters implements BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.emobile.filter";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.emobile.filter";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath("filters").build();
        /**
         * Rows come back in ascending _ID order, which is insertion order for an autoincrement
         * key.
         */
        public static final String DEFAULT_SORT = _ID + " ASC";
        public static final String NO_FILTER_CODE = "none";

        /**
         * Reads the code from filters/<code>; it is segment 1 after "filters".
         */
        public static String getFilterId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class ChatResponse implements BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.emobile.chatResponses";

        /**
         * Chat responses are ordered by their stored message_sort value rather than by id.
         */
        public static final String DEFAULT_SORT = "message_sort ASC";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath("chat_response")
                .build();
    }
}
