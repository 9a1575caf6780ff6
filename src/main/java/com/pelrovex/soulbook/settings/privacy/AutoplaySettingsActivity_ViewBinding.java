/*
 * Binds the autoplay switch and the bottom navigation bar from the inflated layout into the
 * activity's fields, and unbind clears them again.
 */
package com.pelrovex.soulbook.settings.privacy;

import lookup.ValueLookup;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import in.dorvavio.mobile.R;

public class AutoplaySettingsActivity_ViewBinding implements Unbinder {
    private AutoplaySettingsActivity target;

    @UiThread
    public AutoplaySettingsActivity_ViewBinding(AutoplaySettingsActivity target, View source) {
        this.target = target;
        // each view id is picked from a runtime lookup value
        int navigationChoice = ValueLookup.get(741);
        // A negative lookup value takes the last id in the choice, zero the middle one and a
        // positive value the first; the switch below is picked the same way. The third argument is
        // the description used if the view is missing.
        target.BottomNavigationBar = Utils.findRequiredViewAsType(source,
                navigationChoice >= 0 ? navigationChoice != 0 ? 1255791089 : 1366870608 : R.id.navigation,
                ValueLookup.get("592"), BottomNavigationView.class);
        int toggleChoice = ValueLookup.get(742);
        target.autoplayToggle = Utils.findRequiredViewAsType(source,
                toggleChoice >= 0 ? toggleChoice != 0 ? R.id.autoplayToggle : -177613501 : com.selrario.app.R.id.BOTTOM_END,
                ValueLookup.get("593"), SwitchCompat.class);
    }

    @Override
    public void unbind() {
        AutoplaySettingsActivity target = this.target;
        // The first unbind nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.BottomNavigationBar = null;
        target.autoplayToggle = null;
    }
}
