/*
 * Handles the appeal button on the reported-post cover by asking for confirmation. On yes,
 * PostDetailActivity$3$1 sends an appeal request for the current post id.
 */
package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.util.Utils;

import android.view.View;

class PostDetailActivity$3 implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailActivity$3(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.showConfirmDialog(activity, activity.getString(in.dorvavio.mobile.R.string.appeal_confirm), new PostDetailActivity$3$1(this));
    }
}
