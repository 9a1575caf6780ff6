/*
 * Handles the retry button. It hides the retry layout, shows the spinner and asks the posts
 * presenter to fetch the post again by its current id.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class PostDetailActivity$5 implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailActivity$5(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.layoutRetry.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        PostDetailActivity.getPostsListPresenter(activity).fetchPostDetail(activity.postId);
    }
}
