package com.pelrovex.soulbook.registration;

import android.view.View;

/**
 * Click listener of the close image: finishes its activity.
 */
class WhyDobActivity$1

        implements View.OnClickListener {

    final WhyDobActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    WhyDobActivity$1(WhyDobActivity activity) {
        this.activity = activity;
    }
}
