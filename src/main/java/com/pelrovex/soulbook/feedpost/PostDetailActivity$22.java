package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;

import java.util.Comparator;

/**
 * Orders comment headers. compare has Object parameters, so compareNewestFirst does the typed comparison.
 */
class PostDetailActivity$22 implements Comparator<Object> {

    PostDetailActivity$22(PostDetailActivity activity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNewestFirst((ParentCommentHeader) o1, (ParentCommentHeader) o2);
    }

    public int compareNewestFirst(ParentCommentHeader first, ParentCommentHeader second) {
        return second.getCreatedTime().compareTo(first.getCreatedTime());
    }
}
