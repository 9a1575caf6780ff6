/*
 * Handles an option in the post's sheet. It closes the sheet and starts SharePostActivity with the
 * post id, using the same arguments as shareToOwnFeed.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.dorvavio.model.Post;
import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$10 implements View.OnClickListener {
    final PostDetailActivity activity;
    final Post post;
    final BottomSheetDialog dialog;

    PostDetailActivity$10(PostDetailActivity activity, Post post, BottomSheetDialog dialog) {
        this.activity = activity;
        this.post = post;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Only the post id and the fixed value 3 are passed, not the whole post.
        SharePostActivity.start(activity, post.getPostId(), 3);
    }
}
