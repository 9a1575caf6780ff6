/*
 * Background job that fetches the server time when no time offset is stored. The reply is parsed
 * as a date, and its epoch milliseconds go to the connection service, which saves the offset and
 * notifies. An empty reply, a null parsed date or a failed call leaves the stored value as it was.
 */
package com.evrilor.chatsdk.api.service;

import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.evrilor.chatsdk.http.ResponseInterface;
import com.evrilor.chatsdk.http.service.ServerTimeAPIService;
import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences;

import java.util.Date;

public class GetServerTimeService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        long serverDiff = ChatSharedPreferences.getInstance().getServerTimeDiff();
        // Zero is treated as unset, so an offset that is exactly zero also causes a new fetch.
        if (serverDiff == 0) {
            ServerTimeAPIService.INSTANCE.getServerTime(new ResponseInterface<String>() {
                @Override
                public void success(String data) {
                    if (!TextUtils.isEmpty(data)) {
                        Date date = SDKUtils.Companion.parseDate(data);
                        if (date == null) return;
                        long serverTime = date.getTime();
                        SDKManager.Companion.getInstance().getConnectionService().saveServerTimeDiffAndNotify(serverTime);
                    }
                }

                @Override
                public void failed() {
                }
            });
        }
    }
}
