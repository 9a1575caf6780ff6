package com.pelrovex.soulbook.notifications;

import androidx.appcompat.widget.SearchView;

/**
 * Runs when the request search view is closed: the whole list shows again.
 */
class NotificationsConnectFragment$2 implements SearchView.OnCloseListener {
    final NotificationsConnectFragment fragment;

    NotificationsConnectFragment$2(NotificationsConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onClose() {
        NotificationsConnectFragment.getAdapter(fragment).filter("");
        return false;
    }
}
