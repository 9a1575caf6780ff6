/*
 * Sends story and moment requests to MomentsService. Request 0 carries a whole Moment under
 * EXTRA_MOMENT. Requests 1, 4, 5, 9 and 10 carry only a moment id under EXTRA_MOMENT_ID.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.MomentsService;
import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.models.Moment;

public class MomentsServiceRequestInitiator extends RequestInitiator {
    public MomentsServiceRequestInitiator(Context context) {
        super(context, MomentsService.class);
    }

    /**
     * Moment must be Serializable or Parcelable for putExtra to accept it.
     */
    public void sendMoment(Moment moment) {
        Intent intent = createIntent(0);
        intent.putExtra(MomentsService.EXTRA_MOMENT, moment);
        send(intent);
    }

    /**
     * Requests 2 (the user's own stories) and 3 (the connections' stories) carry nothing.
     */
    public void requestMyStories() {
        send(createIntent(2));
    }

    public void requestStories() {
        send(createIntent(3));
    }

    public void deleteMoment(String momentId) {
        Intent intent = createIntent(1);
        intent.putExtra(MomentsService.EXTRA_MOMENT_ID, momentId);
        send(intent);
    }

    /**
     * Requests 10, 9, 4 and 5 below build the same single-id intent; only the request number tells
     * the service which action to take.
     */
    public void requestStoredStory(String momentId) {
        Intent intent = createIntent(10);
        intent.putExtra(MomentsService.EXTRA_MOMENT_ID, momentId);
        send(intent);
    }

    public void publishMoment(String momentId) {
        Intent intent = createIntent(9);
        intent.putExtra(MomentsService.EXTRA_MOMENT_ID, momentId);
        send(intent);
    }

    public void sendViewed(String momentId) {
        Intent intent = createIntent(4);
        intent.putExtra(MomentsService.EXTRA_MOMENT_ID, momentId);
        send(intent);
    }

    public void requestViews(String momentId) {
        Intent intent = createIntent(5);
        intent.putExtra(MomentsService.EXTRA_MOMENT_ID, momentId);
        send(intent);
    }
}
