/*
 * Binds the fragment's five view fields, including the search view, to an inflated layout and
 * clears them on unbind. Each id is chosen by the sign of a number from ValueLookup: positive
 * picks the first id of the ternary, zero the second and negative the third. The description
 * passed with each id also comes from ValueLookup. A missing view, or one of the wrong type, makes
 * findRequiredViewAsType throw.
 */
package com.pelrovex.soulbook.notifications;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class NotificationsConnectFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private NotificationsConnectFragment target;

    @Override
    public void unbind() {
        NotificationsConnectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressDialog = null;
        target.textErrorStatus = null;
        target.connectRequestListView = null;
        target.mSwipeRefreshLayout = null;
        // All five fields are cleared here, so the fragment must not touch its views after unbind.
        target.svRequest = null;
    }

    @UiThread
    public NotificationsConnectFragment_ViewBinding(NotificationsConnectFragment target, View source) {
        this.target = target;
        // Each lookup repeats the same sign test on its own number, so two fields can resolve
        // through different branches.
        int get = ValueLookup.get(590);
        target.progressDialog = Utils.findRequiredViewAsType(source, get >= 0 ? get != 0 ? 1359691391 : R.id.progressDialog : R.id.rootLayout, ValueLookup.get("327"), ProgressBar.class);
        int get1 = ValueLookup.get(591);
        target.textErrorStatus = Utils.findRequiredViewAsType(source, get1 >= 0 ? get1 != 0 ? com.selrario.app.R.id.tag_on_receive_content_mime_types : -12762658 : R.id.textErrorStatus, ValueLookup.get("332"), TextView.class);
        int get2 = ValueLookup.get(592);
        target.connectRequestListView = Utils.findRequiredViewAsType(source, get2 >= 0 ? get2 != 0 ? R.id.connectRequestListView : com.selrario.app.R.id.cos : R.id.connect_lay, ValueLookup.get("467"), RecyclerView.class);
        int get3 = ValueLookup.get(593);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, get3 >= 0 ? get3 != 0 ? R.id.sharedValueUnset : R.id.textAudioUploading : R.id.swiperefresh, ValueLookup.get("468"), SwipeRefreshLayout.class);
        int get4 = ValueLookup.get(594);
        target.svRequest = Utils.findRequiredViewAsType(source, get4 >= 0 ? get4 != 0 ? 1065681889 : com.selrario.app.R.id.sawtooth : R.id.search_request, ValueLookup.get("469"), SearchView.class);
    }
}
