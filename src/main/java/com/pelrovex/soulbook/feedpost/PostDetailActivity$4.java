/*
 * Hides the tapped view. It is set on the link-copied message, so a tap dismisses that message
 * early.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class PostDetailActivity$4 implements View.OnClickListener {

    PostDetailActivity$4(PostDetailActivity activity) {
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
