package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.feedpost.model.ParentCommentHeader;

import java.util.Comparator;

/**
 * Orders comment headers. compare has Object parameters, so a does the typed comparison.
 */
class PostDetailActivity$22 implements Comparator<Object> {
    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$22(PostDetailActivity activity) {
    }

    @Override
    public native int compare(Object o1, Object o2);


    public native int a(ParentCommentHeader first, ParentCommentHeader second);
}
