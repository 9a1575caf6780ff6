/*
 * Handles a tap on the share count. It asks the like presenter for the users who shared the post,
 * as the sharers option in the author's sheet does.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class PostDetailActivity$8 implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailActivity$8(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PostDetailActivity.getPostLikePresenter(activity).loadShares(activity.postId);
    }
}
