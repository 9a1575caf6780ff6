package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet action that opens the report user dialog, PostDetailActivity$19$1.
 */
class PostDetailActivity$19 implements View.OnClickListener {
    final PostDetailActivity activity;
    final BottomSheetDialog dialog;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$19(PostDetailActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View view);
}
