/*
 * Asks FeedService for dashboard feeds, or for feeds described by caller-built FeedDetails, which
 * travel as a single extra.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.FeedService;
import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.models.FeedDetails;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FeedServiceRequestInitiator extends RequestInitiator {
    public FeedServiceRequestInitiator(Context context) {
        super(context, FeedService.class);
    }

    //default feed
    public static Date defaultFeedDate() {
        // The result is now plus one calendar day in UTC. UTC has no daylight shifts, so the
        // instant is always 24 hours after the call.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.add(Calendar.DAY_OF_MONTH, 1);
        return instance.getTime();
    }

    public void requestDashboardFeed(FeedService.FeedSource feedSource, boolean isLoggedInUser) {
        requestFeedForDate(defaultFeedDate(), feedSource, isLoggedInUser);
    }

    /**
     * Request 0 is always a dashboard feed with a null id; only the date, source and logged-in
     * flag vary.
     */
    public void requestFeedForDate(Date date, FeedService.FeedSource feedSource, boolean isLoggedInUser) {
        FeedDetails feedDetails = new FeedDetails();
        feedDetails.setFeedSource(feedSource);
        feedDetails.setType(FeedService.FeedType.DASHBOARD);
        feedDetails.setId(null);
        feedDetails.setDateTime(date);
        feedDetails.setLoggedInUser(isLoggedInUser);

        Intent intent = createIntent(0);
        intent.putExtra(FeedService.EXTRA_FEED_DETAILS, feedDetails);
        send(intent);
    }

    /**
     * Request 2 sends the details as given, without setting any field.
     */
    public void requestFeedDetails(FeedDetails feedDetails) {
        Intent intent =  createIntent(2);
        intent.putExtra(FeedService.EXTRA_FEED_DETAILS, feedDetails);
        send(intent);
    }
}
