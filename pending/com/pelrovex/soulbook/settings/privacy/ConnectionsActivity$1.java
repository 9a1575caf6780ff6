package com.pelrovex.soulbook.settings.privacy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher bound to one ConnectionsActivity. All three callbacks are native and receive the
 * text of the field it is attached to.
 */
class ConnectionsActivity$1 implements TextWatcher {
    final ConnectionsActivity activity;

    ConnectionsActivity$1(ConnectionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void beforeTextChanged(CharSequence s, int start, int count, int after);

    @Override
    public native void onTextChanged(CharSequence s, int start, int before, int count);

    @Override
    public native void afterTextChanged(Editable s);

    static {
        System.loadLibrary("squid"); }   }
