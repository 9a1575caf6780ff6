/*
 * A JobIntentService that registers its class with RuntimeInitializer on load and runs its queued
 * work in native onHandleWork.
 */
package com.pelrovex.soulbook.chat;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import runtime.RuntimeInitializer;

public class ConnectionsListUpdateTask extends JobIntentService {
    static {
        RuntimeInitializer.onInitialize(ConnectionsListUpdateTask.class);
    }

    @Override
    protected native void onHandleWork(Intent intent);
}
