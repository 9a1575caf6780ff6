/*
 * Search listener for the requests list that passes every query change and each submit to the
 * adapter's filter. Returning true marks both events as handled, so SearchView does not run its
 * own default handling for them.
 */
package com.pelrovex.soulbook.notifications;

import androidx.appcompat.widget.SearchView;

/**
 * Filters the requests by name on every change and on submit.
 */
class NotificationsConnectFragment$3 implements SearchView.OnQueryTextListener {
    final NotificationsConnectFragment fragment;

    NotificationsConnectFragment$3(NotificationsConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        NotificationsConnectFragment.getAdapter(fragment).filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        NotificationsConnectFragment.getAdapter(fragment).filter(query);
        return true;
    }
}
