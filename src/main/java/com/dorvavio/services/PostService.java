/*
 * Serves post requests queued as work: processRequest switches on the request code, runs one
 * handler, and turns any Exception into a failure response, while initMessages maps each code to
 * the event name its answer goes out under. Handlers read their inputs from intent extras keyed by
 * the class-name-prefixed constants. They call the social API through call, parse answers with the
 * shared Gson, and update PostProvider's stored posts only after the server call has returned, so
 * a throwing call leaves the store as it was. The public methods such as deletePosts, fetchPost,
 * fetchComments and getPostsById take plain arguments instead of an intent.
 */
package com.dorvavio.services;

import android.content.Intent;

import com.dorvavio.model.Article;
import com.dorvavio.model.CommentResponseModel;
import com.dorvavio.model.Comments;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.dorvavio.providers.CommentsRepository;
import com.dorvavio.providers.PostProvider;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.models.PostComments;
import com.dorvavio.services.models.PostDetails;
import com.dorvavio.services.models.ReportPost;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import runtime.ValueProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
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
        // Each key is prefixed with the class name so these extras and event names stay distinct
        // from other services'; for example POST_ID_KEY becomes
        // com.dorvavio.services.PostService.PostId.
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
        // These four fields are declared further down. A static block may write a field declared
        // later, though it may not read one. Their declarations carry no initializer, so nothing
        // overwrites these values afterwards. Giving one of those declarations an initializer
        // would make it run after this block and replace the value set here.
        POST_IDS_KEY = PostService.class.getName() + ".PostIds";
        REPORT_POST_KEY = PostService.class.getName() + ".ReportPost";
        POST_COMMENT_KEY = PostService.class.getName() + ".PostComment";
        FROM_SERVER_KEY = PostService.class.getName() + ".FromServer";
        // The ACTION_ names are aliases holding the very same strings as the response events, so
        // listening for ACTION_LIKE_POST or for LIKE_POST_RESPONSE_EVENT matches the same answer.
        ACTION_POST_DETAILS = POST_DETAILS_RESPONSE_EVENT;
        ACTION_LIKE_POST = LIKE_POST_RESPONSE_EVENT;
        ACTION_UNLIKE_POST = UNLIKE_POST_RESPONSE_EVENT;
        ACTION_LIKED_BY = LIKED_BY_POSTS_RESPONSE_EVENT;
        ACTION_SHARED_BY = SHARED_BY_RESPONSE_EVENT;
        ACTION_DELETE_POST = DELETE_POST_RESPONSE_EVENT;
        ACTION_REPORT_POST = REPORT_POST_RESPONSE_EVENT;
        ACTION_GET_POST_COMMENTS = GET_POST_COMMENTS_RESPONSE_EVENT;
        ACTION_POST_COMMENT = POST_COMMENTS_RESPONSE_EVENT;
        ACTION_UNTAG_ME = UN_TAG_ME_RESPONSE_EVENT;
        ACTION_POST_FOR_ENCODED_KEY = GET_POST_BY_ENCODED_KEY_EVENT;
    }

    /**
     * No initializers here: the values come from the static block above, which has already run by
     * the time any code can read them.
     */
    public static String ACTION_POST_DETAILS, ACTION_LIKE_POST, ACTION_UNLIKE_POST, ACTION_LIKED_BY, ACTION_SHARED_BY,
            ACTION_DELETE_POST, ACTION_REPORT_POST, ACTION_GET_POST_COMMENTS, ACTION_POST_COMMENT, ACTION_UNTAG_ME,
            ACTION_POST_FOR_ENCODED_KEY;

    public static String FROM_SERVER_KEY;
    public static String POST_IDS_KEY;
    public static String REPORT_POST_KEY;
    public static String POST_COMMENT_KEY;

    // Request codes the initiator sends; 11 (URL_KEY) is the link summary.
    public static final int GET_POSTS = 0, POST_DETAILS = 1, LIKE = 2, UNLIKE = 3, LIKED_BY = 4, SHARED_BY = 5,
            SHARE = 6, DELETE = 7, REPORT = 8, GET_COMMENTS = 9, POST_COMMENT = 10, LINK_SUMMARY = 11, APPEAL = 12,
            UNTAG_ME = 13, BY_ENCODED_KEY = 14, HIDE = 15, UNHIDE = 16;

    /**
     * Base URL that every path passed to call is resolved against.
     */
    private static final String SOCIAL_API = "https://social.example/";
    /**
     * Dates in answers are read with this zone-less pattern: year-month-day, a literal T, then
     * hours:minutes:seconds. A date in another shape makes fromJson throw, and processRequest
     * reports that as a failure.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    // Resolves the given ids to users chunk by chunk, recursing over the remaining ids.
    private List<User> collectUsersInChunks(List<User> users, List<String> connectIds) throws Exception {
        int size = connectIds.size();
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
        if (size / chunkSize == 0) {
            chunkSize = connectIds.size();
        }
        if (chunkSize > 0) {
            users.addAll(new ContactSyncService().fetchUsers(connectIds.subList(0, chunkSize)));
            collectUsersInChunks(users, connectIds.subList(chunkSize, connectIds.size()));
        }
        return users;
    }

    /**
     * Sends postId with a hide flag, so HIDE and UNHIDE differ only in that flag. The answer
     * carries just the post id, not the server's reply, and the stored post is not touched.
     */
    private ApiResponse setHidden(String postId, boolean hide) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", postId);
        body.put("hide", hide);
        call(RestRequestType.POST, "api/Posts/Hide", body);
        return new ApiResponse<>(postId);
    }

    /** The post's comments, newest first, from the "from" time on, kept in the comment store. */
    private ApiResponse getComments(Intent data) throws Exception {
        // The PostDetails extra supplies the post id, page size and optional start. A new
        // CommentsRepository is made per request, and fetchComments saves the page into it before
        // returning it.
        return new ApiResponse<>(fetchComments((PostDetails) data.getSerializableExtra(POST_DETAILS_KEY), new CommentsRepository()));
    }

    /** Adds a comment (or a reply, with a parent comment id) and counts it on the stored post. */
    private ApiResponse postComment(Intent data) throws Exception {
        // A missing extra gives null here and getPostId then throws, which processRequest reports
        // as a failure.
        PostComments comment = (PostComments) data.getSerializableExtra(POST_COMMENT_KEY);
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", comment.getPostId());
        body.put("text", comment.getText());
        // A top-level comment sends no parentCommentId key at all; the key is present only for
        // replies.
        if (comment.getParentCommentId() != null) {
            body.put("parentCommentId", comment.getParentCommentId());
        }
        CommentResponseModel response = GSON.fromJson(call(RestRequestType.POST, "api/Comments/Add", body), CommentResponseModel.class);
        // This runs only after call has returned, so a throwing request leaves the stored count as
        // it was. A success adds one whatever the response holds.
        PostProvider.getInstance().incrementCommentCount(comment.getPostId());
        return new ApiResponse<>(response);
    }

    /** The summary (title, text, images) of the page at the URL. */
    private ApiResponse getLinkSummary(Intent data) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // A missing URL_KEY extra sends a null url.
        body.put("url", data.getStringExtra(URL_KEY));
        return new ApiResponse<>(GSON.fromJson(call(RestRequestType.POST, "api/Posts/LinkSummary", body), Article.class));
    }

    /** Asks for a second look at a post the server flagged. */
    private ApiResponse appeal(Intent data) throws Exception {
        // Unlike untagMe, this does not refetch or store the post afterwards.
        return new ApiResponse<>(postToEndpoint(data.getStringExtra(POST_ID_KEY), "api/Posts/Appeal"));
    }

    /** Takes the signed-in user's tag off the post; the post comes back as the server now holds it. */
    private ApiResponse untagMe(Intent data) throws Exception {
        String postId = data.getStringExtra(POST_ID_KEY);
        // The untag goes first and the refetch second, so the post that fetchPost returns and
        // stores is read after the server has applied the change. If the untag throws, nothing is
        // fetched.
        postToEndpoint(postId, "api/Posts/UntagMe");
        return new ApiResponse<>(fetchPost(postId));
    }

    /** The post a shared link's key names. */
    private ApiResponse getPostByEncodedKey(Intent data) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        // The encoded key travels under POST_ID_KEY, not under a key of its own.
        body.put("encodedKey", data.getStringExtra(POST_ID_KEY));
        List<Post> posts = GSON.fromJson(call(RestRequestType.POST, "api/Posts/GetByEncodedKey", body), postList());
        // Copied into an ArrayList because enrichAndStore takes that type. The returned list holds
        // the same enriched post objects that were saved.
        return new ApiResponse<>(enrichAndStore(new ArrayList<>(posts)));
    }

    private ApiResponse hidePost(Intent data) throws Exception {
        return setHidden(data.getStringExtra(POST_ID_KEY), true);
    }

    private ApiResponse unhidePost(Intent data) throws Exception {
        return setHidden(data.getStringExtra(POST_ID_KEY), false);
    }

    /** The posts with the given ids. */
    private ApiResponse getPosts(Intent data) throws Exception {
        // POST_IDS_KEY must hold a string ArrayList. FeedService decides between stored and
        // fetched posts, and the result is copied into a fresh ArrayList for the response.
        return new ApiResponse<>(new ArrayList<>(getPostsById(data.getStringArrayListExtra(POST_IDS_KEY))));
    }

    /** One post, from the server when asked, else the stored one when there is one. */
    private ApiResponse getPostDetails(Intent data) throws Exception {
        String postId = data.getStringExtra(POST_ID_KEY);
        // FROM_SERVER_KEY defaults to true, so the store is consulted only when a caller passes
        // false. With false and a stored post, that post is returned without a request. With false
        // and no stored post, control falls through to fetchPost. With true, post is null and
        // fetchPost always runs.
        Post post = data.getBooleanExtra(FROM_SERVER_KEY, true) ? null : PostProvider.getInstance().findById(postId);
        ArrayList<Post> posts = new ArrayList<>();
        // Either way the response holds a one-item list, so receivers read the post at index 0.
        posts.add(post != null ? post : fetchPost(postId));
        return new ApiResponse<>(posts);
    }

    /** Likes the post, and counts the like on the stored post. */
    private ApiResponse like(Intent data) throws Exception {
        String postId = data.getStringExtra(POST_ID_KEY);
        // The server call comes first; if it throws, likePost is never reached and the stored post
        // keeps its old state.
        ApiResponse response = sendLike(postId);
        PostProvider.getInstance().likePost(postId);
        return response;
    }

    /** Takes the like back, on the server and on the stored post. */
    private ApiResponse unlike(Intent data) throws Exception {
        String postId = data.getStringExtra(POST_ID_KEY);
        // Same order as like: the stored post changes only after the server call returns.
        postToEndpoint(postId, "api/Posts/Unlike");
        PostProvider.getInstance().unlikePost(postId);
        return new ApiResponse<>(postId);
    }

    /** The users who like the post. */
    private ApiResponse getLikedBy(Intent data) throws Exception {
        // Only the path differs from getSharedBy; both send postId and parse the reply as a list
        // of User.
        return new ApiResponse<>(users("api/Posts/LikedBy", data.getStringExtra(POST_ID_KEY)));
    }

    /** The users who shared the post. */
    private ApiResponse getSharedBy(Intent data) throws Exception {
        return new ApiResponse<>(users("api/Posts/SharedBy", data.getStringExtra(POST_ID_KEY)));
    }

    /** Shares the post to the signed-in user's feed. */
    private ApiResponse share(Intent data) throws Exception {
        // Returns postToEndpoint's response directly, so its data is the post id; the stored post
        // is not touched.
        return postToEndpoint(data.getStringExtra(POST_ID_KEY), "api/Posts/Share");
    }

    /** Deletes the posts, on the server and from the store; the deleted ids come back. */
    private ApiResponse delete(Intent data) throws Exception {
        // POST_IDS_KEY holds the ids, and deletePosts answers with that same list.
        return deletePosts(data.getStringArrayListExtra(POST_IDS_KEY));
    }

    /** Reports the post with a reason. */
    private ApiResponse report(Intent data) throws Exception {
        ReportPost report = (ReportPost) data.getSerializableExtra(REPORT_POST_KEY);
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", report.getPostId());
        body.put("reason", report.getReason());
        call(RestRequestType.POST, "api/Posts/Report", body);
        // Answers with the id alone; the server's reply is not read.
        return new ApiResponse<>(report.getPostId());
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent data) {
        // Every handler runs inside this try, so any Exception (a failed request, a bad cast, a
        // missing extra) comes back as ApiResponse.failure instead of leaving this method.
        try {
            switch (requestCode) {
                case GET_POSTS: return getPosts(data);
                case POST_DETAILS: return getPostDetails(data);
                case LIKE: return like(data);
                case UNLIKE: return unlike(data);
                case LIKED_BY: return getLikedBy(data);
                case SHARED_BY: return getSharedBy(data);
                case SHARE: return share(data);
                case DELETE: return delete(data);
                case REPORT: return report(data);
                case GET_COMMENTS: return getComments(data);
                case POST_COMMENT: return postComment(data);
                case LINK_SUMMARY: return getLinkSummary(data);
                case APPEAL: return appeal(data);
                case UNTAG_ME: return untagMe(data);
                case BY_ENCODED_KEY: return getPostByEncodedKey(data);
                case HIDE: return hidePost(data);
                case UNHIDE: return unhidePost(data);
                // An unknown code yields null rather than a failure response.
                default: return null;
            }
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    @Override
    protected void initMessages() {
        // Builds a fresh map instead of adding to one from the base class; all seventeen codes,
        // GET_POSTS through UNHIDE, get an entry.
        messageMap = new HashMap<>();
        // GET_POSTS and POST_DETAILS share one event, so listeners cannot tell them apart by event
        // name; both answer with a list of posts.
        messageMap.put(GET_POSTS, POST_DETAILS_RESPONSE_EVENT);
        messageMap.put(POST_DETAILS, POST_DETAILS_RESPONSE_EVENT);
        messageMap.put(LIKE, LIKE_POST_RESPONSE_EVENT);
        messageMap.put(UNLIKE, UNLIKE_POST_RESPONSE_EVENT);
        messageMap.put(LIKED_BY, LIKED_BY_POSTS_RESPONSE_EVENT);
        messageMap.put(SHARED_BY, SHARED_BY_RESPONSE_EVENT);
        messageMap.put(SHARE, SHARE_POST_RESPONSE_EVENT);
        messageMap.put(DELETE, DELETE_POST_RESPONSE_EVENT);
        messageMap.put(REPORT, REPORT_POST_RESPONSE_EVENT);
        messageMap.put(GET_COMMENTS, GET_POST_COMMENTS_RESPONSE_EVENT);
        messageMap.put(POST_COMMENT, POST_COMMENTS_RESPONSE_EVENT);
        messageMap.put(LINK_SUMMARY, GET_LINK_SUMMARY_RESPONSE_EVENT);
        messageMap.put(APPEAL, APPEAL_POST_EVENT);
        messageMap.put(UNTAG_ME, UN_TAG_ME_RESPONSE_EVENT);
        messageMap.put(BY_ENCODED_KEY, GET_POST_BY_ENCODED_KEY_EVENT);
        // HIDE and UNHIDE also share one event, and their answers carry only the post id.
        messageMap.put(HIDE, GET_POST_DETAILS_EVENT);
        messageMap.put(UNHIDE, GET_POST_DETAILS_EVENT);
    }

    /** Deletes the posts on the server and from the store. */
    public ApiResponse deletePosts(List postIds) throws Exception {
        // The whole id list goes in one request and is also the answer's data.
        HashMap<String, Object> body = new HashMap<>();
        body.put("postIds", postIds);
        call(RestRequestType.POST, "api/Posts/Delete", body);
        // Stored posts are removed only after the server call returns; a throw leaves them in
        // place.
        PostProvider.getInstance().deleteAllByKeys(postIds);
        return new ApiResponse<>(postIds);
    }

    /** Likes the post on the server. */
    public ApiResponse sendLike(String postId) throws Exception {
        // Unlike the LIKE handler, this leaves the stored post unchanged.
        return new ApiResponse<>(postToEndpoint(postId, "api/Posts/Like"));
    }

    /** Sends the post id to the given endpoint (path) and gives the id back. */
    public ApiResponse postToEndpoint(String postId, String path) throws Exception {
        // Shared by like, unlike, share, appeal and untagMe. The body is only postId, the reply is
        // discarded, and the answer's data is the id passed in.
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", postId);
        call(RestRequestType.POST, path, body);
        return new ApiResponse<>(postId);
    }

    /** The post as the server holds it now, kept in the store. */
    public Post fetchPost(String postId) throws Exception {
        // Fetches through FeedService with a one-element id list.
        List<Post> posts = new FeedService().fetchPostsFromApi(java.util.Collections.singletonList(postId));
        if (posts.isEmpty()) {
            // An empty answer means the server returned no such post; raising a 404 ApiException
            // gives callers a failure instead of an index error on get(0).
            throw new io.swagger.client.ApiException(404, "Post not found");
        }
        // The whole fetched list is saved before the first post is returned.
        PostProvider.getInstance().saveAll(posts);
        return posts.get(0);
    }

    /** The posts enriched as the feed's are, and kept in the store. */
    public ArrayList enrichAndStore(ArrayList posts) throws Exception {
        for (Object post : posts) {
            // Each post is enriched in place before the save, so the store receives the enriched
            // objects; an element that is not a Post fails the cast.
            new PostEnricher((Post) post).enrich();
        }
        PostProvider.getInstance().saveAll(posts);
        return posts;
    }

    /** A page of the post's comments from the server, kept in the given store. */
    public List fetchComments(PostDetails postDetails, CommentsRepository commentsRepository) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", postDetails.getPostId());
        // count sets the page size. from is added only when set, as its getTime() value, so a
        // request without a start carries no from key.
        body.put("count", postDetails.getCount());
        if (postDetails.getFrom() != null) {
            body.put("from", postDetails.getFrom().getTime());
        }
        // The TypeToken keeps the element type, which List.class would lose to erasure, so the
        // list holds Comments objects rather than generic maps.
        List<Comments> comments = GSON.fromJson(call(RestRequestType.POST, "api/Comments/Get", body),
                new TypeToken<List<Comments>>() { }.getType());
        // The page is saved into the repository passed in before it is returned.
        commentsRepository.saveAll(comments);
        return comments;
    }

    /** The posts with the given ids, the stored ones or else the server's. */
    public List getPostsById(List postIds) throws Exception {
        return new FeedService().getPostsById(postIds);
    }

    private List<User> users(String path, String postId) throws Exception {
        HashMap<String, Object> body = new HashMap<>();
        body.put("postId", postId);
        return GSON.fromJson(call(RestRequestType.POST, path, body), new TypeToken<List<User>>() { }.getType());
    }

    private static Type postList() {
        // A TypeToken subclass is needed because List<Post>.class cannot be written in Java.
        return new TypeToken<List<Post>>() { }.getType();
    }

    private static JsonElement call(RestRequestType type, String path, HashMap<String, Object> body) throws Exception {
        // The token is read anew for each request and not cached here; the base URL is SOCIAL_API
        // and the body is always the given map.
        return execute(new RestNetworkBuilder().setRequestType(type)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                .setBaseUrl(SOCIAL_API).setUrl(path).setBodyParams(body));
    }
}
