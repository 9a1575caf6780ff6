/*
 * Binds the webcast WebView and progress layout onto the activity's fields, with each view id
 * chosen at runtime from ValueLookup results. Unbinding is native.
 */
package com.pelrovex.soulbook;

import lookup.ValueLookup;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class WebCastViewActivity_ViewBinding implements Unbinder {
    private WebCastViewActivity target;

    static {
        System.loadLibrary("squid");
    }

    @UiThread
    public WebCastViewActivity_ViewBinding(WebCastViewActivity target, View source) {
        this.target = target;

        // The view id is picked from a value looked up at runtime
        int webcastIdSwitch = ValueLookup.get(63);
        // A negative lookup result selects R.id.wvWebcast, zero selects the second constant and
        // any positive value the first; findRequiredViewAsType throws if no view of the right type
        // has that id.
        target.wvWebcast = Utils.findRequiredViewAsType(source, webcastIdSwitch >= 0 ? webcastIdSwitch != 0 ? 2131364488 : 2131364315 : R.id.wvWebcast, ValueLookup.get("67"), WebView.class);
        int progressIdSwitch = ValueLookup.get(64);
        // Same three-way pattern: negative selects the numeric constant, zero R.id.progressBar,
        // positive R.id.profile_photo.
        target.progressBar = Utils.findRequiredViewAsType(source, progressIdSwitch >= 0 ? progressIdSwitch != 0 ? R.id.profile_photo : R.id.progressBar : 1623055668, ValueLookup.get("48"), LinearLayout.class);
    }

    @Override
    public native void unbind();
}
