/*
 * Reads and writes the last contact sync time as epoch milliseconds under one SharedPrefUtils key,
 * so SharedPrefUtils.init must have run first; instances hold no state of their own.
 */
package com.dorvavio.Utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Remembers when contacts were last synced with the server, in SharedPrefUtils. A sync is due when
 * none was recorded or the last one is a day old.
 */
public final class ServerUpdateTimeUtil {

    private static final String CONTACT_UPDATE_TIME = "contact_update_time";
    /**
     * 24 hours, that is 86,400,000 ms.
     */
    private static final long SYNC_INTERVAL = TimeUnit.DAYS.toMillis(1);

    private ServerUpdateTimeUtil() {
    }

    public static ServerUpdateTimeUtil newInstance() {
        return new ServerUpdateTimeUtil();
    }

    /**
     * The time of the last recorded sync, or null when there was none.
     */
    public Date getContactUpdateTime() {
        long time = SharedPrefUtils.getInstance().getLong(CONTACT_UPDATE_TIME);
        // A missing key reads as 0 from getLong, which maps to null here.
        return time > 0 ? new Date(time) : null;
    }

    public boolean isContactSyncDue() {
        Date last = getContactUpdateTime();
        // Example: a sync 25 hours ago gives 90,000,000 ms, which is due; one 23 hours ago is not.
        return last == null || System.currentTimeMillis() - last.getTime() >= SYNC_INTERVAL;
    }

    public void markContactSynced() {
        SharedPrefUtils.getInstance().putLong(CONTACT_UPDATE_TIME, System.currentTimeMillis());
    }
}
