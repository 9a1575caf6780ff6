/*
 * Focus listener for a view of CreatePostActivity; onFocusChange gets hasFocus true when the view
 * gains focus and false when it loses it.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class CreatePostActivity$6 implements View.OnFocusChangeListener {
    final CreatePostActivity activity;

    static {
        System.loadLibrary("squid");
    }

    CreatePostActivity$6(CreatePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onFocusChange(View v, boolean hasFocus);
}
