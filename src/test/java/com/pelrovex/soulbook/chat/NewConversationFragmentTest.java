package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.contactsyncquick.ContactSyncActivityQuickTest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** A new conversation, from the inbox's button: the phone book's contacts who use the app, one of whom is written to. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NewConversationFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @Before
    public void phoneBook() {
        Robolectric.buildContentProvider(ContactSyncActivityQuickTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void aContactWhoUsesTheAppStartsAConversation() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000041", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000042", "Bela");
        // Bela is saved under a formatted number and a phone-book name. Carol's number belongs to
        // no signed-up user, so only one row is expected.
        ContactSyncActivityQuickTest.addContact(1, "Bela College", "+91 91000 00042");
        ContactSyncActivityQuickTest.addContact(2, "Carol", "9100000049");
        ChatStandIns.storeSession(asha);

        RecyclerView list = newConversation().requireView().findViewById(R.id.participants_list);
        StandIns.waitFor("Bela listed", () -> list.getAdapter().getItemCount() == 1);
        // Measured and laid out by hand at 1080 by 2000, so the row has a view holder to read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_name);
        assertEquals("Bela College", name.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts an activity rather than swapping a fragment; the intent names
        // THREAD_DETAIL and carries Bela's userId as id in the SCREEN_DATA JSON.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("THREAD_DETAIL", opened.getStringExtra("SCREEN_NAME"));
        assertEquals(bela.get("userId"), new JSONObject(opened.getStringExtra("SCREEN_DATA")).getString("id"));
        // Building an activity from that intent opens the thread, which shows the phone-book name
        // rather than the sign-up name.
        InboxActivity thread = Robolectric.buildActivity(InboxActivity.class, opened).setup().get();
        assertEquals("Bela College", ((TextView) thread.findViewById(R.id.user_name)).getText().toString());
        assertTrue(thread.findViewById(R.id.message_input_text).isShown());
    }

    @Test
    public void anEmptyPhoneBookShowsNoContacts() throws Exception {
        // No contacts are added, so the phone book is empty.
        ChatStandIns.storeSession(ChatStandIns.signUp("9100000043", "Asha"));
        Fragment screen = newConversation();
        StandIns.waitFor("the no-contacts text", () -> screen.requireView().findViewById(R.id.tvNoContacts).isShown());
        assertEquals(0, ((RecyclerView) screen.requireView().findViewById(R.id.participants_list)).getAdapter().getItemCount());
    }

    /** Opens the inbox and taps its new-conversation button. */
    private static Fragment newConversation() {
        // Builds the inbox, waits for it, taps the button and returns the new-conversation
        // fragment once it has replaced the inbox.
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class).putExtra("SCREEN_NAME", "INBOX")).setup().get();
        StandIns.waitFor("the inbox", () -> shown(home) instanceof InboxFragment);
        home.findViewById(R.id.add_participant).performClick();
        StandIns.waitFor("the new conversation screen", () -> shown(home) instanceof NewConversationFragment);
        return shown(home);
    }

    private static Fragment shown(InboxActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }
}
