package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.SoulBookApplication;
import com.ui.chat.utils.DateFormatter;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.Date;
import java.util.List;
import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** The inbox: the signed-in user's conversations from the server's inbox, with last message, time and unread count. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InboxFragmentTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void conversationShowsLastMessageTimeAndUnreadCount() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000011", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000012", "Bela");
        XMPPTCPConnection belasPhone = ChatStandIns.client(bela);
        // Taken before sending, so the row's time must match this minute or the next; for example,
        // a send at 10:59:59 may be shown as 11:00.
        long sent = System.currentTimeMillis();
        ChatStandIns.sendText(belasPhone, "Bela", asha, "Hi Asha");
        ChatStandIns.sendText(belasPhone, "Bela", asha, "How are you?");
        belasPhone.disconnect();

        // Asha's session is stored before the app connects and before the inbox is built.
        ChatStandIns.storeSession(asha);
        SoulBookApplication.getInstance().connectXmpp();
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class,
                new Intent(SoulBookApplication.getInstance(), InboxActivity.class).putExtra("SCREEN_NAME", "INBOX")).setup().get();
        RecyclerView list = home.findViewById(R.id.dialogsList);
        // The count alone is not enough: a view holder exists only once the list has laid out the
        // row.
        StandIns.waitFor("the conversation with Bela", () -> list.getAdapter().getItemCount() == 1
                && list.findViewHolderForAdapterPosition(0) != null);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bela", text(row, R.id.inboxName));
        assertEquals("How are you?", text(row, R.id.inboxLastMessage));
        // Both texts are still unread, so the count is 2.
        assertEquals("2", text(row, R.id.inboxUnreadCount));
        // Accepts either formatted minute, as traced at the timestamp above.
        assertTrue(List.of(DateFormatter.format(new Date(sent), DateFormatter.Template.TIME),
                DateFormatter.format(new Date(sent + 60_000), DateFormatter.Template.TIME)).contains(text(row, R.id.inboxTime)));

        row.performClick();
        StandIns.waitFor("the thread opened", () -> home.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof ThreadDetailFragment);
        home.onBackPressed();
        StandIns.waitFor("back on the inbox", () -> home.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof InboxFragment);
        // The list is looked up again, because after going back the inbox may be showing a new
        // view.
        RecyclerView again = home.findViewById(R.id.dialogsList);
        StandIns.waitFor("the conversation listed again", () -> again.getAdapter() != null && again.getAdapter().getItemCount() == 1
                && again.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Bela", text(again.findViewHolderForAdapterPosition(0).itemView, R.id.inboxName));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
