/*
 * Background job service in which the only work handler is native.
 */
package com.evrilor.chatsdk.api.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import runtime.RuntimeInitializer;

public class MarkersIntentService extends JobIntentService {

    // Binds the native implementations of this class's methods.
    static {
        RuntimeInitializer.onInitialize(MarkersIntentService.class);
    }

    /**
     * Called on a background thread for each enqueued Intent, one at a time.
     */
    @Override
    protected native void onHandleWork(@NonNull Intent intent);
}
