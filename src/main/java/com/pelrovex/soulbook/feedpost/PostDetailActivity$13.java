/*
 * Runs after the delay that copyPostLink posts and hides the link-copied message.
 */
package com.pelrovex.soulbook.feedpost;

class PostDetailActivity$13 implements Runnable {
    final PostDetailActivity activity;

    PostDetailActivity$13(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PostDetailActivity.hideCopyMessage(activity);
    }
}
