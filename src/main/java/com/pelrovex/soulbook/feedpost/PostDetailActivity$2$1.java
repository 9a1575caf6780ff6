package com.pelrovex.soulbook.feedpost;

import com.pelrovex.soulbook.util.Utils;

/**
 * Callback from Utils for PostDetailActivity$2. The continueListening flag is passed back to onCallback.
 */
class PostDetailActivity$2$1 implements Utils.Callback {
    final PostDetailActivity$2 owner;

    PostDetailActivity$2$1(PostDetailActivity$2 owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(boolean continueListening) {
        if (continueListening) {
            PostDetailActivity.setProfanityHidden(owner.activity, false);
        }
    }
}
