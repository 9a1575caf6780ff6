package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.providers.CommentsRepository;
import com.dorvavio.services.models.PostDetails;

import runtime.RuntimeInitializer;
import runtime.ValueProvider;

import java.util.ArrayList;
import java.util.List;

public class PostService extends DorvavioApiService {
    public static String POST_ID_KEY;
    public static String SHARE_POST_REQUEST;
    public static String POST_DETAILS_KEY;
    public static String URL_KEY;
    public static String POST_DETAILS_RESPONSE_EVENT;
    public static String SHARE_POST_RESPONSE_EVENT;
    public static String GET_POST_COMMENTS_RESPONSE_EVENT;
    public static String POST_COMMENTS_RESPONSE_EVENT;
    public static String REPORT_POST_RESPONSE_EVENT;
    public static String LIKE_POST_RESPONSE_EVENT;
    public static String LIKE_BY_ME_RESPONSE_EVENT;
    public static String LIKED_BY_POSTS_RESPONSE_EVENT;
    public static String UNLIKE_POST_RESPONSE_EVENT;
    public static String SHARED_BY_RESPONSE_EVENT;
    public static String DELETE_POST_RESPONSE_EVENT;
    public static String GET_LINK_SUMMARY_RESPONSE_EVENT;
    public static String UN_TAG_ME_RESPONSE_EVENT;
    public static String GET_POST_DETAILS_EVENT;
    public static String GET_POST_BY_ENCODED_KEY_EVENT;
    public static String LOGGED_IN_USER_KEY;
    public static String APPEAL_POST_EVENT;

    static {
        // Binds the native methods of this class before first use.
        RuntimeInitializer.onInitialize(PostService.class);
        // Every key and event name is prefixed with this class's fully qualified name, so it
        // cannot clash with the same suffix used by another service.
        // UsersService.POST_DETAILS_KEY, for example, is a different string from this one.
        POST_ID_KEY = PostService.class.getName() + ".PostId";
        SHARE_POST_REQUEST = PostService.class.getName() + ".SharePostRequest";
        POST_DETAILS_KEY = PostService.class.getName() + ".PostDetails";
        URL_KEY = PostService.class.getName() + ".UrlKey";
        POST_DETAILS_RESPONSE_EVENT = PostService.class.getName() + ".PostDetailsResponseEvent";
        SHARE_POST_RESPONSE_EVENT = PostService.class.getName() + ".SharePostResponseEvent";
        GET_POST_COMMENTS_RESPONSE_EVENT = PostService.class.getName() + ".GetPostCommentsResponseEvent";
        POST_COMMENTS_RESPONSE_EVENT = PostService.class.getName() + ".PostCommentsResponseEvent";
        REPORT_POST_RESPONSE_EVENT = PostService.class.getName() + ".ReportPostResponseEvent";
        LIKE_POST_RESPONSE_EVENT = PostService.class.getName() + ".LikePostResponseEvent";
        LIKE_BY_ME_RESPONSE_EVENT = PostService.class.getName() + ".LikeByMeResponseEvent";
        LIKED_BY_POSTS_RESPONSE_EVENT = PostService.class.getName() + ".LikedByPostsResponseEvent";
        UNLIKE_POST_RESPONSE_EVENT = PostService.class.getName() + ".UnlikePostResponseEvent";
        SHARED_BY_RESPONSE_EVENT = PostService.class.getName() + ".SharedBytResponseEvent";
        DELETE_POST_RESPONSE_EVENT = PostService.class.getName() + ".DeletePostResponseEvent";
        GET_LINK_SUMMARY_RESPONSE_EVENT = PostService.class.getName() + ".GetLinkSummaryResponseEvent";
        UN_TAG_ME_RESPONSE_EVENT = PostService.class.getName() + ".UnTagMeResponseEvent";
        GET_POST_DETAILS_EVENT = PostService.class.getName() + ".GetPostDetailsEvent";
        GET_POST_BY_ENCODED_KEY_EVENT = PostService.class.getName() + ".GetPostByEncodedKeyEvent";
        LOGGED_IN_USER_KEY = PostService.class.getName() + ".LoggedInUserKey";
        APPEAL_POST_EVENT = PostService.class.getName() + ".AppealPostEvent";
    }

    // Resolves the given ids to users chunk by chunk, recursing over the remaining ids.
    private List<User> collectUsersInChunks(List<User> users, List<String> connectIds) throws Exception {
        int size = connectIds.size();
        // The selector picks the chunk size: 0 gives 99, a negative value gives 110 and any other
        // value gives the large constant.
        int selector = ValueProvider.get(18);
        int chunkSize;
        if (selector >= 0) {
            if (selector != 0) {
                chunkSize = 1080513558;
            } else {
                chunkSize = 99;
            }
        } else {
            chunkSize = 110;
        }
        // When fewer ids remain than one chunk holds, all of them are taken at once. For example,
        // 250 ids with a chunk of 99 are sent as 99, 99 and then 52.
        if (size / chunkSize == 0) {
            chunkSize = connectIds.size();
        }
        // This guard is what stops the recursion. Without it, an empty remainder would call
        // subList(0, 0) again forever.
        if (chunkSize > 0) {
            // Both subList calls are views of the caller's list, so that list must not be changed
            // structurally while this runs.
            users.addAll(new ContactSyncService().F(connectIds.subList(0, chunkSize)));
            collectUsersInChunks(users, connectIds.subList(chunkSize, connectIds.size()));
        }
        return users;
    }

    /**
     * The boolean selects whether the post is hidden or shown.
     */
    private native ApiResponse A(String postId, boolean hide);

    private native ApiResponse B(Intent data);

    private native ApiResponse C(Intent data);

    private native ApiResponse D(Intent data);

    private native ApiResponse E(Intent data);

    private native ApiResponse F(Intent data);

    private native ApiResponse G(Intent data);

    private native ApiResponse H(Intent data);

    private native ApiResponse I(Intent data);

    private native ApiResponse j(Intent data);

    private native ApiResponse k(Intent data);

    private native ApiResponse l(Intent data);

    private native ApiResponse s(Intent data);

    private native ApiResponse u(Intent data);

    private native ApiResponse v(Intent data);

    private native ApiResponse w(Intent data);

    private native ApiResponse x(Intent data);

    private native ApiResponse y(Intent data);

    /**
     * Dispatches an incoming request by its request code, with the extras carried in the intent.
     */
    @Override
    protected native ApiResponse c(int requestCode, Intent data);

    @Override
    protected native void g();

    public native ApiResponse m(List postIds);

    public native ApiResponse n(String postId);

    public native ApiResponse o(String postId, String message);

    public native Post p(String postId);

    public native ArrayList q(ArrayList posts);

    public native List r(PostDetails postDetails, CommentsRepository commentsRepository);

    public native List t(List posts);
}
