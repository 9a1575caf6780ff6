/*
 * Drives the two search screens against messages sent from other users' plain clients. The inbox
 * test signs in as the receiver, starts InboxActivity on its INBOX screen, then opens
 * InboxSearchActivity and types queries that must match conversations by name and messages by
 * text. The thread test opens ChatSearchActivity from the contact's profile. Each query is typed
 * through type, which idles the paused main looper, and each answer is awaited by scanning the
 * visible rows with row. Opening a found message must start an activity whose SCREEN_DATA JSON
 * carries the id that sendText returned.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.search.ChatSearchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** Searching: the inbox's search (conversations by name, messages by text) and the search in one thread. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatSearchTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void inboxSearchFindsConversationsByNameAndMessagesByText() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000051", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000052", "Bela");
        Map<String, Object> cara = ChatStandIns.signUp("9100000053", "Cara");
        // sendText returns the sent message's id. It is kept to check which message opening the
        // search result points at.
        String party = ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Party at eight");
        ChatStandIns.sendText(ChatStandIns.client(cara), "Cara", asha, "Hello there");
        // The session is stored and XMPP connected before the inbox is built, so the inbox loads
        // the two conversations already waiting.
        ChatStandIns.storeSession(asha);
        SoulBookApplication.getInstance().connectXmpp();
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class,
                new Intent(SoulBookApplication.getInstance(), InboxActivity.class).putExtra("SCREEN_NAME", "INBOX")).setup().get();
        RecyclerView inbox = home.findViewById(R.id.dialogsList);
        StandIns.waitFor("both conversations", () -> inbox.getAdapter().getItemCount() == 2);

        home.findViewById(R.id.searchView).performClick();
        Activity search = open(home, InboxSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.rvSearchResults);
        type(search, R.id.edtSearch, "bel");
        // The query "bel" matches the one contact's name. The other contact must not remain among
        // the rows.
        StandIns.waitFor("Bela's conversation found", () -> row(results, R.id.inboxName, "Bela") != null && row(results, R.id.inboxName, "Cara") == null);

        // "eight" matches no contact name, only the text of the first message.
        type(search, R.id.edtSearch, "eight");
        StandIns.waitFor("the message found", () -> row(results, R.id.dialogLastMessage, "Party at eight") != null);
        row(results, R.id.dialogLastMessage, "Party at eight").performClick();
        Intent thread = shadowOf(search).getNextStartedActivity();
        assertEquals("THREAD_DETAIL", thread.getStringExtra("SCREEN_NAME"));
        // SCREEN_DATA is a JSON string, and its message_id must equal the id sendText returned for
        // that text.
        assertEquals(party, new JSONObject(thread.getStringExtra("SCREEN_DATA")).getString("message_id"));

        type(search, R.id.edtSearch, "nothing like this");
        // A query matching nothing shows the error view instead of rows.
        StandIns.waitFor("nothing found", () -> search.findViewById(R.id.errorMessge).isShown());
    }

    @Test
    public void threadSearchFromTheProfileFindsTheThreadsMessagesAndOpensOne() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000054", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000055", "Bela");
        String party = ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Party at eight");
        ChatStandIns.sendText(ChatStandIns.client(bela), "Bela", asha, "Bring snacks");
        ActivityController<InboxActivity> thread = ThreadDetailFragmentTest.openThreadWithBela(asha, bela);
        RecyclerView list = thread.get().findViewById(R.id.messagesList);
        // bubble from MessageToolsTest finds the text among the thread's rows, so both texts have
        // loaded before searching.
        StandIns.waitFor("Bela's texts shown", () -> MessageToolsTest.bubble(list, "Bring snacks") != null);

        // The header opens the profile. Its search entry starts ChatSearchActivity once the looper
        // has idled.
        thread.get().findViewById(R.id.userPersonalLay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        thread.get().findViewById(R.id.tvChatSearch).performClick();
        Activity search = open(thread.get(), ChatSearchActivity.class);
        RecyclerView results = search.findViewById(R.id.rvSearchResults);
        type(search, R.id.edtSearch, "snack");
        // Exactly one result is expected: "snack" matches "Bring snacks" but not "Party at eight".
        StandIns.waitFor("one message found", () -> results.isShown() && results.getAdapter() != null && results.getAdapter().getItemCount() == 1
                && row(results, R.id.tvResult, "Bring snacks") != null);

        type(search, R.id.edtSearch, "party");
        StandIns.waitFor("the other found", () -> row(results, R.id.tvResult, "Party at eight") != null);
        row(results, R.id.tvResult, "Party at eight").performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(party, new JSONObject(opened.getStringExtra("SCREEN_DATA")).getString("message_id"));

        type(search, R.id.edtSearch, "picnic");
        StandIns.waitFor("nothing found", () -> search.findViewById(R.id.tvEmptyResult).isShown());
        // The empty-result text quotes the query in single quotes.
        assertTrue(((TextView) search.findViewById(R.id.tvEmptyResult)).getText().toString().contains("'picnic'"));
    }

    /** Builds the activity of this class the screen started. */
    private static Activity open(Activity from, Class<? extends Activity> type) {
        // Takes the next started activity and checks that it is the expected class. It then builds
        // that activity from the started intent, so its extras carry over.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
        // setText alone does not run the work posted to the paused main looper; idle runs whatever
        // is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's row whose view of this id shows the text, or null. */
    private static View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            // Compares the trimmed text and returns the whole row, not the TextView, so a click
            // lands on the row.
            if (t != null && t.isShown() && t.getText().toString().trim().equals(text)) return list.getChildAt(i);
        }
        return null;
    }
}
