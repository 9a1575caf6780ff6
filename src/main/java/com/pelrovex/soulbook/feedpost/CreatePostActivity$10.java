/*
 * Handles a click on one view of CreatePostActivity, keeping the activity it was built with for
 * its onClick body.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class CreatePostActivity$10 implements View.OnClickListener {
    final CreatePostActivity activity;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$10(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
