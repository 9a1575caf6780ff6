/*
 * Network callback tied to one upload: the constructor captures the service, an id and the intent
 * in final fields that stay fixed for the callback's life, and the onSuccess, onFailure and
 * onError handlers are native.
 */
package com.pelrovex.soulbook.plugins.storage.azure;

import android.content.Intent;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

class AzureUploadService$1 extends NetworkCallback {

    final AzureUploadService service;
    final String id;
    final Intent intent;
    static {
        System.loadLibrary("squid");
    }

    AzureUploadService$1(AzureUploadService azureUploadService, String id, Intent intent1) {
        service = azureUploadService;
        this.id = id;
        intent = intent1;
    }

    @Override
    public native void onSuccess(Object response);

    @Override
    public native void onFailure(Object response);

    @Override
    public native void onError(Object response);
}
