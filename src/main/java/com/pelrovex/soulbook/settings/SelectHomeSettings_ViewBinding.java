/*
 * Binds the screen's switch and button from the root view and clears them in unbind.
 */
package com.pelrovex.soulbook.settings;

import lookup.ValueLookup;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class SelectHomeSettings_ViewBinding implements Unbinder {

    private SelectHomeSettings target;


    @UiThread
    public SelectHomeSettings_ViewBinding(SelectHomeSettings target, View source) {
        this.target = target;

        // The view id is chosen from a looked-up value.
        int swHomeKey = ValueLookup.get(729);
        // A positive key binds R.id.swHome, zero binds swipeRefreshLayout and a negative key binds
        // soulEditLayoutEducation; each is required and cast to SwitchCompat.
        target.swHome = Utils.findRequiredViewAsType(source, swHomeKey >= 0 ? swHomeKey != 0 ? R.id.swHome : R.id.swipeRefreshLayout : R.id.soulEditLayoutEducation, ValueLookup.get("581"), SwitchCompat.class);
        int btnLaunchKey = ValueLookup.get(730);
        // Here a negative key picks R.id.btnLaunch, while zero and positive keys pick the other
        // two ids.
        target.btnLaunch = Utils.findRequiredViewAsType(source, btnLaunchKey >= 0 ? btnLaunchKey != 0 ? R.id.bounceStart : androidx.browser.R.id.accessibility_custom_action_29 : R.id.btnLaunch, ValueLookup.get("582"), Button.class);
    }

    @Override
    public void unbind() {
        SelectHomeSettings target = this.target;
        // A second unbind throws, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.swHome = null;
        target.btnLaunch = null;
    }
}
