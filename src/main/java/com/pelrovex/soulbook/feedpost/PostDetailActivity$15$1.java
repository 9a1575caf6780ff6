/*
 * Runs on the OK button of the delete confirmation. It asks the posts presenter to delete the post
 * and passes both the post id and the author id.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class PostDetailActivity$15$1 implements DialogInterface.OnClickListener {
    final PostDetailActivity$15 owner;

    PostDetailActivity$15$1(PostDetailActivity$15 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PostDetailActivity.getPostsListPresenter(owner.activity).deletePost(owner.activity.postId, owner.activity.authorId);
    }
}
