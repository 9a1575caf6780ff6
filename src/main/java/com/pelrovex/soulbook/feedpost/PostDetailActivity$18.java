/*
 * Handles the report-post option. It closes the sheet and constructs the report dialog
 * PostDetailActivity$18$1 with reportFor 0; a selection there reports the post and marks the
 * screen reported.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$18 implements View.OnClickListener {
    final PostDetailActivity activity;
    final BottomSheetDialog dialog;

    PostDetailActivity$18(PostDetailActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new PostDetailActivity$18$1(this, activity, 0);
    }
}
