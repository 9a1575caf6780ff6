package com.pelrovex.soulbook.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.dashboard.DashboardFragmentTest;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;

/** Reacting to a story: the like and the reply are told to the server and reach the author's chat; stepping through a friend's stories. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class ViewStoryDetailFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Both tests sign up, log in to chat and post stories against what this starts once for
        // the class.
        ChatStandIns.start();
    }

    @Test
    public void aLikeAndAReplyReachTheAuthorsChat() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000311", "Asha");
        Map<String, Object> ravi = ChatStandIns.signUp("9100000312", "Ravi");
        String story = StoryFragmentTest.addStory(asha, "Off to the hills", 24);
        DashboardFragmentTest.connect(ravi, "9100000311");
        // The stanza listener is asynchronous, so it adds from a chat thread while the test reads;
        // a copy-on-write list keeps those reads consistent.
        List<JsonObject> ashaGot = new CopyOnWriteArrayList<>();
        // Only chat-type messages are collected, each body parsed as a JSON object, in arrival
        // order.
        ChatStandIns.client(asha).addAsyncStanzaListener(s -> ashaGot.add(JsonParser.parseString(((Message) s).getBody()).getAsJsonObject()),
                MessageTypeFilter.CHAT);

        ChatStandIns.storeSession(ravi);
        // The like and the reply are sent to the author over chat from the app, so the app must be
        // logged in as the viewer first.
        SoulBookApplication.getInstance().connectXmpp();
        // connection stays null until connectXmpp creates it, so it is checked before
        // isAuthenticated.
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection.isAuthenticated());
        Activity viewer = StoryFragmentTest.openRow("Asha ");
        // The like is tapped only once the view is logged, so the story has fully loaded in the
        // viewer.
        StandIns.waitFor("the story seen", () -> StandIns.logged("viewed story " + story));

        viewer.findViewById(R.id.radioLikeStory).performClick();
        // The author has received nothing before this, so one message means the like arrived.
        StandIns.waitFor("Asha told of the like", () -> ashaGot.size() == 1);
        assertTrue(StandIns.logged("liked story " + story));
        // The message's kind is in the top-level "type", and the text shown to the author is in
        // info.message.
        assertEquals("likedStory", ashaGot.get(0).get("type").getAsString());
        assertEquals("Liked your story", ashaGot.get(0).getAsJsonObject("info").get("message").getAsString());

        ((TextView) viewer.findViewById(R.id.editTextReply)).setText("Lovely view!");
        viewer.findViewById(R.id.imageReplyButton).performClick();
        // A second message means the reply arrived after the like.
        StandIns.waitFor("Asha given the reply", () -> ashaGot.size() == 2);
        assertTrue(StandIns.logged("replied to story " + story));
        assertEquals("repliedStory", ashaGot.get(1).get("type").getAsString());
        assertEquals("Lovely view!", ashaGot.get(1).getAsJsonObject("info").get("message").getAsString());
    }

    @Test
    public void nextAndPreviousStepThroughAFriendsStoriesEachSeenWhenShown() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000313", "Asha");
        Map<String, Object> ravi = ChatStandIns.signUp("9100000314", "Ravi");
        String first = StoryFragmentTest.addStory(asha, "Morning", 24);
        String second = StoryFragmentTest.addStory(asha, "Evening", 24);
        DashboardFragmentTest.connect(ravi, "9100000313");

        ChatStandIns.storeSession(ravi);
        // Unpaused, Robolectric's vsync moves the clock a frame each time one is asked for, so one idle plays a story's
        // whole 10 s progress bar; paused, frames come only as the clock is moved, as on a phone.
        ShadowChoreographer.setPaused(true);
        // The first story is logged as viewed as soon as it is shown.
        Activity viewer = StoryFragmentTest.openRow("Asha ");
        StandIns.waitFor("the first story seen", () -> StandIns.logged("viewed story " + first));
        // Moves the main looper 5 s, half of the 10 s progress bar, so the first story is still on
        // screen and the second has not been viewed yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Morning", StoryFragmentTest.text(viewer, R.id.TV_text_view));
        // This would fail if the progress bar had run out and moved on by itself.
        assertFalse(StandIns.logged("viewed story " + second));

        // The right-hand area moves to the next story, which is logged as viewed when it appears.
        tap(viewer.findViewById(R.id.right_content_View));
        StandIns.waitFor("the second story seen", () -> StandIns.logged("viewed story " + second));
        assertEquals("Evening", StoryFragmentTest.text(viewer, R.id.TV_text_view));
        // The left-hand area goes back one story.
        tap(viewer.findViewById(R.id.left_content_View));
        assertEquals("Morning", StoryFragmentTest.text(viewer, R.id.TV_text_view));

        // Back before the first story leaves the viewer on it: a reply still goes to the first story.
        tap(viewer.findViewById(R.id.left_content_View));
        tap(viewer.findViewById(R.id.left_content_View));
        ((TextView) viewer.findViewById(R.id.editTextReply)).setText("Good morning!");
        // The reply is sent from the first story, which proves the extra backward tap did not move
        // off it.
        viewer.findViewById(R.id.imageReplyButton).performClick();
        StandIns.waitFor("the reply told to the server", () -> StandIns.logged("replied to story " + first));
        // Butterknife's tap debounce posts its re-enable to the main looper before the server's answer, which clears the
        // field; waiting for that keeps a later test's first tap in this JVM from being swallowed.
        StandIns.waitFor("the reply's answer taken", () -> StoryFragmentTest.text(viewer, R.id.editTextReply).isEmpty());
        // Choreographer's paused state is static, so leaving it paused would change frame timing
        // for later tests in the same JVM.
        ShadowChoreographer.setPaused(false);
    }

    /** A finger's tap: down, a short move, up. */
    private static void tap(View area) {
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state. The finger
        // goes down at 0 ms, moves 1 px at 50 ms and lifts at 100 ms, well within Android's
        // long-press timeout and touch slop.
        area.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 6, 5, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 6, 5, 0));
        // Runs whatever the touch posted to the main looper, so the new story is on screen before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
