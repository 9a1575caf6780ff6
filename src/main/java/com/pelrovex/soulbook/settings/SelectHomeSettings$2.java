/*
 * Sends whatever option the screen holds at click time, which is the stored one if the switch was
 * never touched.
 */
package com.pelrovex.soulbook.settings;

import android.view.View;

/**
 * Button listener: saves the chosen home screen.
 */
class SelectHomeSettings$2

        implements View.OnClickListener {

    final SelectHomeSettings settings;

    @Override
    public void onClick(View view) {
        SelectHomeSettings.sendHomeOption(settings, SelectHomeSettings.getHomeOption(settings));
    }

    SelectHomeSettings$2(SelectHomeSettings settings) {
        this.settings = settings;
    }
}
