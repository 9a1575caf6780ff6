/*
 * Stores liked-post responses in Realm, keyed by postId.
 */
package com.dorvavio.providers;

import com.dorvavio.model.LikedResponse;

public class LikedByMeRepositary extends ContentProvider<LikedResponse> {
    public LikedByMeRepositary(){
        super(LikedResponse.class, "postId");
    }
}
