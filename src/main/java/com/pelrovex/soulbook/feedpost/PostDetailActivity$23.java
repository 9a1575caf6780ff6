/*
 * Observes the comment adapter. When the whole data set changes, it clears the comment loading
 * flag and hides the progress bar.
 */
package com.pelrovex.soulbook.feedpost;

import androidx.recyclerview.widget.RecyclerView;

class PostDetailActivity$23 extends RecyclerView.AdapterDataObserver {
    final PostDetailActivity activity;

    PostDetailActivity$23(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        PostDetailActivity.setLoadingComments(activity, false);
    }
}
