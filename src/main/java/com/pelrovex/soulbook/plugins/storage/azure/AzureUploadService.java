/*
 * Intent service whose worker name is read from ValueLookup; intent handling and the helpers a and
 * b are native, and attempts is an int field starting at zero.
 */
package com.pelrovex.soulbook.plugins.storage.azure;

import lookup.ValueLookup;

import android.app.IntentService;
import android.content.Intent;

public class AzureUploadService extends IntentService {
    static {
        System.loadLibrary("squid");
    }

    native static void a(AzureUploadService azureUploadService, Intent intent);
    public AzureUploadService(){
        super(ValueLookup.get("501"));
    }

    @Override
    protected native void onHandleIntent(Intent intent) ;

    private native void b(Intent intent);

    int attempts = 0;

}
