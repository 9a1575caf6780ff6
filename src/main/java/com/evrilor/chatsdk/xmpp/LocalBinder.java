/*
 * A Binder that holds its service through a weak reference, so getService returns null once that
 * service has been garbage-collected.
 */
package com.evrilor.chatsdk.xmpp;

import android.os.Binder;

import java.lang.ref.WeakReference;

public class LocalBinder<S> extends Binder {
    private final WeakReference<S> mService;
    public LocalBinder(S service) {
        mService = new WeakReference<S>(service);
    }
    public S getService() {
        return mService.get();
    }
}
