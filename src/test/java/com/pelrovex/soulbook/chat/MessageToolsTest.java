/*
 * Exercises the message tools of an open thread end to end: ChatStandIns.start runs once for the
 * class, each test signs up its own numbers, and the other side's XMPPTCPConnection stands in for
 * their phone. received collects that phone's chat messages from the moment it is called, body
 * picks one out by its app JSON, and bubble and row search only the list views currently laid out.
 * select long-presses a bubble, waits for the selection header and taps one of its actions, then
 * idles the main looper. Outcomes are checked on both sides: the clipboard, the list shown in the
 * thread, the messages the other phone received and the inbox row read from its repository.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.messaging.roomdb.InboxEntity;
import com.evrilor.chatsdk.messaging.roomdb.InboxRepo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** The thread's message tools: reply, copy, forward, delete for me and for everyone. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessageToolsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once before any test in the class signs up or opens a thread.
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        // Runs after each test so the next sign-up starts signed out.
        ChatStandIns.signOut();
    }

    @Test
    public void copyTakesTheTextAndReplyQuotesTheMessage() throws Exception {
        // Each test signs up its own pair of numbers.
        Map<String, Object> asha = ChatStandIns.signUp("9100000041", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000042", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        // Attached before anything is sent so no message to Bela is missed.
        List<Message> belaGot = received(belasPhone);
        // Keeps the id sendText returns, which the reply must quote.
        String question = ChatStandIns.sendText(belasPhone, "Bela", asha, "Lunch tomorrow?");
        ActivityController<InboxActivity> thread = ThreadDetailFragmentTest.openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        StandIns.waitFor("Bela's question shown", () -> bubble(list, "Lunch tomorrow?") != null);

        select(thread, list, "Lunch tomorrow?", R.id.copyView);
        ClipboardManager clipboard = (ClipboardManager) SoulBookApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the bubble's text as the clip's first item.
        assertEquals("Lunch tomorrow?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        select(thread, list, "Lunch tomorrow?", R.id.replyView);
        // Choosing reply shows the quoted message above the input.
        assertEquals("Lunch tomorrow?", ((TextView) thread.get().findViewById(R.id.reply_user_message)).getText().toString());
        ((TextView) thread.get().findViewById(R.id.message_input_text)).setText("Sure, at one");
        thread.get().findViewById(R.id.message_send_button).performClick();
        StandIns.waitFor("Bela receives the answer", () -> body(belaGot, "Sure, at one") != null);
        // The reply's JSON carries the quoted message's id under reply.OrgMsgId.
        assertEquals(question, body(belaGot, "Sure, at one").getAsJsonObject("reply").get("OrgMsgId").getAsString());
    }

    @Test
    public void forwardedMessageReachesTheChosenContactWhoseThreadOpens() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000047", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000048", "Bela");
        Map<String, Object> cara = ChatStandIns.signUp("9100000049", "Cara");
        XMPPTCPConnection carasPhone = ChatStandIns.client(cara);
        List<Message> caraGot = received(carasPhone);
        // Gives Asha a thread with Cara, which the final wait looks for after forwarding.
        ChatStandIns.sendText(carasPhone, "Cara", asha, "Any plans tonight?");
        // Bela's message comes through a connection of its own.
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Party at eight");
        ActivityController<InboxActivity> thread = ThreadDetailFragmentTest.openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        StandIns.waitFor("Bela's text shown", () -> bubble(list, "Party at eight") != null);

        select(thread, list, "Party at eight", R.id.forwardView);
        RecyclerView contacts = thread.get().findViewById(R.id.participants_list);
        StandIns.waitFor("Cara offered", () -> row(contacts, "Cara") != null);
        // Pressing done before picking anyone only shows a toast.
        thread.get().findViewById(R.id.done_btn).performClick();
        assertEquals(thread.get().getString(R.string.please_select_user), ShadowToast.getTextOfLatestToast());
        // Runs what the toast and the list posted before the contact row is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        row(contacts, "Cara").performClick();
        thread.get().findViewById(R.id.done_btn).performClick();

        StandIns.waitFor("Cara receives it forwarded", () -> body(caraGot, "Party at eight") != null);
        // The forwarded copy is flagged with isFwd true.
        assertTrue(body(caraGot, "Party at eight").get("isFwd").getAsBoolean());
        // The list is looked up again because forwarding leaves the screen on Cara's thread.
        StandIns.waitFor("the thread with Cara shown", () -> bubble(thread.get().findViewById(R.id.messagesList), "Any plans tonight?") != null);
    }

    @Test
    public void deletedForEveryoneShowsDeletedOnBothSidesAndForMeOnlyHere() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000043", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000044", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        List<Message> belaGot = received(belasPhone);
        ActivityController<InboxActivity> thread = ThreadDetailFragmentTest.openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        // Sends both messages through the UI and waits for each to arrive before the next is
        // typed.
        for (String text : new String[]{"Meet at six", "Wrong chat, sorry"}) {
            ((TextView) thread.get().findViewById(R.id.message_input_text)).setText(text);
            thread.get().findViewById(R.id.message_send_button).performClick();
            StandIns.waitFor("Bela receives " + text, () -> body(belaGot, text) != null);
        }
        // Takes the message id from the JSON Bela received, the same id the deletion notice names.
        String wrong = body(belaGot, "Wrong chat, sorry").get("id").getAsString();

        select(thread, list, "Wrong chat, sorry", R.id.deleteView);
        // The delete dialog offers two buttons; this one deletes for everyone.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_everyone).performClick();
        // Bela is told by a message whose body contains "deleted" and the removed id.
        StandIns.waitFor("Bela told of the deletion", () -> belaGot.stream().anyMatch(m -> m.getBody() != null
                && m.getBody().contains("\"deleted\"") && m.getBody().contains(wrong)));
        String deleted = thread.get().getString(R.string.message_delete);
        // The bubble keeps its place but shows the deleted text instead of the original.
        StandIns.waitFor("shown deleted", () -> bubble(list, deleted) != null && bubble(list, "Wrong chat, sorry") == null);

        // Counts Bela's messages so far, to show that deleting for me sends Bela nothing.
        int told = belaGot.size();
        select(thread, list, "Meet at six", R.id.deleteView);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_for_me).performClick();
        StandIns.waitFor("gone here", () -> bubble(list, "Meet at six") == null);
        assertEquals(told, belaGot.size());
    }

    @Test
    public void theLastMessageDeletedForMeLeavesTheInboxRowAndIsKeptOutOfTheNextSync() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100003001", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100003002", "Bela");
        List<Message> belaGot = received(ChatStandIns.client(bela));
        ActivityController<InboxActivity> thread = ThreadDetailFragmentTest.openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        ((TextView) thread.get().findViewById(R.id.message_input_text)).setText("Only hello");
        thread.get().findViewById(R.id.message_send_button).performClick();
        StandIns.waitFor("Bela receives it", () -> body(belaGot, "Only hello") != null);
        // Asha's inbox row with Bela is keyed by Bela's user id.
        String hello = body(belaGot, "Only hello").get("id").getAsString(), inbox = (String) bela.get("userId");
        // Waits for the repository to record the sent message as the row's last one.
        StandIns.waitFor("the inbox's last message", () -> hello.equals(lastInInbox(inbox)));

        select(thread, list, "Only hello", R.id.deleteView);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_for_me).performClick();
        // The row stays but its last message id becomes empty; null would mean no row at all.
        StandIns.waitFor("gone from the inbox row", () -> "".equals(lastInInbox(inbox)));
        // The deleted id is kept in the connection service's set of locally deleted ids.
        assertTrue(SDKManager.getInstance().getConnectionService().getLocallyDeletedMessageIds().contains(hello));
    }

    @Test
    public void messageTheOtherSideDeletesIsShownDeleted() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000045", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000046", "Bela");
        // sendText returns the message id the deletion below refers to.
        String typo = ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Oops, a typo");
        RecyclerView list = ThreadDetailFragmentTest.openThreadWithBela(asha, bela).get().findViewById(R.id.messagesList);
        StandIns.waitFor("Bela's text shown", () -> bubble(list, "Oops, a typo") != null);

        // Bela's app deletes it for everyone.
        Request delete = new Request.Builder().url("https://chatapi.service.example/api/message")
                .header("Authorization", "Bearer " + bela.get("accessToken"))
                .delete(RequestBody.create(new Gson().toJson(Map.of("receiverId", asha.get("userId") + "@localhost",
                        "messageIds", List.of(typo), "isAdmin", false)), MediaType.get("application/json"))).build();
        // try-with-resources closes the response after the status is read.
        try (Response r = new OkHttpClient().newCall(delete).execute()) {
            // The server must accept Bela's request before the wait for its effect on Asha's
            // screen.
            assertEquals(200, r.code());
        }
        String deleted = SoulBookApplication.getInstance().getString(R.string.message_delete);
        // Asha's list must swap the original text for the deleted text.
        StandIns.waitFor("shown deleted", () -> bubble(list, deleted) != null && bubble(list, "Oops, a typo") == null);
    }

    /** The id of the inbox row's last message, read off the main thread as the app does. */
    private static String lastInInbox(String inbox) {
        // supplyAsync runs on the common pool and join blocks this thread until the row is read.
        return CompletableFuture.supplyAsync(() -> {
            InboxEntity row = InboxRepo.getInboxDetail(inbox);
            return row == null ? null : row.getMessageId();
        }).join();
    }

    /** Long-presses the message with this text and taps one of the selection's actions in the header. */
    static void select(ActivityController<InboxActivity> thread, RecyclerView list, String text, int action) {
        StandIns.waitFor("the message shown", () -> bubble(list, text) != null);  // the list may be binding again
        // A long press on the message text starts the selection.
        bubble(list, text).findViewById(R.id.messageText).performLongClick();
        // The header with the actions is only shown while a message is selected.
        StandIns.waitFor("the message selected", () -> thread.get().findViewById(R.id.chatSelectionLay).isShown());
        thread.get().findViewById(action).performClick();
        // Idles the main looper so the action's posted work is done before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the list whose name is this, or null. */
    static View row(RecyclerView list, String name) {
        // getChildCount covers only rows laid out on screen, not every adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.user_name);
            // Rows without a user_name view are skipped.
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    static List<Message> received(XMPPTCPConnection phone) {
        // A copy-on-write list, because Smack adds from its own thread while the test reads it.
        List<Message> got = new CopyOnWriteArrayList<>();
        // The CHAT filter passes only Message stanzas, so the cast holds.
        phone.addAsyncStanzaListener(s -> got.add((Message) s), MessageTypeFilter.CHAT);
        return got;
    }

    /** The app's JSON body of the received message with this text, or null. */
    static JsonObject body(List<Message> messages, String text) {
        for (Message m : messages) {
            // Messages without a body are skipped; the others are parsed as the app's JSON.
            JsonObject body = m.getBody() == null ? null : JsonParser.parseString(m.getBody()).getAsJsonObject();
            // The text is matched against info.message, and bodies without info, such as deletion
            // notices, are passed over.
            if (body != null && body.has("info") && text.equals(body.getAsJsonObject("info").get("message").getAsString())) return body;
        }
        return null;
    }

    /** The shown message bubble with this text, or null. */
    static View bubble(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.messageText);
            // Trimming ignores whitespace around the shown text.
            if (t != null && t.getText().toString().trim().equals(text)) return list.getChildAt(i);
        }
        return null;
    }
}
