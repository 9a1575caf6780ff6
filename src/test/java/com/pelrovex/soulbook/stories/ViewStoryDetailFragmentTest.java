package com.pelrovex.soulbook.stories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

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

/** Reacting to a story: the like and the reply are told to the server and reach the author's chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = RunJobs.class)
public class ViewStoryDetailFragmentTest {

    @BeforeClass
    public static void servers() throws Exception {
        ChatStandIns.start();
    }

    @Test
    public void aLikeAndAReplyReachTheAuthorsChat() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000311", "Asha");
        Map<String, Object> ravi = ChatStandIns.signUp("9100000312", "Ravi");
        String story = StoryFragmentTest.addStory(asha, "Off to the hills", 24);
        List<JsonObject> ashaGot = new CopyOnWriteArrayList<>();
        ChatStandIns.client(asha).addAsyncStanzaListener(s -> ashaGot.add(JsonParser.parseString(((Message) s).getBody()).getAsJsonObject()),
                MessageTypeFilter.CHAT);

        ChatStandIns.storeSession(ravi);
        SoulBookApplication.getInstance().connectXmpp();
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null && XMPPClient.getInstance().connection.isAuthenticated());
        Activity viewer = StoryFragmentTest.openRow("Asha ");
        StandIns.waitFor("the story seen", () -> StandIns.logged("viewed story " + story));

        viewer.findViewById(R.id.radioLikeStory).performClick();
        StandIns.waitFor("Asha told of the like", () -> ashaGot.size() == 1);
        assertTrue(StandIns.logged("liked story " + story));
        assertEquals("likedStory", ashaGot.get(0).get("type").getAsString());
        assertEquals("Liked your story", ashaGot.get(0).getAsJsonObject("info").get("message").getAsString());

        ((TextView) viewer.findViewById(R.id.editTextReply)).setText("Lovely view!");
        viewer.findViewById(R.id.imageReplyButton).performClick();
        StandIns.waitFor("Asha given the reply", () -> ashaGot.size() == 2);
        assertTrue(StandIns.logged("replied to story " + story));
        assertEquals("repliedStory", ashaGot.get(1).get("type").getAsString());
        assertEquals("Lovely view!", ashaGot.get(1).getAsJsonObject("info").get("message").getAsString());
    }
}
