/*
 * Sends activity requests to ActivityService. Request 0 carries nothing. Request 1 carries a date,
 * a count and an auto-refresh flag under the literal keys date, count and isAutoRefresh, which the
 * service must read by the same strings.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.ActivityService;
import com.dorvavio.services.RequestInitiator;

public class ActivityRequestInitiator extends RequestInitiator {
    public ActivityRequestInitiator(Context context) {
        super(context, ActivityService.class);
    }

    public void requestActivityList() {
        send(createIntent(0));
    }

    public void requestActivityPage(String date, int count, boolean isAutoRefresh) {
        Intent intent = createIntent(1);
        intent.putExtra("date", date);
        intent.putExtra("count", count);
        intent.putExtra("isAutoRefresh", isAutoRefresh);
        send(intent);
    }
}
