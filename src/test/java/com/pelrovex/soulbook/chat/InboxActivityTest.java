/*
 * Drives the signed-in home screen in Robolectric with a paused main looper, launching
 * InboxActivity through the SCREEN_NAME and SCREEN_DATA extras and reading the fragment shown in
 * full_screen_container. StandIns.rest runs once for the class and each test first signs in with a
 * fresh number. Bottom-bar taps are checked through the activities the shadow application records
 * as started. Each test then follows one path from the inbox: tab navigation, the new-conversation
 * flow with and without contact permission, the contact list and detail screens, and a call action
 * handed to an already running home.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evrilor.chatsdk.messaging.roomdb.ContactSyncProcess;
import com.evrilor.chatsdk.messaging.roomdb.ContactSyncStatus;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pritelor.android.activity.WebRtcCallActivity;
import com.pelrovex.soulbook.bots.BotsInboxActivity;
import com.pelrovex.soulbook.calllog.CallLogActivity;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncActivityQuickTest;
import com.pelrovex.soulbook.contactsyncquick.ContactSyncProgressFragment;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.util.LastKnownScreen;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** The home screen after sign-in: the inbox, its bottom navigation and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InboxActivityTest {

    /**
     * Shared by the tests and helpers to read the activities the app started, grant permissions
     * and fetch strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs once for the whole class, before any test signs in.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Before
    public void signedIn() throws Exception {
        // Gives each test a ten-digit-style number from the clock: the double modulo keeps the
        // suffix in 0..99999 even for a negative nanoTime, e.g. nanoTime 123456789 gives 56789 and
        // so the number "9876556789".
        Session.signIn("98765" + (System.nanoTime() % 100_000 + 100_000) % 100_000);
    }

    @Test
    public void homeOpensWithTheInboxAndItsBottomNavigation() {
        // home() has already waited for an InboxFragment, so the title and bar are read from a
        // bound view.
        Fragment inbox = inbox(home());
        assertEquals("Conversations", ((TextView) inbox.requireView().findViewById(R.id.textToolBarTitle)).getText().toString());
        BottomNavigationView bar = inbox.requireView().findViewById(R.id.navigation);
        // The four entries are chat, calls, bots and settings, which the next test taps one by
        // one.
        assertEquals(4, bar.getMenu().size());
        assertTrue(bar.getMenu().findItem(R.id.navigation_chat).isChecked());
        // Opening the inbox records the chat screen as the last one, stored under the serialized
        // name "chat".
        assertEquals("chat", new LastKnownScreen().getLastScreen().serialize());
    }

    @Test
    public void eachNavigationEntryOpensTheScreenItNames() {
        InboxActivity home = home();
        assertEquals(CallLogActivity.class, tap(home, R.id.navigation_call));
        // The Calls tap also records the calls screen as the last screen visited.
        assertEquals(LastKnownScreen.Calls.INSTANCE, new LastKnownScreen().getLastScreen());
        assertEquals(BotsInboxActivity.class, tap(home, R.id.navigation_bot));
        assertEquals(SettingsActivity.class, tap(home, R.id.navigation_settings));

        // The tab screens' own bottom bar (menu.NavigationBar) leads on and back home; Calls refreshes in place.
        Robolectric.buildActivity(BotsInboxActivity.class).setup();
        // A fresh CallLogActivity, so its own bar is the one clicked next.
        Activity calls = Robolectric.buildActivity(CallLogActivity.class).setup().get();
        calls.findViewById(R.id.navigation).findViewById(R.id.navigation_call).performClick();
        // Null here means tapping the tab the user is already on started no new activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(BotsInboxActivity.class, tap(calls, R.id.navigation_bot));
        assertEquals(SettingsActivity.class, tap(calls, R.id.navigation_settings));
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(CallLogActivity.class, tap(settings, R.id.navigation_call));
        assertEquals(InboxActivity.class, tap(settings, R.id.navigation_chat));
        // Going back to chat from settings resets the last screen to chat.
        assertEquals(LastKnownScreen.CHAT.INSTANCE, new LastKnownScreen().getLastScreen());

        // The inbox's search and new-conversation buttons.
        inbox(home).requireView().findViewById(R.id.searchView).performClick();
        assertEquals(InboxSearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // With both contact permissions granted beforehand, the add button skips the sync alert
        // covered by the next test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        inbox(home).requireView().findViewById(R.id.add_participant).performClick();
        // The new conversation replaces the inbox inside the same container.
        StandIns.waitFor("the new conversation screen", () -> inbox(home) instanceof NewConversationFragment);
        // The fragment is added under its ScreenName's name as its tag.
        assertEquals(ScreenName.NEWCONVERSATION.name(), inbox(home).getTag());
    }

    @Test
    public void newConversationWithoutContactPermissionAsksToSyncContactsThenShowsTheSync() {
        InboxActivity home = home();
        // Clears the record of earlier dialogs so the wait below sees only a dialog raised by this
        // click.
        ShadowDialog.reset();
        inbox(home).requireView().findViewById(R.id.add_participant).performClick();
        StandIns.waitFor("the contact sync alert", () -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.contact_sync_alert), message.getText().toString());
        // While the alert is open the container still holds the inbox.
        assertTrue(inbox(home) instanceof InboxFragment);

        // Allowed: the progress screen follows the sync of the (empty) phone book to its end.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Accepting the alert with permissions granted swaps the inbox for the sync progress
        // screen.
        StandIns.waitFor("the sync progress screen", () -> inbox(home) instanceof ContactSyncProgressFragment);
        TextView state = inbox(home).requireView().findViewById(R.id.textSyncingYourContact);
        // Reads the same TextView repeatedly until the sync finishes and its text turns into the
        // success string.
        StandIns.waitFor("the sync's end", () -> app.getString(R.string.contact_synced_successfully).equals(state.getText().toString()));
    }

    @Test
    public void shareAContactAsksForTheContactsOnFirstUseAndListsThemOnceAllowed() {
        // Registers the test's phone book under the contacts authority so the app's contact
        // queries read it.
        Robolectric.buildContentProvider(ContactSyncActivityQuickTest.PhoneBook.class).create(ContactsContract.AUTHORITY);
        ContactSyncActivityQuickTest.addContact(1, "Bela", "9100000032");
        // Opens the contact list directly; SCREEN_DATA must still be a JSON object, here empty.
        Intent intent = new Intent(app, InboxActivity.class).putExtra("SCREEN_NAME", ScreenName.CONTACTS_LIST_ALL.name()).putExtra("SCREEN_DATA", "{}");
        InboxActivity screen = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();

        // The user allows the system prompt (all results PERMISSION_GRANTED, 0).
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Granting first keeps checkSelfPermission in step with the result delivered below.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, one per permission requested.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        RecyclerView contacts = screen.findViewById(R.id.recyclerViewContacts);
        // The single contact added above must become the adapter's only row.
        StandIns.waitFor("the phone's contact listed", () -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 1);
        // The last dialog shown, if it came from the permission flow, has been dismissed once the
        // list appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The sync the screen started ends, and its end reaches the app's observers, before the next test.
        StandIns.waitFor("the contact sync's end", () -> StandIns.logged("synced 1 contacts") && ContactSyncProcess.getInstance().getLatest().getValue() != null
                && ContactSyncProcess.getInstance().getLatest().getValue().getStatus() == ContactSyncStatus.COMPLETED.ordinal());
    }

    @Test
    public void aContactsBirthdayKeptAsYearMonthDayIsShownAsDayMonthYear() {
        // The birthday is stored year-month-day.
        String contact = "{\"displayName\":\"Bela\",\"birthday\":{\"type\":\"BIRTHDAY\",\"date\":\"1990-11-15\"}}";
        // quote turns the contact into a JSON string, so contactData is passed as text rather than
        // as a nested object.
        Intent intent = new Intent(app, InboxActivity.class).putExtra("SCREEN_NAME", ScreenName.CONTACTS_DETAIL_LIST.name())
                .putExtra("SCREEN_DATA", "{\"contactData\":" + org.json.JSONObject.quote(contact) + "}");
        InboxActivity screen = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
        RecyclerView fields = screen.findViewById(R.id.recyclerViewContacts);
        // The list creates no child views until it is measured and laid out; without this
        // getChildAt(0) would be null.
        fields.measure(0, 0);
        fields.layout(0, 0, 1080, 2000);
        // The first field row shows 1990-11-15 reordered as 15-11-1990.
        assertEquals("15-11-1990", ((TextView) fields.getChildAt(0).findViewById(R.id.textTitleValue)).getText().toString());
    }

    @Test
    public void aCallActionDeliveredToTheRunningHomeOpensTheCallScreen() {
        Intent first = new Intent(app, InboxActivity.class).putExtra("SCREEN_NAME", ScreenName.INBOX.name());
        // A first launch so the home is already running before the call intent arrives.
        ActivityController<InboxActivity> controller = Robolectric.buildActivity(InboxActivity.class, first).setup();
        StandIns.waitFor("the inbox", () -> inbox(controller.get()) instanceof InboxFragment);
        // Drops activities started during launch, so the next read sees only what the new intent
        // started.
        shadowOf(app).clearNextStartedActivities();

        // newIntent hands the intent to the running activity instead of building a second one.
        controller.newIntent(new Intent(app, InboxActivity.class).setAction("calls_action")
                .putExtra(WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE, "audio"));
        Intent started = shadowOf(app).getNextStartedActivity();
        // Compares a null-safe class name so that a missing start fails this assertion.
        assertEquals(WebRtcCallActivity.class.getName(), started == null ? null : started.getComponent().getClassName());
        // The view type extra is passed on unchanged to the call screen.
        assertEquals("audio", started.getStringExtra(WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE));
    }

    /**
     * Builds, starts and resumes the home on the inbox and waits until the InboxFragment is
     * attached.
     */
    private InboxActivity home() {
        Intent intent = new Intent(app, InboxActivity.class).putExtra("SCREEN_NAME", ScreenName.INBOX.name());
        InboxActivity home = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
        StandIns.waitFor("the inbox", () -> inbox(home) instanceof InboxFragment);
        return home;
    }

    /**
     * Returns whatever fragment the container holds, possibly null, so callers test its type.
     */
    private static Fragment inbox(InboxActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }

    /** Taps the bottom bar's entry and answers the activity it started. */
    private Class<?> tap(Activity screen, int item) {
        // Each screen's bar uses the same navigation id, so one helper serves the inbox and the
        // tab screens.
        BottomNavigationView bar = screen.findViewById(R.id.navigation);
        bar.findViewById(item).performClick();
        // peek leaves the intent queued, so the get below still returns and removes it.
        StandIns.waitFor("a started screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        try {
            return Class.forName(shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Turns a missing class into a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }
}
