package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.PostService;
import com.dorvavio.services.RequestInitiator;

/**
 * Helper class used by clients to send requests to PostService
 */
public class PostServiceRequestInitiator extends RequestInitiator {
    public PostServiceRequestInitiator(final Context context){
        super(context, PostService.class);
    }

    public void requestPost(final String postDetails){
        // Request code 11 selects the post operation; the details string is stored under
        // PostService.UrlKey, which PostService reads back.
        Intent intent = createRequestIntent(11);
        intent.putExtra(PostService.UrlKey,postDetails);
        this.dispatchRequest(intent);
    }
}
