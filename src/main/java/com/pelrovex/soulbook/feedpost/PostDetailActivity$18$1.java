package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.customviews.ReportPostAlertDialog;

/**
 * Report post dialog. onReportSelected receives the chosen reason id and the reportFor value given at
 * construction.
 */
class PostDetailActivity$18$1 extends ReportPostAlertDialog {
    final PostDetailActivity$18 owner;

    PostDetailActivity$18$1(PostDetailActivity$18 owner, Context context, int reportFor) {
        super(context, reportFor);
        this.owner = owner;
    }

    @Override
    public void onReportSelected(int reportReasonId, int reportFor) {
        PostDetailActivity.getPostsListPresenter(owner.activity).reportPost(owner.activity.postId, reportFor);
        owner.activity.setReported(true);
    }
}
