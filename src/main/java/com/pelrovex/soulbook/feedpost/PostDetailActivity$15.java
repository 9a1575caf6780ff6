/*
 * Handles the delete option on the author's own post. It closes the sheet, then opens an alert in
 * which OK deletes through PostDetailActivity$15$1 and Cancel only dismisses.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.appcompat.app.AlertDialog;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$15 implements View.OnClickListener {
    final PostDetailActivity activity;
    final BottomSheetDialog dialog;

    PostDetailActivity$15(PostDetailActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The sheet is dismissed before the alert is built, so only the confirmation stays on
        // screen.
        dialog.dismiss();
        new AlertDialog.Builder(activity).setMessage(in.dorvavio.mobile.R.string.delete_post_confirm)
                .setPositiveButton(android.R.string.ok, new PostDetailActivity$15$1(this))
                .setNegativeButton(android.R.string.cancel, new PostDetailActivity$15$2(this)).show();
    }
}
