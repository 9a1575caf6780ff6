package com.pelrovex.soulbook.feedpost;

import android.content.Context;

import com.pelrovex.soulbook.feedpost.customviews.ReportUserAlertDialog;

/**
 * Report user dialog. onReportSelected receives the chosen reason id and the reportFor value given at
 * construction.
 */
class PostDetailActivity$19$1 extends ReportUserAlertDialog {
    final PostDetailActivity$19 owner;

    PostDetailActivity$19$1(PostDetailActivity$19 owner, Context context, int reportFor) {
        super(context, reportFor);
        this.owner = owner;
    }

    @Override
    public void onReportSelected(int reportReasonId, int reportFor) {
        PostDetailActivity.getPostsListPresenter(owner.activity).reportUser(owner.activity, owner.activity.authorId, reportFor);
    }
}
