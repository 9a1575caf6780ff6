package com.pelrovex.soulbook.settings;

import android.view.View;

/**
 * Button listener; onClick is native and needs libsquid loaded first.
 */
class SelectHomeSettings$2

        implements View.OnClickListener {

    final SelectHomeSettings settings;

    static {
        System.loadLibrary("squid");
    }

    @Override
    public native void onClick(View view);

    SelectHomeSettings$2(SelectHomeSettings settings) {
        this.settings = settings;
    }
}
