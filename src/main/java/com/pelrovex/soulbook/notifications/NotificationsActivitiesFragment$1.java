/*
 * Forwards a pull-to-refresh gesture to the fragment's onRefresh, which reloads the first page of
 * activities from the server.
 */
package com.pelrovex.soulbook.notifications;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener bound to one fragment.
 */
class NotificationsActivitiesFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationsActivitiesFragment fragment;

    NotificationsActivitiesFragment$1(NotificationsActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }
}
