/*
 * ButterKnife binding that assigns DashboardFragment's three view fields from the inflated view,
 * then clears them on unbind.
 */
package com.pelrovex.soulbook.dashboard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;

    @UiThread
    public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is the wrong type, and
        // the quoted field name appears in that error.
        target.scrollViewDashboard = Utils.findRequiredViewAsType(source, R.id.scrollViewDashboard, "field 'scrollViewDashboard'", NestedScrollView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DashboardFragment target = this.target;
        // Unbinding works only once, because the target is nulled and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollViewDashboard = null;
        target.swipeRefreshLayout = null;
        target.toolbar = null;
    }
}
