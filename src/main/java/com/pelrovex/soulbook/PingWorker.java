/*
 * WorkManager task that, on each run, pings the chat XMPP client's current connection through the
 * alarm-manager ping helper, and reports success once that call returns.
 */
package com.pelrovex.soulbook;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.service.DorvavioPingWithAlarmManager;

public class PingWorker extends Worker {
    public PingWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.e("Test worker","Do work called");
        DorvavioPingWithAlarmManager.getInstanceFor(XMPPClient.getInstance().connection).pingConnection();

        return Result.success();
    }
}
