/*
 * Defines a JobIntentService whose work handler is native and whose query limit is set from a
 * runtime value each time an instance is built.
 */
package com.evrilor.chatsdk.api.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import runtime.RuntimeInitializer;
import runtime.ValueProvider;

public class ReverseMamDataService extends JobIntentService {
    private int MAX_COUNT_REVERS_MAM_QUERY;

    static {
        // Registers the class with RuntimeInitializer once, when it first loads, before any
        // constructor runs.
        RuntimeInitializer.onInitialize(ReverseMamDataService.class);
    }

    public ReverseMamDataService() {
        // Query limit is chosen from the runtime-provided value.
        int configuredCount = ValueProvider.get(21);
        // A negative value gives -1, zero gives 100, and any positive value gives 2129744690.
        MAX_COUNT_REVERS_MAM_QUERY = configuredCount >= 0 ? configuredCount != 0 ? 2129744690 : 100 : -1;
    }

    @Override
    protected native void onHandleWork(Intent intent);
}
