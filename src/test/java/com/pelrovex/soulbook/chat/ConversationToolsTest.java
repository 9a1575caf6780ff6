package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.permission.RequiredPermission;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** A conversation's settings kept on the server: muted from the inbox, cleared from the contact's profile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ConversationToolsTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void mutedConversationIsOfferedUnmuteOnTheNextSignIn() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000061", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000062", "Bela");
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Hi Asha");

        View sheet = optionsOfBelasConversation(asha);
        assertFalse(sheet.findViewById(R.id.rlUnMute).isShown());
        sheet.findViewById(R.id.rlMute).performClick();
        StandIns.waitFor("the mute saved", () -> StandIns.logged("POST /api/inbox/muteStatus -> 200"));

        ChatStandIns.signOut();
        View again = optionsOfBelasConversation(asha);
        assertTrue(again.findViewById(R.id.rlUnMute).isShown());
        assertFalse(again.findViewById(R.id.rlMute).isShown());
    }

    @Test
    public void clearedChatStaysEmptyOnTheNextSignIn() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000063", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000064", "Bela");
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Old news");
        InboxActivity screen = ThreadDetailFragmentTest.openThreadWithBela(asha, bela).get();
        StandIns.waitFor("Bela's text shown", () -> MessageToolsTest.bubble(screen.findViewById(R.id.messagesList), "Old news") != null);

        shadowOf(SoulBookApplication.getInstance()).grantPermissions(RequiredPermission.getStoragePermissions());
        screen.findViewById(R.id.userPersonalLay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.clear_chat).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIns.waitFor("the chat cleared", () -> StandIns.logged("DELETE /api/inbox/thread/clear -> 200"));

        ChatStandIns.signOut();
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Fresh news");
        RecyclerView list = ThreadDetailFragmentTest.openThreadWithBela(asha, bela).get().findViewById(R.id.messagesList);
        StandIns.waitFor("the new text shown", () -> MessageToolsTest.bubble(list, "Fresh news") != null);
        assertNull(MessageToolsTest.bubble(list, "Old news"));
    }

    /** Signs the user in, long-presses Bela's conversation in the inbox and opens its options. */
    private static View optionsOfBelasConversation(Map<String, Object> user) throws Exception {
        ChatStandIns.storeSession(user);
        SoulBookApplication.getInstance().connectXmpp();
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class,
                new Intent(SoulBookApplication.getInstance(), InboxActivity.class).putExtra("SCREEN_NAME", "INBOX")).setup().get();
        RecyclerView inbox = home.findViewById(R.id.dialogsList);
        StandIns.waitFor("Bela's conversation", () -> inbox.getChildCount() == 1
                && "Bela".equals(((TextView) inbox.getChildAt(0).findViewById(R.id.inboxName)).getText().toString()));
        inbox.getChildAt(0).performLongClick();
        StandIns.waitFor("the conversation selected", () -> home.findViewById(R.id.ivSelectionMore).isShown());
        home.findViewById(R.id.ivSelectionMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = home.getSupportFragmentManager().findFragmentByTag("conversation_selection_sheet");
        return sheet.getView();
    }
}
