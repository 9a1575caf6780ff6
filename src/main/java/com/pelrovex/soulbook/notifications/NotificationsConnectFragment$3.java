package com.pelrovex.soulbook.notifications;

import androidx.appcompat.widget.SearchView;

/**
 * Handles search text on every change and on submit; both results come from native code.
 */
class NotificationsConnectFragment$3 implements SearchView.OnQueryTextListener {
    final NotificationsConnectFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    NotificationsConnectFragment$3(NotificationsConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native boolean onQueryTextChange(String query);

    @Override
    public native boolean onQueryTextSubmit(String query);
}
