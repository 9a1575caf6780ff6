package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet action that opens a confirmation dialog, whose buttons are handled by $17$1 and
 * $17$2.
 */
class PostDetailActivity$17 implements View.OnClickListener {
    final PostDetailActivity activity;
    final BottomSheetDialog dialog;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$17(PostDetailActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View view);
}
