/*
 * Shared constants for the chat SDK: job IDs, preference keys, limits and presence strings.
 */
package com.evrilor.chatsdk.api;

public class Constants {
    /**
     * Not final, so the value 50 can change at runtime; the same holds for the presence strings
     * and notificationMaxCount.
     */
    public static int MAX_COUNT_FORWARD_MAM_QUERY = 50;

    public static final String INBOX_JOB_DETAILS = "inbox_details";
    public static final String MARKER_CALLED_TIME_STAMP = "marker_called_time_stamp";
    public static final int ROSTER_ENTRY_JOBID = 20008;
    public static final int GET_BLOCK_USER_SERVER_JOBID = 20004;
    public static final int INBOX_MARKERS_JOBID = 20005;

    public static final int MAX_GROUP_LIMIT = 512;
    public static String PRESENCE_AVAILABLE = "available";
    public static String PRESENCE_UNAVAILABLE = "unavailable";
    /**
     * Starts at 0 until some code assigns it.
     */
    public static int notificationMaxCount;
}
