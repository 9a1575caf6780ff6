/*
 * A WorkManager Worker whose doWork is native. WorkManager runs doWork off the main thread and
 * uses the returned Result to decide success, failure or retry.
 */
package com.pelrovex.soulbook.chat.service;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class XmppSyncedConnectionTask extends Worker {
    static {
        System.loadLibrary("squid");
    }

    public XmppSyncedConnectionTask(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public native ListenableWorker.Result doWork();
}
