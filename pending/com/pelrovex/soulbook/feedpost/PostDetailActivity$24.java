package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.feedpost.commentsadapter.CommentsSectionAdapter;

/**
 * Called when the comment list reaches its bottom. The activity argument is not stored.
 */
class PostDetailActivity$24 implements CommentsSectionAdapter.OnBottomReachedListener {
    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$24(PostDetailActivity activity) {
    }

    @Override
    public native void a(int position);
}
