/*
 * Exercises the feed and post services end to end under Robolectric. Each action is sent through
 * an initiator, and the test blocks in await on that action's broadcast name until its ApiResponse
 * arrives. The helpers create text posts and read the dashboard feed from the API source, so each
 * assertion sees the server's current state. Each test signs in with its own number first. The
 * last test drives RestNetworkBuilder directly to check that a per-request interceptor runs.
 */
package com.dorvavio.services;

import static in.dorvavio.mobile.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.Comments;
import com.dorvavio.model.CreatePostResponse;
import com.dorvavio.model.Post;
import com.dorvavio.model.PostCreate;
import com.dorvavio.model.User;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.core.RestNetworkListener;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.models.PostComments;
import com.dorvavio.services.models.PostDetails;
import com.dorvavio.services.initiators.CreatePostIntentInitiators;
import com.dorvavio.services.initiators.FeedServiceRequestInitiator;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import in.dorvavio.mobile.StandIns;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.Session;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The feed's and the posts' services against the REST stand-in: text posts made, listed newest first, refused empty, deleted; liked and commented on; shared; a request's own interceptor. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class FeedPostServicesTest {

    /**
     * Sets up StandIns.rest() once for the whole class, before any test signs in.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void textPostsShowNewestFirstEmptyOneIsRefusedDeletedOneIsGone() throws Exception {
        // The assertions below count on this user's feed holding only the posts made in this test.
        Session.signIn("9000000901");
        String first = create("Hello feed").getPostId();
        String second = create("Second post").getPostId();
        List<Post> feed = dashboard();
        // Newest first: the second post heads the list, and the first one follows with no likes.
        assertEquals(second, feed.get(0).getPostId());
        assertEquals("Hello feed", feed.get(1).getText());
        assertEquals(0, (int) feed.get(1).getLikeCount());

        // Calls post directly rather than create, because create asserts success; an empty text
        // must come back as a failure with code 400.
        ApiResponse empty = await(CreatePostService.ACTION_CREATE_POST, () -> post(""));
        assertFalse(empty.isSuccessful());
        assertEquals(400, empty.getErrorCode());

        // deletePosts takes a list of ids; here it holds just one.
        ArrayList<String> ids = new ArrayList<>();
        ids.add(first);
        assertTrue(await(PostService.DELETE_POST_RESPONSE_EVENT, () -> new PostServiceRequestInitiator(context()).deletePosts(ids)).isSuccessful());
        feed = dashboard();
        // Only the second post remains once the first is deleted.
        assertEquals(1, feed.size());
        assertEquals(second, feed.get(0).getPostId());
    }

    @Test
    public void aPostIsLikedUnlikedAndCommentedOn() throws Exception {
        Session.signIn("9000000902");
        String postId = create("Like me").getPostId();
        PostServiceRequestInitiator posts = new PostServiceRequestInitiator(context());
        assertTrue(await(PostService.LIKE_POST_RESPONSE_EVENT, () -> posts.likePost(postId)).isSuccessful());
        // getData is untyped, so the cast states what this event carries; the first liker must be
        // the signed-in user.
        List<User> likers = (List<User>) await(PostService.LIKED_BY_POSTS_RESPONSE_EVENT, () -> posts.getLikedBy(postId)).getData();
        assertEquals(SharedPrefUtils.getInstance().getUserId(), likers.get(0).getUserId());
        // This post is the user's only one, so it heads the dashboard.
        Post liked = dashboard().get(0);
        assertEquals(1, (int) liked.getLikeCount());
        assertTrue(liked.isLikedByMe());
        // After the unlike, the like count drops back to 0.
        assertTrue(await(PostService.UNLIKE_POST_RESPONSE_EVENT, () -> posts.unlikePost(postId)).isSuccessful());
        assertEquals(0, (int) dashboard().get(0).getLikeCount());

        PostComments comment = new PostComments();
        comment.setPostId(postId);
        comment.setText("Nice one");
        assertTrue(await(PostService.POST_COMMENTS_RESPONSE_EVENT, () -> posts.postComment(comment)).isSuccessful());
        PostDetails details = new PostDetails();
        details.setPostId(postId);
        details.setCount(10);
        // The comment just posted comes back first, and the feed's comment count rises to 1.
        List<Comments> comments = (List<Comments>) await(PostService.GET_POST_COMMENTS_RESPONSE_EVENT, () -> posts.getPostComments(details)).getData();
        assertEquals("Nice one", comments.get(0).getCommentText());
        assertEquals(1, (int) dashboard().get(0).getCommentCount());
    }

    @Test
    public void aSharedPostStillShowsAfterTheSharedOneIsDeleted() throws Exception {
        Session.signIn("9000000903");
        String original = create("Share me").getPostId();
        PostServiceRequestInitiator posts = new PostServiceRequestInitiator(context());
        // Sharing creates a new post whose parent id is the original post.
        assertTrue(await(PostService.SHARE_POST_RESPONSE_EVENT, () -> posts.sharePost(original)).isSuccessful());
        ArrayList<String> ids = new ArrayList<>();
        ids.add(original);
        assertTrue(await(PostService.DELETE_POST_RESPONSE_EVENT, () -> posts.deletePosts(ids)).isSuccessful());

        // The share is now the newest post, and it still counts as showable after its parent has
        // been deleted.
        Post shared = dashboard().get(0);
        assertEquals(original, shared.getParentId());
        assertTrue(shared.isShowableInFeed());
    }

    @Test
    public void anInterceptorAddedToARequestRunsOnIt() {
        // A thread-safe list and a one-element array let the interceptor and the listener record
        // results from whatever thread runs them.
        List<String> seen = new CopyOnWriteArrayList<>();
        boolean[] answered = new boolean[1];
        // The request may succeed or fail; either answer ends the wait, because only the path the
        // interceptor saw is checked.
        new RestNetworkBuilder().setRequestType(RestRequestType.GET).setBaseUrl("https://api.example/").setUrl("api/time.json")
                .addInterceptor(chain -> {
                    seen.add(chain.request().url().encodedPath());
                    return chain.proceed(chain.request());
                })
                .execute(new RestNetworkListener() {
                    @Override
                    public void onSuccess(JsonElement body, int requestCode) {
                        answered[0] = true;
                    }

                    @Override
                    public void onError(NetworkError error) {
                        answered[0] = true;
                    }
                });
        StandIns.waitFor("the answer", () -> answered[0]);
        // The interceptor ran exactly once and saw the URL path resolved against the base URL.
        assertEquals(List.of("/api/time.json"), seen);
    }

    /**
     * Posts through the service and returns the created post, failing the test on any error.
     */
    private static CreatePostResponse create(String text) {
        ApiResponse response = await(CreatePostService.ACTION_CREATE_POST, () -> post(text));
        assertTrue(response.isSuccessful());
        return (CreatePostResponse) response.getData();
    }

    private static void post(String text) {
        PostCreate postCreate = new PostCreate();
        postCreate.setText(text);
        postCreate.setBackgroundColor("-1");
        // The post is serialised to JSON with Gson and handed to the initiator as a string.
        new CreatePostIntentInitiators(context()).createPost(new Gson().toJson(postCreate));
    }

    private static List<Post> dashboard() {
        // Asks for the dashboard feed from the Api source, and the test fails unless the response
        // succeeds.
        ApiResponse response = await(FeedService.ACTION_GET_FEED,
                () -> new FeedServiceRequestInitiator(context()).requestDashboardFeed(FeedService.FeedSource.Api, true));
        assertTrue(response.isSuccessful());
        return (List<Post>) response.getData();
    }

    /**
     * Robolectric's application serves as the context for every initiator.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
