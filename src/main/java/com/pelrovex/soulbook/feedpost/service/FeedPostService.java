/*
 * Every call builds a string-keyed body map and goes through send, which attaches PROFILE-domain
 * token headers, targets the social API base and passes the answer to the caller's
 * NetworkCallback. All edits use the same Edit path and differ only in the keys they fill; edit
 * and setMedia build the shared keys. uploadMedia takes two steps: it asks the server for an
 * upload target, then uploads the file on a new thread. Callbacks get a PostIdModel for create
 * calls, raw JSON otherwise, and the error message or null on failure.
 */
package com.pelrovex.soulbook.feedpost.service;

import android.content.Context;

import com.dorvavio.model.Post;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.core.RestNetworkListener;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.feedpost.listeners.PostIdListener;
import com.pelrovex.soulbook.feedpost.model.MediaFeedModel;
import com.pelrovex.soulbook.feedpost.model.PostIdModel;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.storage.azure.AzureManager;

import java.net.URI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Creates and deletes the user's wall posts on the social server.
 */
public class FeedPostService {

    /**
     * The base for every path below; each request sets it and then a relative path.
     */
    private static final String SOCIAL_API = "https://social.example/";
    /**
     * Null when built with the no-argument constructor.
     */
    private final PostIdListener listener;

    public FeedPostService(PostIdListener listener) {
        this.listener = listener;
    }

    public FeedPostService() {
        this(null);
    }

    /** Creates a post of the text and the uploaded media's addresses. */
    public void createFeedPost(String content, List<String> mediaUrls, NetworkCallback callback) {
        // Null text becomes an empty string and null media an empty list, so neither key is ever
        // sent as null. The true flag in the send call makes the answer arrive as a PostIdModel.
        HashMap<String, Object> body = new HashMap<>();
        body.put("Text", content == null ? "" : content);
        body.put("MediaUrls", mediaUrls == null ? new ArrayList<>() : mediaUrls);
        send(RestRequestType.POST, "api/Posts/Create", body, callback, true);
    }

    /** Saves the post's text, title, comment setting, place and tags. */
    public void submitPost(String postId, String title, int like, String textBody, boolean allowComment, String location,
                           List<String> tagList, NetworkCallback callback) {
        // edit fills PostId, Text and taggedConnects. The remaining keys are added as given, so a
        // null title or location is sent as null.
        HashMap<String, Object> body = edit(postId, textBody, tagList);
        body.put("Title", title);
        body.put("Like", like);
        body.put("AllowComment", allowComment);
        body.put("Location", location);
        send(RestRequestType.POST, "api/Posts/Edit", body, callback, false);
    }

    /** Request type 1008 takes the user's like off the post; any other puts it on. */
    public void setStatus(String postId, int type, NetworkCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", postId);
        // Both like endpoints take the id under the key postId, not the PostId key that the Edit
        // and Delete bodies use.
        send(RestRequestType.POST, type == 1008 ? "api/Posts/UnLike" : "api/Posts/Like", body, callback, false);
    }

    /** Saves the edited text, status and media of the post, keeping its tags. */
    public void updateTags(Post post, String textUpdate, String feedStatus, List<String> mediaIds, NetworkCallback callback) {
        // Tags come from the post itself, so this call keeps them while replacing the text, status
        // and media ids.
        HashMap<String, Object> body = edit(post.getPostId(), textUpdate, post.getTaggedConnects());
        body.put("Status", feedStatus);
        body.put("MediaIds", mediaIds);
        send(RestRequestType.POST, "api/Posts/Edit", body, callback, false);
    }

    /**
     * saveDraft, publishPost and sendUpdate differ only in Status: Draft, Published, or left out
     * of the body.
     */
    public void saveDraft(String postId, List<String> mediaIds, NetworkCallback callback) {
        setMedia(postId, mediaIds, "Draft", callback);
    }

    public void publishPost(String postId, List<String> mediaIds, NetworkCallback callback) {
        setMedia(postId, mediaIds, "Published", callback);
    }

    public void sendUpdate(String postId, List<String> mediaIds, NetworkCallback callback) {
        setMedia(postId, mediaIds, null, callback);
    }

    /**
     * Uploads the picked picture or video to a storage target the server hands out; the callback
     * gets the uploaded object's id.
     */
    public void uploadMedia(Context context, String postId, int position, MediaFeedModel media, NetworkCallback callback) {
        // The first request asks for an upload target, and its JSON must carry a string url and
        // objectId. After it succeeds, the callback runs on the upload thread: with the objectId
        // on success, or with the media id if the upload fails. If the first request fails, the
        // callback gets the error message instead.
        new RestNetworkBuilder().setRequestType(RestRequestType.GET)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(SOCIAL_API).setUrl("api/Azure/Upload/Url")
                .execute(new RestNetworkListener() {
                    @Override
                    public void onSuccess(JsonElement response, int requestCode) {
                        // The local path is resolved before the thread starts. A null path skips
                        // the upload and reports the media id as the failure.
                        String path = FileUtils.getPathFromUri(context, media.getmImageURI());
                        String url = response.getAsJsonObject().get("url").getAsString();
                        // The upload blocks, so it runs on its own thread.
                        new Thread(() -> {
                            if (path != null && AzureManager.getInstance().uploadFromPath(URI.create(url), path)) {
                                callback.onSuccess(response.getAsJsonObject().get("objectId").getAsString());
                            } else {
                                callback.onFailure(media.getmID());
                            }
                        }).start();
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // A missing error object gives null. A null message inside it becomes the
                        // text "null" through String.valueOf.
                        callback.onFailure(error.getError() != null ? String.valueOf(error.getError().getMessage()) : null);
                    }
                });
    }

    private void setMedia(String postId, List<String> mediaIds, String status, NetworkCallback callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("PostId", postId);
        body.put("MediaIds", mediaIds);
        // A null status leaves the key out of the body rather than sending it as null.
        if (status != null) {
            body.put("Status", status);
        }
        send(RestRequestType.POST, "api/Posts/Edit", body, callback, false);
    }

    private static HashMap<String, Object> edit(String postId, String text, List<String> tags) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("PostId", postId);
        body.put("Text", text == null ? "" : text);
        // The tags are copied, so later changes to the caller's list do not alter a body already
        // built. A null list gives an empty one.
        body.put("taggedConnects", tags == null ? new ArrayList<>() : new ArrayList<>(tags));
        return body;
    }

    /**
     * Creates a post; the callback gets its PostIdModel, or the server's message on failure.
     */
    public void createPost(String caption, String mediaUrl, int postType, List<String> taggedUserIds, boolean isPublic,
                           String visibility, List<String> exceptUserIds, NetworkCallback callback) {
        // Text, MediaUrl and both id lists get empty defaults when null. PostType, IsPublic and
        // Visibility are sent as given.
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
        // The answer is passed on as raw JSON, since the last argument is false.
        send(RestRequestType.POST, "api/Posts/Delete", body, callback, false);
    }

    /**
     * With postId true the answer is parsed into a PostIdModel by a new Gson; with false the
     * JsonElement is passed on as it came. Headers are built per request, so each request carries
     * the token returned at that moment.
     */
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
