/*
 * Forwards a pull-to-refresh gesture to the fragment's onRefresh, which reloads the stored
 * requests.
 */
package com.pelrovex.soulbook.notifications;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class NotificationsConnectFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationsConnectFragment fragment;

    NotificationsConnectFragment$1(NotificationsConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
