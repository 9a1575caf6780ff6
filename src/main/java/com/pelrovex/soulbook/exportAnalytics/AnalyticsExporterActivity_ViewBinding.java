/*
 * ButterKnife binding for AnalyticsExporterActivity. The constructor finds the two buttons in the
 * given root view and forwards their clicks to getAndroid and getIos, and unbind detaches those
 * listeners. The target field marks whether the binding is still live.
 */
package com.pelrovex.soulbook.exportAnalytics;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class AnalyticsExporterActivity_ViewBinding implements Unbinder {

    private AnalyticsExporterActivity target;
    private View androidButton;
    private View iosButton;

    @UiThread
    public AnalyticsExporterActivity_ViewBinding(AnalyticsExporterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source; the method text is used in
        // that error message.
        view = Utils.findRequiredView(source, R.id.buttonAndroid, "method 'getAndroid'");
        androidButton = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a fast
        // double tap runs getAndroid once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getAndroid();
            }
        });
        view = Utils.findRequiredView(source, R.id.buttonIos, "method 'getIos'");
        iosButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getIos();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the buttons' references to the activity held through the
        // anonymous click classes.
        androidButton.setOnClickListener(null);
        androidButton = null;
        iosButton.setOnClickListener(null);
        iosButton = null;
    }
}
