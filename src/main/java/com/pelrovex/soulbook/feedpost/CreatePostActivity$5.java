/*
 * Click handler for another view of CreatePostActivity, storing the activity passed in for use by
 * onClick.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class CreatePostActivity$5 implements View.OnClickListener {
    final CreatePostActivity activity;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$5(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
