/*
 * Network callback whose three response hooks c, d and e are native methods; its constructor
 * stores nothing from the service it receives.
 */
package com.pelrovex.soulbook.plugins.storage.azure;

import com.pelrovex.soulbook.networkservice.NetworkCallback;

class AzureRetryService$3 extends NetworkCallback {
    static {
        System.loadLibrary("squid");
    }

    AzureRetryService$3(AzureRetryService service) {
    }

    @Override
    public native void c(Object response);

    @Override
    public native void d(Object response);

    @Override
    public native void e(Object response);
}
