/*
 * Bottom-reached listener for the comment adapter. It only logs the position, because paging is
 * driven by the scroll listener instead.
 */
package com.pelrovex.soulbook.feedpost;

import com.dorvavio.Utils.Logger;

import com.pelrovex.soulbook.feedpost.commentsadapter.CommentsSectionAdapter;

class PostDetailActivity$24 implements CommentsSectionAdapter.OnBottomReachedListener {

    PostDetailActivity$24(PostDetailActivity activity) {
    }

    @Override
    public void onBottomReached(int position) {
        Logger.debug("Last comment shown at " + position);
    }
}
