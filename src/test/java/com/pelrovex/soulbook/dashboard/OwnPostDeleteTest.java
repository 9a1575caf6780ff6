package com.pelrovex.soulbook.dashboard;

import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.addPost;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.call;
import static com.pelrovex.soulbook.dashboard.DashboardFragmentTest.text;
import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.HomeFeedActivity;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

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
import org.robolectric.shadows.ShadowDialog;

/** The user deletes their own post from its row's options sheet: it leaves the feed and the server; a delete the server refuses leaves it listed. */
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
        StandIns.waitFor("the posts listed", () -> feed.getChildCount() == 2);
        call(uma, "POST", "api/Posts/Delete", Map.of("postIds", List.of(elsewhere)));
        delete(feed, "Deleted elsewhere");
        StandIns.waitFor("the refusal shown", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Server error. Please try again later.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        assertEquals(2, feed.getAdapter().getItemCount());

        delete(feed, "Posted by mistake");
        StandIns.waitFor("the post gone", () -> feed.getAdapter().getItemCount() == 1);
        assertEquals(List.of(), call(uma, "POST", "api/Posts/GetByIds", Map.of("postIds", List.of(mistake))));
        assertEquals("Deleted elsewhere", text(feed.getChildAt(0), R.id.textTitle));
        opened.pause().stop().destroy();
    }

    /** The row's options button, then delete in the sheet it opens. */
    private static void delete(RecyclerView feed, String title) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (title.equals(text(feed.getChildAt(i), R.id.textTitle))) feed.getChildAt(i).findViewById(R.id.menuFeed).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutDelete).performClick();
    }
}
