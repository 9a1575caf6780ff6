/*
 * Checks that a text shared into a thread is sent exactly once. It signs up two users, listens on
 * the contact's own connection for chat messages, signs the sender in and opens the thread with
 * the shared text inside SCREEN_DATA. Once the text arrives, the thread is destroyed and reopened
 * with identical data, and only the newly typed text may reach the contact. count reads each
 * message's text out of its JSON body, so the two sends can be told apart.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/**
 * A text shared from another app, handed to the chosen thread as the share screen (ChatShareActivity) hands it: the
 * thread sends it to the other user once, and a thread opened again does not send it again.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SharedTextTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void sharedTextReachesTheChosenContactOnce() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000341", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000342", "Bela");
        // The listener adds messages from the connection's own thread while the test reads the
        // list, hence a copy-on-write list.
        List<Message> belaGot = new CopyOnWriteArrayList<>();
        ChatStandIns.client(bela).addAsyncStanzaListener(s -> belaGot.add((Message) s), MessageTypeFilter.CHAT);
        ChatStandIns.storeSession(asha);
        SoulBookApplication.getInstance().connectXmpp();
        // Waits for an authenticated chat connection, since the thread sends through it.
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null
                && XMPPClient.getInstance().connection.isAuthenticated());

        // The stored flag is set to false first, so the opening below always starts from the same
        // value.
        SharedPreferenceUtil.getInstance2().setExternalFileShared(false);
        ActivityController<InboxActivity> thread = openSharing(bela, "Look at this: the river at dawn");
        // Exactly one copy must arrive, not at least one.
        StandIns.waitFor("Bela receives the shared text", () -> count(belaGot, "Look at this: the river at dawn") == 1);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        StandIns.waitFor("the text shown in the thread", () -> list.getChildCount() > 0);

        // The share was handled: the thread opened again with the same data sends only what is typed in it.
        thread.pause().stop().destroy();
        // The same JSON as before is reopened, so the only difference is that the share was
        // already handled.
        InboxActivity again = openSharing(bela, "Look at this: the river at dawn").get();
        ((TextView) again.findViewById(R.id.message_input_text)).setText("Did you see it?");
        again.findViewById(R.id.message_send_button).performClick();
        StandIns.waitFor("Bela receives the typed text", () -> count(belaGot, "Did you see it?") == 1);
        // Still exactly one, checked after the typed text arrived, so the reopened thread did not
        // send the shared text again.
        assertEquals(1, count(belaGot, "Look at this: the river at dawn"));
    }

    private static ActivityController<InboxActivity> openSharing(Map<String, Object> to, String text) throws Exception {
        // SCREEN_DATA is JSON with the thread's id, type and name plus the shared MIME type and
        // text.
        String data = new JSONObject().put("id", to.get("userId")).put("type", "chat").put("name", "Bela")
                .put("SHARED_MEDIA_TYPE", "text/plain").put("SHARED_TEXT_MESSAGE", text).toString();
        return Robolectric.buildActivity(InboxActivity.class, new Intent(SoulBookApplication.getInstance(), InboxActivity.class)
                .putExtra("SCREEN_NAME", "THREAD_DETAIL").putExtra("SCREEN_DATA", data)).setup();
    }

    private static long count(List<Message> messages, String text) {
        // Messages without a body are skipped; any other body must be JSON with info.message, or
        // parsing throws.
        return messages.stream().filter(m -> m.getBody() != null && text.equals(JsonParser.parseString(m.getBody())
                .getAsJsonObject().getAsJsonObject("info").get("message").getAsString())).count();
    }
}
