/*
 * Handles the Cancel option on the author's sheet. It closes the sheet and does nothing else, so
 * the activity argument is not kept.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$16 implements View.OnClickListener {
    final BottomSheetDialog dialog;

    PostDetailActivity$16(PostDetailActivity activity, BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
