/*
 * Exercises the chat thread against running chat servers. Each test signs up its own pair of users
 * through ChatStandIns, and openThreadWithBela logs Asha in and opens InboxActivity on her thread
 * with Bela. A separate Smack connection for Bela sends stanzas and records the CHAT messages that
 * reach her. Tests poll the rendered list with StandIns.waitFor, reading bubble text and the
 * status icon's drawable resource through bubble and statusIcon, while textIn finds a received
 * message by the text inside its JSON body. row and bind build and bind one message row outside
 * any list, with proxies that record the callbacks it makes.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.evrilor.chatsdk.messaging.roomdb.relations.MessageAndContact;
import com.evrilor.chatsdk.xmpp.XMPPClient;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPInfoModel;
import com.evrilor.chatsdk.xmpp.messageparser.XMPPMsgBody;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders;
import com.pelrovex.soulbook.chat.holders.MessageViewHolder;
import com.ui.chat.commons.ImageLoader;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chat_markers.element.ChatMarkersElements;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.ChatStateManager;
import org.jivesoftware.smackx.mam.MamManager;
import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

/** The chat thread: a text to another user, sent and read, the answer, and texts and reads missed while offline on reopening. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThreadDetailFragmentTest {

    /**
     * Runs once, before the first test of the class.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    /**
     * Runs after every test, a failing one included, so a test never starts with the previous
     * test's user still signed in.
     */
    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void textIsSentReadAnsweredAndMissedTextsSyncOnReopening() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000021", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000022", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        // The async listener runs on a connection thread while the test thread reads, so a
        // CopyOnWriteArrayList holds the messages. Markers and chat states are collected along
        // with the texts.
        List<Message> belaGot = new CopyOnWriteArrayList<>();
        belasPhone.addAsyncStanzaListener(s -> belaGot.add((Message) s), MessageTypeFilter.CHAT);

        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);
        TextView input = thread.get().findViewById(R.id.message_input_text);
        input.setText("Hello Bela");
        thread.get().findViewById(R.id.message_send_button).performClick();

        // textIn parses each body as the app's JSON, so Bela's receipt is detected by the text in
        // info.message rather than by the raw body.
        StandIns.waitFor("Bela receives the text", () -> textIn(belaGot, "Hello Bela") != null);
        Message hello = textIn(belaGot, "Hello Bela");
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        // Sending, then sent once the server acknowledged it (stream management), then read.
        StandIns.waitFor("the text shown sent", () -> statusIcon(list, "Hello Bela") == R.drawable.message_sent_icon);

        // Bela reports the text as displayed, with a chat marker that names the stanza id she
        // received, and Asha's bubble icon must then turn to seen.
        belasPhone.sendStanza(StanzaBuilder.buildMessage().ofType(Message.Type.chat).to(JidCreate.bareFrom(asha.get("userId") + "@localhost"))
                .addExtension(new ChatMarkersElements.DisplayedExtension(hello.getStanzaId())).build());
        StandIns.waitFor("the text shown read", () -> statusIcon(list, "Hello Bela") == R.drawable.message_seen_icon);

        // The returned id is that of Bela's message, and Asha's open thread must answer it with a
        // displayed marker carrying the same id.
        String answer = ChatStandIns.sendText(belasPhone, "Bela", asha, "Hi Asha!");
        StandIns.waitFor("the answer shown", () -> bubble(list, "Hi Asha!") != null);
        StandIns.waitFor("Bela told the answer was read", () -> belaGot.stream().anyMatch(m ->
                ChatMarkersElements.DisplayedExtension.from(m) != null && answer.equals(ChatMarkersElements.DisplayedExtension.from(m).getId())));

        // Away from the thread and offline, Bela writes again: on coming back the thread fetches it from the server's
        // archive (MAM).
        thread.pause().stop().destroy();
        // Leaving the thread, the app must count as in the background before the forced
        // disconnect, and its own reconnect attempt must end before Bela writes again.
        StandIns.waitFor("the app in the background", () -> !SDKManager.Companion.getInstance().isAppInForeground());
        SDKManager.Companion.getInstance().forceDisconnect();
        appReconnectEnded();
        ChatStandIns.sendText(belasPhone, "Bela", asha, "Are you back?");
        // Asha logs in again in a new activity, and the text sent while she was away must appear
        // in its list.
        RecyclerView again = openThreadWithBela(asha, bela).get().findViewById(R.id.messagesList);
        StandIns.waitFor("the missed text synced", () -> bubble(again, "Are you back?") != null);
    }

    @Test
    public void sendingATextTellsTheContactTheUserStoppedTyping() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000035", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000036", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        List<Message> belaGot = new CopyOnWriteArrayList<>();
        belasPhone.addAsyncStanzaListener(s -> belaGot.add((Message) s), MessageTypeFilter.CHAT);
        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);

        ((TextView) thread.get().findViewById(R.id.message_input_text)).setText("Hello Bela");
        // Setting the input text alone must send a composing state, and the send click must then
        // send a paused state.
        StandIns.waitFor("Bela told Asha is typing", () -> belaGot.stream().anyMatch(m -> m.hasExtension(ChatState.composing.name(), ChatStateManager.NAMESPACE)));
        thread.get().findViewById(R.id.message_send_button).performClick();
        StandIns.waitFor("Bela told Asha stopped typing", () -> belaGot.stream().anyMatch(m -> m.hasExtension(ChatState.paused.name(), ChatStateManager.NAMESPACE)));
    }

    @Test
    public void textWrittenOfflineIsQueuedAndSentAfterReconnecting() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000023", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000024", "Bela");
        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);

        // The text is written only after the connection is reported down, so its bubble must stay
        // on the sending icon until the server is started again.
        ChatStandIns.archiveSyncEnded();
        ChatStandIns.prosody("stop");
        StandIns.waitFor("the app offline", () -> !SDKUtils.Companion.isXmppConnected());
        ((TextView) thread.get().findViewById(R.id.message_input_text)).setText("Are you there?");
        thread.get().findViewById(R.id.message_send_button).performClick();
        StandIns.waitFor("the text shown waiting", () -> statusIcon(list, "Are you there?") == R.drawable.message_sending_icon);

        ChatStandIns.prosody("start");
        // This wait uses ChatStandIns.waitFor with its own bound of 60, rather than
        // StandIns.waitFor, to allow time for the reconnect.
        ChatStandIns.waitFor("the text sent after reconnecting", 60, () -> statusIcon(list, "Are you there?") == R.drawable.message_sent_icon);
        // Bela's phone, signing in later, finds it in the archive.
        MamManager.MamQuery archive = MamManager.getInstanceFor(ChatStandIns.client(bela))
                .queryMostRecentPage(JidCreate.entityBareFrom(asha.get("userId") + "@localhost"), 10);
        // Bela's archive page of the last 10 messages with Asha must hold the queued text.
        assertNotNull(textIn(archive.getMessages(), "Are you there?"));
    }

    @Test
    public void theContactsLikeAndReplyToAStoryShowInTheOpenChat() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000027", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000028", "Bela");
        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);

        // Bela's app tells Asha of her like and her reply to Asha's story as chat messages.
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        for (String[] m : new String[][]{{"likedStory", "Liked your story"}, {"repliedStory", "Lovely view!"}}) {
            // Each body is the app's JSON from XMPPMsgBody, with the type likedStory or
            // repliedStory and the text in info.message. One dashless UUID is both the stanza id
            // and the id in the body.
            XMPPInfoModel info = new XMPPInfoModel();
            info.setMessage(m[1]);
            String id = java.util.UUID.randomUUID().toString().replace("-", "");
            belasPhone.sendStanza(StanzaBuilder.buildMessage(id).ofType(Message.Type.chat).to(JidCreate.bareFrom(asha.get("userId") + "@localhost"))
                    .setBody(new com.google.gson.Gson().toJson(new XMPPMsgBody(id, "Bela", 1, false, m[0], info, null, "test"))).build());
        }
        StandIns.waitFor("both shown", () -> shows(list, "Liked your story") && shows(list, "Lovely view!"));
    }

    /** Whether a message row's text holds this text (the chat shows a message of another type than text as its JSON). */
    private static boolean shows(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.messageText);
            if (t != null && t.getText().toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void linkSummaryWithoutALinkShownInARecycledRowOpensNoEarlierLink() {
        List<String> calls = new CopyOnWriteArrayList<>();
        MessageEntity news = new MessageEntity();
        news.setMessageId("news");
        news.setType("linkDescription");
        news.setSender("bela");
        news.setMessage("https://a.example/news");
        news.setAdditionalInfo("{\"title\":\"News\",\"url\":\"https://a.example/news\"}");
        MessageEntity note = new MessageEntity();
        note.setMessageId("note");
        note.setType("linkDescription");
        note.setSender("bela");
        note.setMessage("a note");
        note.setAdditionalInfo("{\"title\":\"Note\"}");
        MessageViewHolder<?> row = row(news, calls);
        bind(row, note, calls);
        row.itemView.findViewById(R.id.article_view).performClick();
        // List.of() is empty, so no ChatMediaInterface method was called.
        assertEquals(List.of(), calls);
    }

    @Test
    public void blockedContactCannotBeWrittenUntilUnblocked() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000025", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000026", "Bela");
        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);
        InboxActivity screen = thread.get();

        // The header opens the contact's details. Blocking and confirming must return to the
        // thread with the unblock banner shown and the input hidden, and unblocking reverses both.
        screen.findViewById(R.id.userPersonalLay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.block_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor("back on the thread, blocked", () -> screen.findViewById(R.id.unblockLay).isShown());
        assertFalse(screen.findViewById(R.id.message_input_text).isShown());

        screen.findViewById(R.id.unblock).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor("the banner gone", () -> !screen.findViewById(R.id.unblockLay).isShown());
        assertEquals(screen.getString(R.string.unblocked_the_user_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.message_input_text).isShown());
    }

    @Test
    @Config(shadows = RunJobs.class)
    public void textReadWhileOfflineShowsReadAfterReconnecting() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000033", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000034", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        List<Message> belaGot = new CopyOnWriteArrayList<>();
        belasPhone.addAsyncStanzaListener(s -> belaGot.add((Message) s), MessageTypeFilter.CHAT);
        ActivityController<InboxActivity> thread = openThreadWithBela(asha, bela);
        ((TextView) thread.get().findViewById(R.id.message_input_text)).setText("Free tonight?");
        thread.get().findViewById(R.id.message_send_button).performClick();
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        StandIns.waitFor("the text shown sent", () -> statusIcon(list, "Free tonight?") == R.drawable.message_sent_icon);
        StandIns.waitFor("Bela receives it", () -> textIn(belaGot, "Free tonight?") != null);

        // Asha is offline when Bela reads it: no one receives the marker, the server's inbox keeps it.
        thread.pause().stop().destroy();
        StandIns.waitFor("the app in the background", () -> !SDKManager.Companion.getInstance().isAppInForeground());
        SDKManager.Companion.getInstance().forceDisconnect();
        appReconnectEnded();
        belasPhone.sendStanza(StanzaBuilder.buildMessage().ofType(Message.Type.chat).to(JidCreate.bareFrom(asha.get("userId") + "@localhost"))
                .addExtension(new ChatMarkersElements.DisplayedExtension(textIn(belaGot, "Free tonight?").getStanzaId())).build());
        // XMPP handles stanzas on one stream in order, so the server's answer to this ping comes
        // after it has taken the marker sent just before.
        PingManager.getInstanceFor(belasPhone).pingMyServer();

        RecyclerView again = openThreadWithBela(asha, bela).get().findViewById(R.id.messagesList);
        // The marker the server kept while Asha was away must turn the icon to seen after she
        // reopens the thread.
        StandIns.waitFor("the text shown read", () -> statusIcon(again, "Free tonight?") == R.drawable.message_seen_icon);
    }

    /** Closing the chat connection has the app restart it at once (XMPPConnectionListener.connectionClosed); the user comes back after that attempt. */
    private static void appReconnectEnded() {
        StandIns.waitFor("the app's own reconnect attempt ended", () -> !SDKManager.Companion.getInstance().getConnectionService().getConnectingState());
    }

    /** Signs Asha in and opens her thread with Bela as the new-conversation screen does. */
    static ActivityController<InboxActivity> openThreadWithBela(Map<String, Object> asha, Map<String, Object> bela) throws Exception {
        ChatStandIns.storeSession(asha);
        // Stores Asha's session first, so the application's connect logs in as her.
        SoulBookApplication.getInstance().connectXmpp();
        // Asha's own login: the last test's connection may still be up while the sign-out tears it down.
        StandIns.waitFor("chat login", () -> XMPPClient.getInstance().connection != null
                && XMPPClient.getInstance().connection.isAuthenticated()
                && XMPPClient.getInstance().connection.getUser().getLocalpart().toString().equals(asha.get("userId")));
        // SCREEN_DATA carries Bela's id, type chat, her name and an empty photo, and SCREEN_NAME
        // THREAD_DETAIL picks the thread screen. setup() runs the activity up to resumed, and the
        // returned controller lets a test pause, stop and destroy it later.
        String data = new JSONObject().put("id", bela.get("userId")).put("type", "chat").put("name", "Bela").put("photo", "").toString();
        return Robolectric.buildActivity(InboxActivity.class, new Intent(SoulBookApplication.getInstance(), InboxActivity.class)
                .putExtra("SCREEN_NAME", "THREAD_DETAIL").putExtra("SCREEN_DATA", data)).setup();
    }

    /** The message a plain client received whose body (the app's JSON) holds the text. */
    private static Message textIn(List<Message> messages, String text) {
        for (Message m : messages) {
            // Messages without a body are skipped before any parse.
            if (m.getBody() != null && text.equals(JsonParser.parseString(m.getBody()).getAsJsonObject()
                    .getAsJsonObject("info").get("message").getAsString())) {
                return m;
            }
        }
        return null;
    }

    /** The shown message bubble with this text, or null. */
    private static View bubble(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.messageText);
            // Only rows currently attached to the list are searched, and the text is trimmed
            // before the exact match.
            if (t != null && t.getText().toString().trim().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The drawable resource of the sent bubble's status icon (sending, sent, delivered, seen), or 0. */
    private static int statusIcon(RecyclerView list, String text) {
        View bubble = bubble(list, text);
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the status icon sits.
        // The shadow gives the resource it was made from, to compare with the message_*_icon
        // drawables, and the result is 0 when the bubble or the icon is missing.
        Drawable icon = bubble == null ? null : ((TextView) bubble.findViewById(R.id.messageTime)).getCompoundDrawables()[2];
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /** The thread's row for this incoming message, as the list makes and binds it; calls records what it tells the thread. */
    static MessageViewHolder<?> row(MessageEntity message, List<String> calls) {
        ChatMessageHolders holders = new ChatMessageHolders();
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // getViewType picks the row type from the message, with asha as the user. The holder is
        // created with a FrameLayout of a throwaway activity as its parent.
        MessageViewHolder<?> row = holders.createViewHolder(holders.getViewType(new MessageAndContact(message, null), "asha"), new FrameLayout(screen), null);
        bind(row, message, calls);
        return row;
    }

    static void bind(MessageViewHolder<?> row, MessageEntity message, List<String> calls) {
        // One handler serves both proxies and returns null for every call. Only ChatMediaInterface
        // calls are recorded, as the method name and the last argument, which becomes the message
        // id when it is a MessageAndContact; for example, a call about the news message is
        // recorded as its method name followed by news.
        InvocationHandler record = (proxy, method, args) -> {
            Object last = args == null ? null : args[args.length - 1];
            if (method.getDeclaringClass() == ChatMessageHolders.ChatMediaInterface.class) {
                calls.add(method.getName() + " " + (last instanceof MessageAndContact ? ((MessageAndContact) last).getMessage().getMessageId() : last));
            }
            return null;
        };
        // Binding goes through a new ChatMessageHolders, with the proxies as the image loader and
        // the media callbacks, so no image is loaded and every callback is recorded.
        new ChatMessageHolders().bindMessage(row, new MessageAndContact(message, null),
                (ImageLoader) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(), new Class<?>[]{ImageLoader.class}, record),
                (ChatMessageHolders.ChatMediaInterface) Proxy.newProxyInstance(ImageLoader.class.getClassLoader(), new Class<?>[]{ChatMessageHolders.ChatMediaInterface.class}, record));
    }
}
