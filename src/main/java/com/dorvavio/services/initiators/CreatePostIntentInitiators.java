package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.dorvavio.services.CreatePostService;
import com.dorvavio.services.RequestInitiator;

/**
 * Starts post creation in CreatePostService. The post type is the number given to createIntent.
 */
public class CreatePostIntentInitiators extends RequestInitiator {
    public CreatePostIntentInitiators(Context context) {
        super(context, CreatePostService.class);
    }

    public static CreatePostIntentInitiators create(Context context) {
        return new CreatePostIntentInitiators(context);
    }

    public void startPostWithType0(String str) {
        send(buildPostIntent(str, 0));
    }

    public void startPostWithType1(String str) {
        send(buildPostIntent(str, 1));
    }

    /**
     * Type 2 always carries a null EXTRA_POST_TEXT extra.
     */
    public void startPostWithoutText() {
        send(buildPostIntent(null, 2));
    }

    @NonNull
    private Intent buildPostIntent(String str, int i) {
        // putExtra returns the same intent, so the text extra is always present, even when it is
        // null.
        return createIntent(i).putExtra(CreatePostService.EXTRA_POST_TEXT, str);
    }
}
