/*
 * Handles a tap on the first tagged name. It reads the post from the local provider by id and,
 * when that post exists with a tag list, shows those users in a bottom sheet.
 */
package com.pelrovex.soulbook.feedpost;

import com.dorvavio.model.Post;

import android.view.View;

class PostDetailActivity$6 implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailActivity$6(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Post post = activity.postProvider.findById(activity.postId);
        // Uses the provider's copy, not the activity's post field, so nothing opens when the
        // provider has no entry for this id.
        if (post != null && post.getTaggedConnectsNames() != null) {
            activity.showUserListSheet(new PostDetailActivity$6$1(this, activity, post.getTaggedConnectsNames()));
        }
    }
}
