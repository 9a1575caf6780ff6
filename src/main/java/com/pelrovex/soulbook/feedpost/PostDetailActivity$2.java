/*
 * Handles "see post" on the profanity cover by asking for confirmation. On yes,
 * PostDetailActivity$2$1 clears the profanity flag, so the details show unless the post is also
 * reported.
 */
package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.util.Utils;

import android.view.View;

class PostDetailActivity$2 implements View.OnClickListener {
    final PostDetailActivity activity;

    PostDetailActivity$2(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.showConfirmDialog(activity, activity.getString(in.dorvavio.mobile.R.string.see_post_confirm), new PostDetailActivity$2$1(this));
    }
}
