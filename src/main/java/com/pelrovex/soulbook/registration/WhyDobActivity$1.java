package com.pelrovex.soulbook.registration;

import android.view.View;

/**
 * Click listener holding its activity; onClick is native and needs libsquid loaded first.
 */
class WhyDobActivity$1

        implements View.OnClickListener {

    final WhyDobActivity activity;

    static {
        System.loadLibrary("squid");
    }

    @Override
    public native void onClick(View view);

    WhyDobActivity$1(WhyDobActivity activity) {
        this.activity = activity;
    }
}
