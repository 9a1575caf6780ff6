package com.pelrovex.soulbook.dashboard;

import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.addPost;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.call;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvavio.providers.PostProvider;
import com.dorvavio.services.PostService;

import com.pelrovex.soulbook.HomeFeedActivity;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The user deletes their own post from its row's options sheet: it leaves the feed and the server; a delete the server refuses leaves it listed; one answered while the feed is pulled takes no other post. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class OwnPostDeleteTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void anOwnPostIsDeletedFromItsOptionsSheetAndARefusedDeleteKeepsIt() throws Exception {
        Map<String, Object> uma = ChatStandIns.signUp("9100000408", "Uma");
        String mistake = addPost(uma, "Posted by mistake");
        String elsewhere = addPost(uma, "Deleted elsewhere");

        ChatStandIns.storeSession(uma);
        ActivityController<HomeFeedActivity> opened = Robolectric.buildActivity(HomeFeedActivity.class).setup();
        RecyclerView feed = opened.get().findViewById(R.id.recyclerView);
        // Both posts must be attached rows before delete can find them by title.
        StandIns.waitFor("the posts listed", () -> feed.getChildCount() == 2);
        // The post is removed on the server behind the app's back, so the app's own delete of it
        // is answered with a refusal.
        call(uma, "POST", "api/Posts/Delete", Map.of("postIds", List.of(elsewhere)));
        delete(feed, "Deleted elsewhere");
        StandIns.waitFor("the refusal shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Server error. Please try again later.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // A refused delete must not remove the row from the adapter.
        assertEquals(2, feed.getAdapter().getItemCount());

        delete(feed, "Posted by mistake");
        StandIns.waitFor("the post gone", () -> feed.getAdapter().getItemCount() == 1);
        // The server returns an empty list for an id it no longer holds, which proves the delete
        // reached it.
        assertEquals(List.of(), call(uma, "POST", "api/Posts/GetByIds", Map.of("postIds", List.of(mistake))));
        // With one item left, child 0 is the post that survived.
        assertEquals("Deleted elsewhere", text(feed.getChildAt(0), R.id.textTitle));
        // The activity is torn down so its receivers and jobs don't outlive the test.
        opened.pause().stop().destroy();
    }

    @Test
    public void aPostDeletedWhileAPullIsUnderWayLeavesTheOtherPostsStored() throws Exception {
        Map<String, Object> ravi = ChatStandIns.signUp("9100000409", "Ravi");
        String staying = addPost(ravi, "Staying");
        addPost(ravi, "Going");

        ChatStandIns.storeSession(ravi);
        ActivityController<HomeFeedActivity> opened = Robolectric.buildActivity(HomeFeedActivity.class).setup();
        HomeFeedActivity home = opened.get();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        StandIns.waitFor("the posts listed", () -> listed(feed, "Staying") && listed(feed, "Going"));
        delete(feed, "Going");
        // The main thread runs task by task until the delete's answer is queued for it; the feed is pulled before
        // that answer is handled.
        Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
        // mPendingBroadcasts is a private field of LocalBroadcastManager, read by reflection. It
        // holds broadcasts sent but not yet delivered on the main thread.
        pending.setAccessible(true);
        List<?> queued = (List<?>) pending.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
        long end = System.currentTimeMillis() + 20_000;
        // When the looper is idle, the answer is still being produced off the main thread, so the
        // loop sleeps briefly instead of spinning. Otherwise it runs exactly one task, so the
        // delivery task itself is never run. The loop gives up after 20 seconds.
        while (!queuedFor(queued, PostService.ACTION_DELETE_POST)) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the delete's answer");
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The SwipeRefreshLayout is taken as the parent of the dashboard scroll view.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) home.findViewById(R.id.scrollViewDashboard).getParent();
        // The refresh listener is private, so it is read and called directly; this runs the same
        // code a pull would, without a touch gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        while (queuedFor(queued, PostService.ACTION_DELETE_POST)) shadowOf(Looper.getMainLooper()).runOneTask();

        // The post that was not deleted must still be in the local store after the delete's answer
        // is handled during a pull.
        assertNotNull(new PostProvider().findById(staying));
        // The empty-feed view must stay hidden, since one post remains.
        assertEquals(View.GONE, home.findViewById(R.id.noDataView).getVisibility());
        StandIns.waitFor("the post gone", () -> !listed(feed, "Going") && listed(feed, "Staying"));
        opened.pause().stop().destroy();
    }

    /**
     * Only attached child views are checked, not adapter items, so a row scrolled out of view
     * counts as not listed.
     */
    private static boolean listed(RecyclerView feed, String title) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (title.equals(text(feed.getChildAt(i), R.id.textTitle))) return true;
        }
        return false;
    }

    /**
     * The list is copied to an array before the scan, so a broadcast queued from another thread
     * during the scan does not disturb the iteration; null slots are skipped. Each queued record
     * keeps its Intent in a private field named intent, which is read by reflection and matched on
     * its action.
     */
    private static boolean queuedFor(List<?> queued, String action) throws Exception {
        for (Object record : queued.toArray()) {
            if (record == null) continue;
            Field intent = record.getClass().getDeclaredField("intent");
            intent.setAccessible(true);
            if (action.equals(((Intent) intent.get(record)).getAction())) return true;
        }
        return false;
    }

    /** The row's options button, then delete in the sheet it opens. */
    private static void delete(RecyclerView feed, String title) {
        // Every attached row with a matching title gets its options button clicked; the delete
        // then goes to whichever sheet opened last.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (title.equals(text(feed.getChildAt(i), R.id.textTitle))) feed.getChildAt(i).findViewById(R.id.menuFeed).performClick();
        }
        // If no row matched, no sheet opens for this call, and the latest dialog is whatever was
        // shown before.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutDelete).performClick();
    }
}
