/*
 * Tests the contact sync screen under Robolectric with a paused main looper, against accounts
 * created over HTTP. Each test registers users through register and post (OTP request, OTP check,
 * name), then signInWithPhoneBook stores the returned session, installs PhoneBook as the contacts
 * provider and grants contacts permissions. addContact then fills the phone book, and only after
 * that is the activity built. PhoneBook keeps data rows in an in-memory SQLite database, and on
 * delete it records the removed contact ids in deleted_contacts. That lets the contact watch
 * started by the screen see removals, after which the tests check the invite list, the adapter
 * rows and the logged sync counts.
 */
package com.pelrovex.soulbook.contactsyncquick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.Utils.SharedPrefUtils;
import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.contactsyncquick.adapter.ContactSyncAdapterQuick;
import com.pelrovex.soulbook.contactsyncquick.services.ContactChangeCheckService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** Contact sync: the phone book's numbers go to the server and come back matched to registered users. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ContactSyncActivityQuickTest {

    /**
     * Runs once for the class, so accounts made by one test persist into the next; each test
     * therefore registers its own range of numbers (…01–03, …11–12, …21–23).
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void aRegisteredContactIsListedAndTheOthersAreToInviteAndANumberlessOneIsLeftOut() throws Exception {
        // This account is registered but never signed in, so it exists only as a server user whose
        // number matches a phone-book entry; the signed-in session is the one passed to
        // signInWithPhoneBook.
        register("7011000002", "Bob");
        signInWithPhoneBook(register("7011000001", "Alice"));
        // The number carries a country code, a space and a hyphen, yet the test expects it to
        // match the account registered as 7011000002.
        addContact(1, "Bob Mobile", "+91 70110-00002");
        addContact(2, "Carol", "7011000003");
        // A contact with an empty number is expected to be neither listed nor counted, which is
        // why the log below says 2 contacts, not 3.
        addContact(3, "No Number", "");

        ContactSyncActivityQuick screen = Robolectric.buildActivity(ContactSyncActivityQuick.class).setup().get();

        StandIns.waitFor("the synced contacts", () -> invited(screen).contains("Carol"));
        RecyclerView list = screen.findViewById(R.id.rvContacts);
        // The test expects two adapter items with the registered contact at position 1, which the
        // row lookup below relies on.
        StandIns.waitFor("the registered contact's row", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // RecyclerView creates view holders only on layout, and findViewHolderForAdapterPosition
        // returns null for positions that have not been laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvName);
        assertEquals("Bob Mobile", row.getText().toString());
        assertTrue(StandIns.logged("synced 2 contacts, removed 0"));

        // The phone book changes: the watch the sync starts sends the removed contact's number up.
        StandIns.waitFor("the contact watch", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // peekNextStartedService only looks, while getNextStartedService consumes the recorded
        // intent, so the check here reads the same intent the wait above saw.
        assertEquals(ContactChangeCheckService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // Robolectric records startService calls without running the service, so the test creates
        // it itself; this must come before the delete so its watch exists when the change is
        // notified.
        Robolectric.buildService(ContactChangeCheckService.class).create();
        // This reaches PhoneBook.delete, which copies contact 2 into deleted_contacts before
        // removing its rows and then notifies observers of the Data URI.
        RuntimeEnvironment.getApplication().getContentResolver().delete(Data.CONTENT_URI, Data.CONTACT_ID + " = 2", null);
        StandIns.waitFor("the removed contact to leave the invite list", () -> !invited(screen).contains("Carol"));
        assertTrue(StandIns.logged("synced 0 contacts, removed 1"));
    }

    @Test
    public void aSearchWithNoMatchStaysShownWhenTheContactsReload() throws Exception {
        signInWithPhoneBook(register("7011000021", "Hari"));
        addContact(21, "Gita", "7011000022");
        addContact(22, "Jay", "7011000023");

        ContactSyncActivityQuick screen = Robolectric.buildActivity(ContactSyncActivityQuick.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvContacts);
        StandIns.waitFor("the synced contacts", () -> list.getAdapter() != null && invited(screen).contains("Jay"));
        ((SearchView) screen.findViewById(R.id.etSearch)).setQuery("Zed", false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_available).getVisibility());

        // The phone book changes while the search is open, and the contacts come again.
        StandIns.waitFor("the contact watch", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        // Consumes the recorded service start without checking it; the first test already checks
        // which service it is.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(ContactChangeCheckService.class).create();
        RuntimeEnvironment.getApplication().getContentResolver().delete(Data.CONTENT_URI, Data.CONTACT_ID + " = 22", null);
        StandIns.waitFor("the reloaded contacts", () -> !invited(screen).contains("Jay"));
        // Runs any UI work the reload posted, so the visibility checks below see the state after
        // the reload and not before it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_available).getVisibility());
        // One contact remains after the delete, so the no-contacts message must stay hidden while
        // the no-match message stays shown.
        assertEquals(View.GONE, screen.findViewById(R.id.tvNoContacts).getVisibility());
    }

    @Test
    public void anUnregisteredContactIsInvitedBySms() throws Exception {
        signInWithPhoneBook(register("7011000011", "Dana"));
        addContact(11, "Erin", "7011000012");
        // The phone's messaging app.
        ComponentName smsApp = new ComponentName("com.example.sms", "com.example.sms.Compose");
        // Registers an activity that answers ACTION_SENDTO with the smsto scheme, so the invite
        // intent resolves to a handler on the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(smsApp);
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addCategory(Intent.CATEGORY_DEFAULT);
        smsto.addDataScheme("smsto");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(smsApp, smsto);

        // SCREEN_DATA set to INVITE_CONTACTS opens the screen in the mode the invite button below
        // acts on.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContactSyncActivityQuick.class).putExtra("SCREEN_DATA", "INVITE_CONTACTS");
        ContactSyncActivityQuick screen = Robolectric.buildActivity(ContactSyncActivityQuick.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvContacts);
        StandIns.waitFor("the contact to invite", () -> list.getAdapter() != null && invited(screen).contains("Erin"));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The contact's index in getInviteContacts is used as its adapter position, so this test
        // expects the two orders to agree on this screen.
        list.findViewHolderForAdapterPosition(invited(screen).indexOf("Erin")).itemView.performClick();
        screen.findViewById(R.id.tvInvite).performClick();

        // Robolectric records started activities instead of launching them; the expected data is
        // the stored number as entered, with no country code added.
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:7011000012", sms.getDataString());
    }

    @Test
    public void aRowReusedForAContactWithoutAnAccountNoLongerShowsTheLastPhoto() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(screen.getCacheDir(), "bob.png");
        // A real 8×8 PNG is written so that loading the photo can produce a BitmapDrawable.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        PhoneContactEntity bob = new PhoneContactEntity();
        bob.setContactName("Bob");
        // Only the first entity gets a ContactEntity with an image; the second has none, which is
        // the case under test.
        bob.setContactEntity(new ContactEntity());
        bob.getContactEntity().setImage(photo.getPath());
        PhoneContactEntity carol = new PhoneContactEntity();
        carol.setContactName("Carol");
        ContactSyncAdapterQuick adapter = new ContactSyncAdapterQuick(screen, List.of(bob, carol), null);
        FrameLayout list = new FrameLayout(screen);
        screen.setContentView(list);
        // The test binds positions 1 and 2 for the two entities, so it expects the adapter to
        // place each one a position after its list index.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, adapter.getItemViewType(1));
        list.addView(row.itemView);
        ImageView picture = row.itemView.findViewById(R.id.ivProfilePic);

        adapter.onBindViewHolder(row, 1);
        StandIns.waitFor("Bob's photo", () -> picture.getDrawable() instanceof BitmapDrawable);
        // Rebinding the same holder is what RecyclerView does when a row scrolls out and is
        // reused.
        adapter.onBindViewHolder(row, 2);  // the row scrolls round to Carol, who has no account
        // Lets any pending image work finish, so a photo load that arrives late would still show
        // up in the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picture.getDrawable() instanceof BitmapDrawable);
    }

    private static List<String> invited(ContactSyncActivityQuick screen) {
        // Names of the screen's invite contacts in their list order; the tests use it both as a
        // condition to wait on and as a source of positions.
        return screen.getInviteContacts().stream().map(c -> c.getContactName()).collect(Collectors.toList());
    }

    /** The user's session as the sign-in stores it, and the phone's contacts, readable by the app. */
    private static void signInWithPhoneBook(JsonObject session) {
        // The three values come from the registerUser response returned by register, and they go
        // into two different preference helpers.
        SharedPrefUtils.getInstance().saveUserToken(session.get("accessToken").getAsString());
        SharedPreferenceUtil.getInstance2().setRefreshToken(session.get("refreshToken").getAsString());
        SharedPreferenceUtil.getInstance2().setUserId(session.get("userId").getAsString());
        // Creating the provider under ContactsContract.AUTHORITY routes resolver calls on contacts
        // URIs to PhoneBook. A new instance per test means each test starts with an empty phone
        // book.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Inserts one mobile phone row; PhoneBook takes the table name from the URI's last segment,
     * "data" for Data.CONTENT_URI. The timestamp is the insert time, so each row counts as just
     * updated.
     */
    public static void addContact(long id, String name, String number) {
        ContentValues row = new ContentValues();
        row.put(Data.CONTACT_ID, id);
        row.put(Data.DISPLAY_NAME, name);
        row.put(Data.CONTACT_LAST_UPDATED_TIMESTAMP, System.currentTimeMillis());
        row.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        row.put(Data.DATA1, number);
        row.put(Data.DATA2, Phone.TYPE_MOBILE);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Data.CONTENT_URI, row);
    }

    /** Signs a user up on the stand-in as the registration screens do: OTP, its check, the name. */
    static JsonObject register(String number, String name) throws Exception {
        // This JSON fragment is shared by the OTP request and its check; the number is pasted in
        // unescaped, so it must be digits only.
        String phone = "\"CountryCode\":\"+91\",\"MobileNumber\":\"" + number + "\"";
        post("api/identity/generateOtp/V2", "{" + phone + "}");
        // The OTP for this number is read through StandIns.lastOtp, and the userRegisterId from
        // the check is what registerUser needs next.
        String id = post("api/identity/verifyOtp/V2", "{" + phone + ",\"Otp\":\"" + StandIns.lastOtp(number) + "\"}")
                .get("userRegisterId").getAsString();
        return post("api/identity/registerUser/V2", "{\"UserRegisterId\":\"" + id + "\",\"Name\":\"" + name + "\"}");
    }

    private static JsonObject post(String path, String body) throws Exception {
        // Sends the JSON body as UTF-8 and parses the reply as a JSON object;
        // HttpURLConnection.getInputStream throws IOException for an error status, so a failed
        // step ends the test there.
        HttpURLConnection c = (HttpURLConnection) new URL("https://identityapi.example/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setReadTimeout(20_000);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The phone's contacts provider: data rows (and deleted contacts) in SQLite, queried as asked. */
    public static class PhoneBook extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) gives an in-memory database that lives only as long as this
         * provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names equal the values of the ContactsContract.Data constants used by
            // addContact, and deleted_contacts uses the DeletedContacts column names. Queries on
            // either URI therefore find their table through the last path segment.
            db.execSQL("CREATE TABLE data (contact_id INTEGER, display_name TEXT, contact_last_updated_timestamp INTEGER,"
                    + " mimetype TEXT, data1 TEXT, data2 INTEGER)");
            db.execSQL("CREATE TABLE deleted_contacts (contact_id INTEGER, contact_deleted_timestamp INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI's last path segment is the table name, so "data" and "deleted_contacts" URIs
            // are answered from the tables created in onCreate.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(uri.getLastPathSegment(), null, values);
            // Notifying the URI is what lets ContentObservers, such as a contact watch, learn of
            // the change.
            getContext().getContentResolver().notifyChange(uri, null);
            return Uri.withAppendedPath(uri, String.valueOf(id));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        /** As the provider does: the contact's rows go, and its id is kept with the time it went. */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The ids must be copied before the rows are deleted, or nothing would match. DISTINCT
            // records a contact with several rows once, and execSQL with bind arguments rejects
            // null, hence the empty array.
            db.execSQL("INSERT INTO deleted_contacts SELECT DISTINCT contact_id, " + System.currentTimeMillis()
                    + " FROM data WHERE " + selection, args == null ? new String[0] : args);
            // The returned count is of data rows, so a contact with two numbers would count as 2.
            int count = db.delete("data", selection, args);
            getContext().getContentResolver().notifyChange(uri, null);
            return count;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
