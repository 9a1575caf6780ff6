/*
 * Opens the home feed with one post from a connection, deletes that post on the server through the
 * shared call helper, then triggers the feed's pull-to-refresh. The refresh is started by calling
 * the SwipeRefreshLayout's listener directly, read by reflection, instead of simulating a swipe.
 * The test then waits for the adapter to empty and checks the empty-feed message.
 */
package com.pelrovex.soulbook.dashboard;

import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.addPost;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.call;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.connect;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A post its author deleted leaves the home feed when the user pulls it; the feed then says it has no posts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class FeedRefreshTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void aDeletedPostIsGoneOnAPull() throws Exception {
        Map<String, Object> sunil = ChatStandIns.signUp("9100000406", "Sunil");
        Map<String, Object> tara = ChatStandIns.signUp("9100000407", "Tara");
        // The viewer syncs the author's number, so the author's post reaches her feed.
        connect(tara, "9100000406");
        String post = addPost(sunil, "Soon deleted");

        ChatStandIns.storeSession(tara);
        ActivityController<HomeFeedActivity> opened = Robolectric.buildActivity(HomeFeedActivity.class).setup();
        HomeFeedActivity home = opened.get();
        RecyclerView feed = home.findViewById(R.id.recyclerView);
        StandIns.waitFor("the post listed", () -> feed.getChildCount() == 1);
        // The author deletes the post straight on the server, so the app learns of it only through
        // the refresh.
        call(sunil, "POST", "api/Posts/Delete", Map.of("postIds", List.of(post)));

        // The pull-to-refresh layout is taken as the parent of the dashboard's scroll view.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) home.findViewById(R.id.scrollViewDashboard).getParent();
        // mListener is a private field of SwipeRefreshLayout; if the library renamed it, this
        // would throw NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Reads the adapter's item count, which reaches zero as soon as the data does, whatever is
        // still laid out.
        StandIns.waitFor("the post gone", () -> feed.getAdapter().getItemCount() == 0);
        // The message is looked up from the decor view, across the whole window rather than inside
        // the feed.
        assertEquals("No posts yet", text(home.getWindow().getDecorView(), R.id.noDataView));
        opened.pause().stop().destroy();
    }
}
