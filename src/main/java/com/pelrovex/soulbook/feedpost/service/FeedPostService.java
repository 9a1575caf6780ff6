package com.pelrovex.soulbook.feedpost.service;

import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.core.RestNetworkListener;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrovex.soulbook.feedpost.listeners.PostIdListener;
import com.pelrovex.soulbook.feedpost.model.PostIdModel;
import com.pelrovex.soulbook.networkservice.NetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates and deletes the user's wall posts on the social server.
 */
public class FeedPostService {

    private static final String SOCIAL_API = "https://social.example/";
    private final PostIdListener listener;

    public FeedPostService(PostIdListener listener) {
        this.listener = listener;
    }

    /**
     * Creates a post; the callback gets its PostIdModel, or the server's message on failure.
     */
    public void createPost(String caption, String mediaUrl, int postType, List<String> taggedUserIds, boolean isPublic,
                           String visibility, List<String> exceptUserIds, NetworkCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("Text", caption == null ? "" : caption);
        body.put("MediaUrl", mediaUrl == null ? "" : mediaUrl);
        body.put("PostType", postType);
        body.put("TaggedUserIds", taggedUserIds == null ? new ArrayList<>() : taggedUserIds);
        body.put("IsPublic", isPublic);
        body.put("Visibility", visibility);
        body.put("ExceptUserIds", exceptUserIds == null ? new ArrayList<>() : exceptUserIds);
        send(RestRequestType.POST, "api/Posts/Create", body, callback, true);
    }

    public void deletePost(String postId, NetworkCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("PostId", postId);
        send(RestRequestType.POST, "api/Posts/Delete", body, callback, false);
    }

    private void send(RestRequestType type, String path, HashMap<String, Object> body, NetworkCallback callback, boolean postId) {
        new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(SOCIAL_API).setUrl(path).setBodyParams(body)
                .execute(new RestNetworkListener() {
                    @Override
                    public void onSuccess(JsonElement response, int requestCode) {
                        callback.onSuccess(postId ? new Gson().fromJson(response, PostIdModel.class) : response);
                    }

                    @Override
                    public void onError(NetworkError error) {
                        callback.onFailure(error.getError() != null ? String.valueOf(error.getError().getMessage()) : null);
                    }
                });
    }
}
