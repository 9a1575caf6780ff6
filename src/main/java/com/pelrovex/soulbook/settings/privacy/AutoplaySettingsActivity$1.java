/*
 * Switch listener bound to one AutoplaySettingsActivity. On each toggle it first stores the new
 * state in the activity's field, then has the activity send that state to the server.
 */
package com.pelrovex.soulbook.settings.privacy;

import android.widget.CompoundButton;

class AutoplaySettingsActivity$1 implements CompoundButton.OnCheckedChangeListener {
    final AutoplaySettingsActivity activity;

    AutoplaySettingsActivity$1(AutoplaySettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AutoplaySettingsActivity.setAutoplayEnabled(activity, isChecked);
        AutoplaySettingsActivity.sendAutoplayPreference(activity, isChecked);
    }
}
