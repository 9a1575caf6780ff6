/*
 * Handles the likers option. It closes the sheet and asks the like presenter for the users who
 * liked the current post.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class PostDetailActivity$12 implements View.OnClickListener {
    final PostDetailActivity activity;
    final BottomSheetDialog dialog;

    PostDetailActivity$12(PostDetailActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Reads activity.postId as it is at tap time and reaches the presenter through the static
        // getPostLikePresenter bridge.
        PostDetailActivity.getPostLikePresenter(activity).loadLikes(activity.postId);
    }
}
