/*
 * Records the switch position as the screen's home option; nothing is sent until the save button
 * is pressed.
 */
package com.pelrovex.soulbook.settings;

import android.widget.CompoundButton;

import com.dorvavio.model.HomeSettingPreference;

/**
 * Switch listener: on makes the feed the home screen, off the chats.
 */
class SelectHomeSettings$1

        implements CompoundButton.OnCheckedChangeListener {

    final SelectHomeSettings settings;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The enum ordinal is what is kept, so the option is an int that is compared against
        // ordinals elsewhere.
        SelectHomeSettings.setHomeOption(settings, isChecked ? HomeSettingPreference.HomeScreenEnum.FEEDS.ordinal()
                : HomeSettingPreference.HomeScreenEnum.CHAT.ordinal());
    }

    SelectHomeSettings$1(SelectHomeSettings settings) {
        this.settings = settings;
    }
}
