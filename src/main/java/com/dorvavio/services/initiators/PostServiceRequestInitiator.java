/*
 * Builds requests for PostService and dispatches them. Each public method gets an intent from
 * createIntent with one of PostService's request codes, adds a post id, an id list or a
 * serializable model under a PostService key, and passes it to send. postIntent is the shared
 * helper for requests that need only a single post id. Nothing is returned to the caller.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.PostService;
import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.models.PostComments;
import com.dorvavio.services.models.PostDetails;
import com.dorvavio.services.models.ReportPost;

import java.util.ArrayList;

/**
 * Helper class used by clients to send requests to PostService
 */
public class PostServiceRequestInitiator extends RequestInitiator {
    public PostServiceRequestInitiator(final Context context){
        super(context, PostService.class);
    }

    public void requestLinkSummary(final String url){
        // The url is stored under PostService.URL_KEY, which PostService reads back.
        Intent intent = createIntent(PostService.LINK_SUMMARY);
        intent.putExtra(PostService.URL_KEY,url);
        this.send(intent);
    }

    /**
     * The id list goes under POST_IDS_KEY, the same key deletePosts uses, so the service can tell
     * the two apart only by request code.
     */
    public void getPosts(ArrayList<String> postIds) {
        send(createIntent(PostService.GET_POSTS).putStringArrayListExtra(PostService.POST_IDS_KEY, postIds));
    }

    /**
     * fromServer false serves the stored post when there is one.
     */
    public void getPostDetails(String postId, boolean fromServer) {
        // The fromServer flag is added to the intent that postIntent has already given the post
        // id, so one intent carries both extras.
        send(postIntent(PostService.POST_DETAILS, postId).putExtra(PostService.FROM_SERVER_KEY, fromServer));
    }

    public void likePost(String postId) {
        send(postIntent(PostService.LIKE, postId));
    }

    public void unlikePost(String postId) {
        send(postIntent(PostService.UNLIKE, postId));
    }

    public void getLikedBy(String postId) {
        send(postIntent(PostService.LIKED_BY, postId));
    }

    public void getSharedBy(String postId) {
        send(postIntent(PostService.SHARED_BY, postId));
    }

    public void sharePost(String postId) {
        send(postIntent(PostService.SHARE, postId));
    }

    public void appealPost(String postId) {
        send(postIntent(PostService.APPEAL, postId));
    }

    public void deletePosts(ArrayList<String> postIds) {
        send(createIntent(PostService.DELETE).putStringArrayListExtra(PostService.POST_IDS_KEY, postIds));
    }

    /**
     * ReportPost is added as a Serializable extra, so it and its fields must stay serializable for
     * the intent to carry it.
     */
    public void reportPost(ReportPost reportPost) {
        send(createIntent(PostService.REPORT).putExtra(PostService.REPORT_POST_KEY, reportPost));
    }

    /**
     * The whole PostDetails object goes under POST_DETAILS_KEY, not just its postId.
     */
    public void getPostComments(PostDetails postDetails) {
        send(createIntent(PostService.GET_COMMENTS).putExtra(PostService.POST_DETAILS_KEY, postDetails));
    }

    public void postComment(PostComments comments) {
        send(createIntent(PostService.POST_COMMENT).putExtra(PostService.POST_COMMENT_KEY, comments));
    }

    /**
     * Creates the intent for requestCode and stores postId under POST_ID_KEY. It returns the
     * intent so callers can chain more extras before sending.
     */
    private Intent postIntent(int requestCode, String postId) {
        return createIntent(requestCode).putExtra(PostService.POST_ID_KEY, postId);
    }
}
