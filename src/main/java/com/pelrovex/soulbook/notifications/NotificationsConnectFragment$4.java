/*
 * Predicate for CollectionUtils.select that keeps users whose connect status equals
 * ConnectionsViewModel.PENDING; an element that is not a User makes evaluate throw a
 * ClassCastException.
 */
package com.pelrovex.soulbook.notifications;

import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;

import org.apache.commons.collections4.Predicate;

/**
 * Keeps the users whose request to the signed-in user is pending.
 */
class NotificationsConnectFragment$4 implements Predicate {

    NotificationsConnectFragment$4(NotificationsConnectFragment fragment) {
    }

    public boolean isIncomingRequest(User user) {
        return user.getConnectStatus() == ConnectionsViewModel.PENDING;
    }

    @Override
    public boolean evaluate(Object obj) {
        return isIncomingRequest((User) obj);
    }
}
