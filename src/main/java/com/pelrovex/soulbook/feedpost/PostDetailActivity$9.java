/*
 * Handles the copy-link option. It closes the sheet and calls copyPostLink through its static
 * bridge, which copies the short link and flashes a message when the post has one.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.dorvavio.model.Post;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$9 implements View.OnClickListener {
    final PostDetailActivity activity;
    final Post post;
    final BottomSheetDialog dialog;

    PostDetailActivity$9(PostDetailActivity activity, Post post, BottomSheetDialog dialog) {
        this.activity = activity;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        PostDetailActivity.copyPostLink(activity);
    }
}
