/*
 * Robolectric tests that sign a user up and drive the inbox and thread screens against servers
 * started once per class, sending texts from a second user's own XMPP connection. The looper is
 * paused and the work crosses threads, so every check waits through StandIns.waitFor. A check may
 * wait on a view, on a line in the server log, or on the local message store. inboxWithBela stores
 * the session, connects XMPP and builds the inbox until its one row shows the other user.
 * optionsOfBelasConversation then long-presses that row and opens the selection sheet. signOut
 * runs after every test, and each test signs up its own pair of numbers.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.conversation.InboxRecyclerAdapter;
import com.pelrovex.soulbook.permission.RequiredPermission;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/**
 * A conversation's settings kept on the server, shown at once through its instruction to the user's sessions: muted
 * from the inbox (no more notifications of messages outside the thread), cleared from the contact's profile, deleted
 * from the inbox, the home header then out of selection.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConversationToolsTest {

    /**
     * Runs once for the whole class; every signUp, client, sendText and logged call below needs
     * these servers running.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    /**
     * Clears the session stored by storeSession, so the next test starts signed out.
     */
    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void aMessageOutsideItsThreadIsNotifiedUntilTheConversationIsMuted() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000061", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000062", "Bela");
        // A separate client for the second user, so texts arrive from outside the app, which is
        // signed in as the first user.
        XMPPTCPConnection belas = ChatStandIns.client(bela);
        // Sent before the app signs in, so it lists the conversation but posts no notification;
        // the list checked below therefore holds only the next text.
        ChatStandIns.sendText(belas, "Bela", asha, "Hi Asha");
        InboxActivity home = inboxWithBela(asha);
        // The shadow records every notification the app posts; texts() reads them back in its
        // order.
        ShadowNotificationManager notifications = shadowOf(SoulBookApplication.getInstance().getSystemService(NotificationManager.class));
        ChatStandIns.sendText(belas, "Bela", asha, "Are you there?");
        // Comparing with a one-item list checks there is exactly one notification, in the form
        // "name: body".
        StandIns.waitFor("Bela's text notified", () -> texts(notifications).equals(List.of("Bela: Are you there?")));

        View sheet = optionsOfBelasConversation(home);
        // Before muting, the sheet offers mute and hides unmute.
        assertFalse(sheet.findViewById(R.id.rlUnMute).isShown());
        sheet.findViewById(R.id.rlMute).performClick();
        RecyclerView inbox = home.findViewById(R.id.dialogsList);
        // Waits until the first inbox item reports its thread as muted, which shows the change has
        // reached the list.
        StandIns.waitFor("the mute shown", () -> ((InboxRecyclerAdapter) inbox.getAdapter()).peek(0).getInbox().isThreadMuted());
        // A second sheet is opened because the options are chosen when it opens, so the first
        // sheet would still show the old state.
        View again = optionsOfBelasConversation(home);
        assertTrue(again.findViewById(R.id.rlUnMute).isShown());
        assertFalse(again.findViewById(R.id.rlMute).isShown());

        ChatStandIns.sendText(belas, "Bela", asha, "Still there?");
        // Waiting until the text reaches the row's last-message line proves it was processed
        // before the notifications are checked.
        StandIns.waitFor("Bela's text in the inbox", () -> "Still there?".equals(((TextView) inbox.getChildAt(0).findViewById(R.id.inboxLastMessage)).getText().toString()));
        // The list is unchanged: the muted text reached the inbox but posted no notification.
        assertEquals(List.of("Bela: Are you there?"), texts(notifications));
    }

    @Test
    public void clearedChatEmptiesOnScreen() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000063", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000064", "Bela");
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Old news");
        // get() blocks until the helper's future yields the screen with the thread open.
        InboxActivity screen = ThreadDetailFragmentTest.openThreadWithBela(asha, bela).get();
        StandIns.waitFor("Bela's text shown", () -> MessageToolsTest.bubble(screen.findViewById(R.id.messagesList), "Old news") != null);

        shadowOf(SoulBookApplication.getInstance()).grantPermissions(RequiredPermission.getStoragePermissions());
        screen.findViewById(R.id.userPersonalLay).performClick();
        // The looper is paused, so the profile's fragment only exists after the queued main-thread
        // work runs.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.clear_chat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The server log line confirms the clear request succeeded before the list is checked.
        StandIns.waitFor("the chat cleared", () -> StandIns.logged("DELETE /api/inbox/thread/clear -> 200"));
        RecyclerView list = screen.findViewById(R.id.messagesList);
        StandIns.waitFor("Bela's text gone", () -> MessageToolsTest.bubble(list, "Old news") == null);
    }

    @Test
    public void deletedConversationLeavesTheInboxAndThePhoneWhileTheOtherSideKeepsIt() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000065", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000066", "Bela");
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Old news");
        InboxActivity home = inboxWithBela(asha);
        RecyclerView inbox = home.findViewById(R.id.dialogsList);
        // The thread id from the first inbox item is used to query the phone's own message store.
        String thread = ((InboxRecyclerAdapter) inbox.getAdapter()).peek(0).getInbox().getId();
        // The message must be stored before the delete, or the later null check would pass without
        // proving anything.
        StandIns.waitFor("Bela's text on the phone", () -> lastMessage(thread) != null);

        View sheet = optionsOfBelasConversation(home);
        // The delete row's first child carries the label, which must read as the delete string.
        assertEquals(home.getString(R.string.delete), ((TextView) ((ViewGroup) sheet.findViewById(R.id.rlDelete)).getChildAt(0)).getText().toString());
        sheet.findViewById(R.id.rlDelete).performClick();
        // Runs queued work so the confirmation dialog exists when getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Needs both the server's success line and an empty adapter, since either can come first.
        StandIns.waitFor("the conversation gone from the inbox", () -> StandIns.logged("DELETE /api/inbox/thread -> 200") && inbox.getAdapter().getItemCount() == 0);
        // Once the only selected row is gone, selection mode ends: the user header returns, and
        // the selection bar and its more button are hidden.
        StandIns.waitFor("the header out of selection", () -> home.findViewById(R.id.userDetailsLay).isShown());
        assertFalse(home.findViewById(R.id.chatSelectionLay).isShown());
        assertFalse(home.findViewById(R.id.ivSelectionMore).isShown());
        StandIns.waitFor("its messages gone from the phone", () -> lastMessage(thread) == null);
        // Asks the server as the other user, with that user's token; the deleted conversation must
        // still hold its text on that side.
        HttpURLConnection c = (HttpURLConnection) new URL("https://chatapi.example/api/inboxDetails/v2").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + bela.get("accessToken"));
        assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("Old news"));
    }

    /**
     * Runs the repository query on a pool thread and waits for it with join; null when the thread
     * has no stored message.
     */
    private static MessageEntity lastMessage(String thread) {
        return CompletableFuture.supplyAsync(() -> MessageRepo.Companion.getLastMessageInThread(thread)).join();
    }

    /**
     * Collects each notification's EXTRA_TEXT in the order the shadow returns them.
     */
    private static List<String> texts(ShadowNotificationManager notifications) {
        List<String> texts = new ArrayList<>();
        for (Notification n : notifications.getAllNotifications()) texts.add(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return texts;
    }

    /** Signs the user in and opens the inbox once it lists Bela's conversation. */
    private static InboxActivity inboxWithBela(Map<String, Object> user) {
        // The session must be stored before connectXmpp and before the activity is built, which
        // then opens on the inbox chosen by SCREEN_NAME.
        ChatStandIns.storeSession(user);
        SoulBookApplication.getInstance().connectXmpp();
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class,
                new Intent(SoulBookApplication.getInstance(), InboxActivity.class).putExtra("SCREEN_NAME", "INBOX")).setup().get();
        RecyclerView inbox = home.findViewById(R.id.dialogsList);
        // Exactly one row whose name is the other user; a stray extra row would keep the wait
        // going.
        StandIns.waitFor("Bela's conversation", () -> inbox.getChildCount() == 1
                && "Bela".equals(((TextView) inbox.getChildAt(0).findViewById(R.id.inboxName)).getText().toString()));
        return home;
    }

    /** Long-presses Bela's conversation in the inbox and opens its options. */
    private static View optionsOfBelasConversation(InboxActivity home) {
        RecyclerView inbox = home.findViewById(R.id.dialogsList);
        // A long press puts the row into selection mode; the more button only shows once that has
        // happened.
        inbox.getChildAt(0).performLongClick();
        StandIns.waitFor("the conversation selected", () -> home.findViewById(R.id.ivSelectionMore).isShown());
        home.findViewById(R.id.ivSelectionMore).performClick();
        // Runs queued work so the sheet's fragment is committed and can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("conversation_selection_sheet");
        return sheet.getView();
    }
}
