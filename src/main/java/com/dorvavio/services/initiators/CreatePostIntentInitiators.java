/*
 * Sends post creation and editing requests to CreatePostService, each as a request number plus the
 * post JSON text.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorvavio.services.CreatePostService;
import com.dorvavio.services.RequestInitiator;

public class CreatePostIntentInitiators extends RequestInitiator {
    public CreatePostIntentInitiators(Context context) {
        super(context, CreatePostService.class);
    }

    /**
     * Static factory, equal to calling the constructor.
     */
    public static CreatePostIntentInitiators create(Context context) {
        return new CreatePostIntentInitiators(context);
    }

    public void createPost(String postJson) {
        send(buildPostIntent(postJson, 0));
    }

    public void editPost(String postJson) {
        send(buildPostIntent(postJson, 1));
    }

    public void startPostWithoutText() {
        send(buildPostIntent(null, 2));
    }

    @NonNull
    private Intent buildPostIntent(String postJson, int requestCode) {
        return createIntent(requestCode).putExtra(CreatePostService.EXTRA_POST_TEXT, postJson);
    }
}
