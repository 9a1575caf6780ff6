/*
 * Runs on the OK button of the hide confirmation. It records the post as reported in the local
 * post provider and marks the screen reported, which hides the post details.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class PostDetailActivity$17$1 implements DialogInterface.OnClickListener {
    final PostDetailActivity$17 owner;

    PostDetailActivity$17$1(PostDetailActivity$17 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.postProvider.addReportedPost(owner.activity.postId);
        owner.activity.setReported(true);
    }
}
