package com.pelrovex.soulbook.settings;

import android.widget.CompoundButton;

/**
 * Switch listener; onCheckedChanged is native and needs libsquid loaded first.
 */
class SelectHomeSettings$1

        implements CompoundButton.OnCheckedChangeListener {

    final SelectHomeSettings settings;

    static {
        System.loadLibrary("squid");
    }

    @Override
    public native void onCheckedChanged(CompoundButton buttonView, boolean isChecked);

    SelectHomeSettings$1(SelectHomeSettings settings) {
        this.settings = settings;
    }
}
