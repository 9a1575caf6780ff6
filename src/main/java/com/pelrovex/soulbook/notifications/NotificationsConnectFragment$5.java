/*
 * Predicate for CollectionUtils.select that keeps users whose connect status equals
 * ConnectionsViewModel.MINE; showRequests places these after the PENDING ones.
 */
package com.pelrovex.soulbook.notifications;

import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.User;

import org.apache.commons.collections4.Predicate;

/**
 * Keeps the users the signed-in user has sent a request to.
 */
class NotificationsConnectFragment$5 implements Predicate {

    NotificationsConnectFragment$5(NotificationsConnectFragment fragment) {
    }

    public boolean isOutgoingRequest(User user) {
        return user.getConnectStatus() == ConnectionsViewModel.MINE;
    }

    @Override
    public boolean evaluate(Object obj) {
        return isOutgoingRequest((User) obj);
    }
}
