/*
 * Binds the fragment's four view fields to views in an inflated layout and clears them again on
 * unbind. Each lookup gets its view id from a three-way choice on a number read through
 * ValueLookup, and its description from a string read the same way. findRequiredViewAsType throws
 * when no view of the required type has the chosen id.
 */
package com.pelrovex.soulbook.notifications;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

/**
 * Binds the fragment's view fields to the inflated layout.
 */
public class NotificationsActivitiesFragment_ViewBinding implements Unbinder {
    private NotificationsActivitiesFragment target;

    @Override
    public void unbind() {
        NotificationsActivitiesFragment target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressDialog = null;
        target.textErrorStatus = null;
        target.connectRequestListView = null;
        target.mSwipeRefreshLayout = null;
    }

    @UiThread
    public NotificationsActivitiesFragment_ViewBinding(NotificationsActivitiesFragment target, View source) {
        this.target = target;
        // A positive value picks the first id, zero the second and a negative value the third;
        // each lookup below repeats this with its own number.
        int get = ValueLookup.get(586);
        target.progressDialog = Utils.findRequiredViewAsType(source, get >= 0 ? get != 0 ? R.id.progressDialog : R.id.rlLandscape : R.id.sendingLay, ValueLookup.get("327"), ProgressBar.class);
        int get1 = ValueLookup.get(587);
        target.textErrorStatus = Utils.findRequiredViewAsType(source, get1 >= 0 ? get1 != 0 ? 1695299176 : R.id.textErrorStatus : 9644180, ValueLookup.get("332"), TextView.class);
        int get2 = ValueLookup.get(588);
        target.connectRequestListView = Utils.findRequiredViewAsType(source, get2 >= 0 ? get2 != 0 ? 1065681384 : 1220630310 : R.id.connectRequestListView, ValueLookup.get("467"), RecyclerView.class);
        int get3 = ValueLookup.get(589);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, get3 >= 0 ? get3 != 0 ? R.id.swiperefresh : 1065682061 : R.id.soundPlay, ValueLookup.get("468"), SwipeRefreshLayout.class);
    }
}
