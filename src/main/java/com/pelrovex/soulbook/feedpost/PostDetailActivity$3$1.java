package com.pelrovex.soulbook.feedpost;

import com.dorvavio.services.initiators.PostServiceRequestInitiator;

import com.pelrovex.soulbook.util.Utils;

/**
 * Callback from Utils for PostDetailActivity$3. The continueListening flag is passed back to onCallback.
 */
class PostDetailActivity$3$1 implements Utils.Callback {
    final PostDetailActivity$3 owner;

    PostDetailActivity$3$1(PostDetailActivity$3 owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(boolean continueListening) {
        if (continueListening) {
            new PostServiceRequestInitiator(owner.activity).appealPost(owner.activity.postId);
        }
    }
}
