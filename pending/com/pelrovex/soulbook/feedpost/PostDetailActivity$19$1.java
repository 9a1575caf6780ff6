package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.customviews.ReportUserAlertDialog;

/**
 * Report user dialog. c receives the chosen reason id and the reportFor value given at
 * construction.
 */
class PostDetailActivity$19$1 extends ReportUserAlertDialog {
    final PostDetailActivity$19 owner;

    static {
        System.loadLibrary("squid");
    }

    PostDetailActivity$19$1(PostDetailActivity$19 owner, Context context, int reportFor) {
        super(context, reportFor);
        this.owner = owner;
    }

    @Override
    public native void c(int reportReasonId, int reportFor);
}
