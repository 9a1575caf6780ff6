/*
 * Background job whose work reads the long "after" extra from its intent, using 0 when absent.
 */
package com.evrilor.chatsdk.api.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class UpdateMarkerToServer extends JobIntentService {
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        long after = intent.getLongExtra("after", 0);
    }
}
