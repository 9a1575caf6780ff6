/*
 * Stars and then unstars a connection's post by clicking the star icon on its home-feed row. After
 * each click it checks the server's count through the stars helper and the row's text, and after
 * the first click also the Post copy the app keeps in Realm. The second click goes to the same
 * row, after the main looper has run a second of delayed work.
 */
package com.pelrovex.soulbook.dashboard;

import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.addPost;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.connect;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.stars;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.Post;
import com.pelrovex.soulbook.HomeFeedActivity;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

import io.realm.Realm;

import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** A post starred from its row in the home feed, then unstarred: the server and the row follow. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class FeedRowStarTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void aPostIsStarredAndUnstarredFromItsRow() throws Exception {
        Map<String, Object> kiran = ChatStandIns.signUp("9100000404", "Kiran");
        Map<String, Object> lata = ChatStandIns.signUp("9100000405", "Lata");
        // The author syncs the viewer's number, and the viewer's feed is still expected to show
        // the author's post.
        connect(kiran, "9100000405");
        String post = addPost(kiran, "Sunrise");

        ChatStandIns.storeSession(lata);
        ActivityController<HomeFeedActivity> opened = Robolectric.buildActivity(HomeFeedActivity.class).setup();
        RecyclerView feed = opened.get().findViewById(R.id.recyclerView);
        StandIns.waitFor("the post listed", () -> feed.getChildCount() == 1);
        feed.getChildAt(0).findViewById(R.id.imageLikes).performClick();
        // Polls the server through stars(), which reads likeCount from GetByIds.
        StandIns.waitFor("the star on the server", () -> stars(kiran, post) == 1);
        assertEquals("1 Star", text(feed.getChildAt(0), R.id.textLikes));
        // Waits until the locally stored post also shows the star.
        StandIns.waitFor("the starred post stored", () -> stored(post).getLikeCount() == 1);
        // Advances the main looper's clock by one second so delayed tasks posted after the first
        // click run before the second click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A second click on the same icon is expected to take the star back.
        feed.getChildAt(0).findViewById(R.id.imageLikes).performClick();
        StandIns.waitFor("the star taken back on the server", () -> stars(kiran, post) == 0);
        assertEquals("0 Star", text(feed.getChildAt(0), R.id.textLikes));
        opened.pause().stop().destroy();
    }

    /** The post as the app has stored it. */
    private static Post stored(String post) {
        // try-with-resources closes the Realm, and copyFromRealm returns a detached copy that can
        // still be read after the close.
        try (Realm realm = Realm.getDefaultInstance()) {
            return realm.copyFromRealm(realm.where(Post.class).equalTo("postId", post).findFirst());
        }
    }
}
