package com.pelrovex.soulbook.notifications;

import androidx.appcompat.widget.SearchView;

/**
 * Runs when the request search view is closed; native code decides the return value.
 */
class NotificationsConnectFragment$2 implements SearchView.OnCloseListener {
    final NotificationsConnectFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    NotificationsConnectFragment$2(NotificationsConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native boolean onClose();
}
