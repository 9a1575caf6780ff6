/*
 * Runs under Robolectric with a paused main looper. Each await call is given the action or event
 * to wait on and a call that starts the request, and it returns the response. One user creates a
 * post and a second user likes and comments on it. The first user's token is then put back, and
 * the activities are read from an empty pivot, from the oldest item's time, and from the local
 * store.
 */
package com.dorvavio.services;

import static in.dorvavio.mobile.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.ActivitiesInfo;
import com.dorvavio.model.CreatePostResponse;
import com.dorvavio.model.PostCreate;
import com.dorvavio.services.initiators.ActivityRequestInitiator;
import com.dorvavio.services.initiators.CreatePostIntentInitiators;
import com.dorvavio.services.initiators.PostServiceRequestInitiator;
import com.dorvavio.services.models.PostComments;
import com.google.gson.Gson;
import com.pelrovex.soulbook.notifications.presenter.NotificationActivitiesPresenter;

import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * The activities list as the activities tab asks ActivityService for it through its presenter (the
 * tab is stopped at its view binding by a hidden value): another user's like and comment on the
 * user's post, newest first, nothing older than the last one, and the page kept in the store.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class ActivityServiceTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Runs once, before any test in the class.
        StandIns.rest();
    }

    @Test
    public void othersLikesAndCommentsOnMyPostAreMyActivitiesNewestFirst() throws Exception {
        Session.signIn("9000023001", "Ada");
        PostCreate postCreate = new PostCreate();
        postCreate.setText("Look at this");
        postCreate.setBackgroundColor("-1");
        // The new post's id comes back in the create response's data.
        String postId = ((CreatePostResponse) await(CreatePostService.ACTION_CREATE_POST,
                () -> new CreatePostIntentInitiators(context()).createPost(new Gson().toJson(postCreate))).getData()).getPostId();

        // The first user's token is kept without its prefix, so it can be saved back once the
        // second user has acted.
        String ada = SharedPrefUtils.getInstance().getUserToken().substring("Bearer ".length());
        // The value this sign-in returns is what the activity's sender field is compared with.
        String bo = Session.signIn("9000023002", "Bo");
        PostServiceRequestInitiator posts = new PostServiceRequestInitiator(context());
        assertTrue(await(PostService.LIKE_POST_RESPONSE_EVENT, () -> posts.likePost(postId)).isSuccessful());
        PostComments comment = new PostComments();
        comment.setPostId(postId);
        comment.setText("Nice");
        assertTrue(await(PostService.POST_COMMENTS_RESPONSE_EVENT, () -> posts.postComment(comment)).isSuccessful());

        SharedPrefUtils.getInstance().saveUserToken(ada);
        // The presenter gets no view; only its loading call is used.
        NotificationActivitiesPresenter presenter = new NotificationActivitiesPresenter(null);
        // An empty pivot date gives the newest page.
        List<ActivitiesInfo> page = page(presenter, "");
        assertEquals(2, page.size());
        assertEquals(19, page.get(0).getEventType());
        assertEquals(16, page.get(1).getEventType());
        // The older entry, second in the list, names the second user as sender and points at the
        // created post.
        assertEquals(bo, page.get(1).getFrom());
        assertEquals(postId, page.get(1).getPostInfo1().getPostId());
        // Paging from the oldest entry's time returns nothing, so that entry is not returned a
        // second time.
        assertEquals(0, page(presenter, page.get(1).getDateTime()).size());

        List<ActivitiesInfo> stored = (List<ActivitiesInfo>) await(ActivityService.ACTION_GET_LOCAL_ACTIVITIES,
                () -> new ActivityRequestInitiator(context()).requestActivityList()).getData();
        // The stored list begins with the same newest activity as the fetched page.
        assertEquals(page.get(0).getNotificationId(), stored.get(0).getNotificationId());
    }

    private static List<ActivitiesInfo> page(NotificationActivitiesPresenter presenter, String pivotDate) {
        // Each page call must succeed, and its data is the list of activities.
        ApiResponse response = await(ActivityService.ACTION_GET_ACTIVITIES, () -> presenter.loadActivities(pivotDate, 0, context(), true, false));
        assertTrue(response.isSuccessful());
        return (List<ActivitiesInfo>) response.getData();
    }

    private static Context context() {
        // Robolectric's application serves as the Context for every initiator.
        return RuntimeEnvironment.getApplication();
    }
}
