package com.pelrovex.soulbook.notifications;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh listener bound to one fragment; the refresh itself runs natively.
 */
class NotificationsActivitiesFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationsActivitiesFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    NotificationsActivitiesFragment$1(NotificationsActivitiesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public native void onRefresh();
}
