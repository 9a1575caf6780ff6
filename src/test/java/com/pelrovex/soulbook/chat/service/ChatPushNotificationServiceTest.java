/*
 * Signs a user into the app's inbox and then has another user's raw Smack connection send it
 * stanzas, checking what the app shows in return. The inbox helper stores the session, connects
 * XMPP, opens InboxActivity and waits until the connection is authenticated and the inbox has
 * synced. Only then does the test send anything, so what appears afterwards comes from the
 * incoming stanza alone. One case checks the inbox row's name, and the other reads the posted
 * notifications through Robolectric's shadow NotificationManager.
 */
package com.pelrovex.soulbook.chat.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.database.ChatSharedPreferences;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPInfoModel;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPMsgBody;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.InboxActivity;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** The chat SDK's hooks as the signed-in user meets them: a stranger's first message and a call missed over the chat. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatPushNotificationServiceTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void aStrangersFirstMessageShowsTheirNameInTheInbox() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100002221", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100002222", "Bela");
        // The inbox is opened and synced before the message is sent, so the single row expected
        // below comes from this message.
        RecyclerView inbox = inbox(asha).findViewById(R.id.dialogsList);
        // Bela's app sends no sender name in its message (as the app's own messages go out).
        ChatStandIns.sendText(ChatStandIns.client(bela), null, asha, "Hello, we met at the fair");
        // Exactly one child is expected, so a duplicate row for the same conversation would also
        // fail this wait.
        StandIns.waitFor("Bela's conversation under her name", () -> inbox.getChildCount() == 1
                && "Bela".equals(((TextView) inbox.getChildAt(0).findViewById(R.id.inboxName)).getText().toString()));
    }

    @Test
    public void aCallMissedOverTheChatShowsItsNotification() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100002223", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100002224", "Bela");
        // The returned activity is unused; the call is made for its wait, which guarantees an
        // authenticated, synced connection before the stanza is sent.
        inbox(asha);
        ShadowNotificationManager notifications = shadowOf(SoulBookApplication.getInstance().getSystemService(NotificationManager.class));
        // Bela's app, her call unanswered, sends Asha the missed-call message with the call's log entry.
        String roomId = bela.get("userId") + "_" + asha.get("userId");
        XMPPInfoModel info = new XMPPInfoModel();
        // The call's details travel as a JSON string inside XMPPInfoModel's message, not as a
        // nested object.
        info.setMessage(new JSONObject().put("id", roomId).put("callType", "audio").put("callStatus", "2")
                .put("fromId", bela.get("userId")).put("toId", asha.get("userId"))
                .put("fromCallLogDetails", new JSONObject().put("id", bela.get("userId")).put("name", "Bela")).toString());
        // buildMessage(roomId) also makes the room id the stanza's id.
        ChatStandIns.client(bela).sendStanza(StanzaBuilder.buildMessage(roomId).ofType(Message.Type.chat)
                .to(JidCreate.bareFrom(asha.get("userId") + "@localhost"))
                .setBody(new Gson().toJson(new XMPPMsgBody(roomId, null, 1, false, "missedCall", info, null, "test"))).build());
        // Two notifications are awaited, and the loop holds each one to the same title and text,
        // so it does not matter which is which.
        StandIns.waitFor("the missed call notified", () -> notifications.size() == 2);
        for (Notification n : notifications.getAllNotifications()) {
            assertEquals("Missed voice call", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Bela", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        }
    }

    /** Signs the user in and opens the home screen with the inbox once the chat has synced it. */
    private static InboxActivity inbox(Map<String, Object> user) {
        // The order matters: the session is stored first so connectXmpp has credentials, and the
        // activity is built after the connection is started.
        ChatStandIns.storeSession(user);
        SoulBookApplication.getInstance().connectXmpp();
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class,
                new Intent(SoulBookApplication.getInstance(), InboxActivity.class).putExtra("SCREEN_NAME", "INBOX")).setup().get();
        StandIns.waitFor("the chat signed in and synced", () -> XMPPClient.getInstance().connection != null
                && XMPPClient.getInstance().connection.isAuthenticated() && ChatSharedPreferences.getInstance().getFlagInboxLastUpdate());
        return home;
    }
}
