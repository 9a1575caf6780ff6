/*
 * Creates and edits posts and lists the connections that can be tagged. processRequest parses a
 * PostCreate from the JSON in EXTRA_POST_TEXT for codes 0 and 1 and passes it to createPost or
 * editPost; code 2 needs no extras. call() sends each request with the PROFILE token and turns the
 * PostCreate into a body map through a Gson round trip.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.CreatePostResponse;
import com.dorvavio.model.PostCreate;
import com.dorvavio.model.User;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

/**
 * Create and edit post requests are dispatched through processRequest.
 */
public class CreatePostService extends DorvavioApiService {

    static {
        // This block assigns fields that are declared after it, which Java allows because they
        // have no initializers. The strings take PostService's or ProfileService's name as prefix,
        // not this class's.
        createPostResponseEvent = PostService.class.getName() + ".CreatePostResponseEvent";
        taggableConnectsKey = PostService.class.getName() + ".TaggableConnects";
        editPostResponseEvent = PostService.class.getName() + ".EditPostResponseEvent";
        createPostKey = ProfileService.class.getName() + ".CreatePost";
        // EXTRA_POST_TEXT and createPostKey are the same string.
        EXTRA_POST_TEXT = CreatePostService.createPostKey;
        ACTION_CREATE_POST = CreatePostService.createPostResponseEvent;
        ACTION_EDIT_POST = CreatePostService.editPostResponseEvent;
    }

    public static String EXTRA_POST_TEXT;
    public static String ACTION_CREATE_POST;
    public static String ACTION_EDIT_POST;

    public static String createPostResponseEvent;
    public static String taggableConnectsKey;
    public static String editPostResponseEvent;
    public static String createPostKey;

    /**
     * Creates the post; the server gives its id.
     */
    public ApiResponse createPost(PostCreate postCreate) throws Exception {
        JsonElement json = call(RestRequestType.POST, "api/Posts/Create", postCreate);
        return new ApiResponse<>(new Gson().fromJson(json, CreatePostResponse.class));
    }

    /**
     * Edits the post with the request's id (text, colour, link, privacy, tags); its id comes back.
     */
    public ApiResponse editPost(PostCreate postCreate) throws Exception {
        call(RestRequestType.PUT, "api/Posts/Edit", postCreate);
        // Answers the post id from the request; the server's answer is ignored.
        return new ApiResponse<>(postCreate.getPostId());
    }

    /**
     * The connections the signed-in user may tag in a post.
     */
    public ApiResponse getTaggableConnects() throws Exception {
        JsonElement json = call(RestRequestType.GET, "api/Posts/TaggableConnects", null);
        List<User> users = new Gson().fromJson(json, new TypeToken<List<User>>() { }.getType());
        return new ApiResponse<>(users);
    }

    /**
     * 0 creates and 1 edits the post in EXTRA_POST_TEXT (a PostCreate as JSON); 2 lists the
     * taggable connections.
     */
    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        try {
            if (requestCode == 2) {
                return getTaggableConnects();
            }
            // A missing extra makes the JSON null, and Gson returns a null PostCreate. call() then
            // sends no body.
            PostCreate postCreate = new Gson().fromJson(intent.getStringExtra(EXTRA_POST_TEXT), PostCreate.class);
            // Any code other than 0, 1 or 2 returns null.
            return requestCode == 0 ? createPost(postCreate) : requestCode == 1 ? editPost(postCreate) : null;
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected void initMessages() {
        messageMap = new HashMap<>();
        messageMap.put(0, createPostResponseEvent);
        messageMap.put(1, editPostResponseEvent);
        // Code 2 publishes under taggableConnectsKey, a key string rather than an event name.
        messageMap.put(2, taggableConnectsKey);
    }

    private static JsonElement call(RestRequestType type, String path, PostCreate postCreate) throws Exception {
        RestNetworkBuilder request = new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl("https://social.example/").setUrl(path);
        if (postCreate != null) {
            // Gson reads JSON numbers into Object values as Double, so an int field such as 3
            // enters the body map as 3.0.
            HashMap<String, Object> body = new Gson().fromJson(new Gson().toJson(postCreate), new TypeToken<HashMap<String, Object>>() { }.getType());
            request.setBodyParams(body);
        }
        return execute(request);
    }
}
