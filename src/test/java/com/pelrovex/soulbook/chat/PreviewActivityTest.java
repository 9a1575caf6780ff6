/*
 * Drives the chat's media screens under Robolectric with the main looper paused, so each test
 * idles the looper or polls with StandIns.waitFor before it reads toasts, views or dialogs.
 * Gallery is registered under the media store authority, so saved pictures end up as files in the
 * cache directory, where a test compares them byte for byte with the source. PdfPages replaces the
 * platform PDF renderer only for the document test. The servers start once for the class and the
 * user is signed out after each test. The helpers at the end find the fragment in the full-screen
 * container, count list rows after a forced layout and find a document bubble in the thread.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.evrilor.chatsdk.messaging.roomdb.MessageRepo;
import com.google.gson.Gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.permission.RequiredPermission;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** Viewing in a chat: a picture opened full screen and saved, a thread's pictures paged, pictures previewed before sending, and the phone's documents listed and sent. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PreviewActivityTest {

    /**
     * JUnit runs this once for the whole class, before the first test, not before each one.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    /**
     * JUnit runs this after every test, a failing one included.
     */
    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void pictureOpensFullScreenAndIsSavedToTheGallery() throws Exception {
        // Created under MediaStore.AUTHORITY, this provider receives the media store inserts and
        // opens made by the save button, so its saved list shows what was written.
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        File photo = ChatProfileFragmentTest.picture(SoulBookApplication.getInstance(), "IMG_beach.jpg");
        // As the thread opens a downloaded picture message (ThreadDetailFragment.onFileClicked).
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, new Intent(SoulBookApplication.getInstance(), PreviewActivity.class)
                .putExtra("pathUrl", photo.getAbsolutePath()).putExtra("barTitle", "Bela").putExtra("isGif", false)).setup().get();
        // The barTitle extra becomes the toolbar title, and isGif false shows the image view while
        // the video preview stays hidden.
        assertEquals("Bela", ((TextView) preview.findViewById(R.id.textToolBarTitle)).getText().toString());
        assertTrue(preview.findViewById(R.id.iv_image).isShown());
        assertFalse(preview.findViewById(R.id.videoPreview).isShown());

        preview.findViewById(R.id.btnSave).performClick();
        // With the looper paused, work posted by the click, such as the toast, runs only when the
        // looper is idled, so the toast is read after idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preview.getString(R.string.image_saved_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.saved.get(0).getName().startsWith("IMG_"));
        // Files.mismatch returns -1 only when both files have the same bytes, so the gallery file
        // must be a full copy of the photo, under a name that starts with IMG_.
        assertTrue(Files.mismatch(photo.toPath(), gallery.saved.get(0).toPath()) == -1);
    }

    @Test
    public void threadsPicturesArePagedFromTheChosenOneWhichIsSavedAndHandedBack() throws Exception {
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY).get();
        SoulBookApplication app = SoulBookApplication.getInstance();
        List<MessageEntity> pictures = new ArrayList<>();
        // The pictures go in a folder named by the app_name string under the storage directory,
        // and mkdirs creates it when it is absent.
        File media = new File(app.getStorageDirectory(), app.getString(R.string.app_name));
        media.mkdirs();
        // Builds two image messages in thread bela: pic1 from Asha with timestamp 1 and pic2 from
        // Bela with timestamp 2, because the timestamp is pictures.size() + 1, taken before each
        // add.
        for (String[] p : new String[][]{{"pic1", "Asha"}, {"pic2", "Bela"}}) {
            // Downloaded pictures of a thread, as the chat keeps them: the message names the file.
            ChatProfileFragmentTest.picture(app, "x").renameTo(new File(media, p[0] + ".jpg"));
            MessageEntity m = new MessageEntity();
            m.setMessageId("id-" + p[0]);
            m.setMessage(p[0]);
            m.setType("image");
            m.setThreadTitle("bela");
            m.setSenderName(p[1]);
            m.setMediaState(2);
            m.setTimestamp(pictures.size() + 1);
            MessageRepo.insert(m);
            pictures.add(m);
        }
        // The media query runs on a common-pool thread through supplyAsync, and join blocks for
        // its size; polling repeats it until both inserts can be seen.
        StandIns.waitFor("the pictures stored", () -> CompletableFuture.supplyAsync(() -> MessageRepo.Companion.getMediaMessage("bela").size()).join() == 2);

        // The chosen message is pictures.get(1), pic2, passed as Gson JSON, so the pager must open
        // at index 1 with its sender, Bela, as the title.
        MediaViewerActivity viewer = Robolectric.buildActivity(MediaViewerActivity.class, new Intent(app, MediaViewerActivity.class)
                .putExtra("threadId", "bela").putExtra("media", new Gson().toJson(pictures.get(1)))).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPagerMedia);
        // The adapter appears only after the thread's media are loaded, so the test waits for it
        // and for a count of 2 before it reads the current page.
        StandIns.waitFor("the thread's pictures paged", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bela", ((TextView) viewer.findViewById(R.id.toolbarTitle)).getText().toString());

        viewer.findViewById(R.id.ivDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(viewer.getString(R.string.image_saved_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.saved.get(0).length() > 0);
        viewer.findViewById(R.id.ivBack).performClick();
        // Back returns the shown message's text, pic2, in the SelectedMediaMessage result extra.
        assertEquals("pic2", shadowOf(viewer).getResultIntent().getStringExtra("SelectedMediaMessage"));
    }

    @Test
    public void viewerOfAThreadWithoutPicturesIsLeftWithBack() {
        // Has no media extra and a thread id with no stored pictures; the pager still gets an
        // adapter, and Back must finish the activity.
        MediaViewerActivity viewer = Robolectric.buildActivity(MediaViewerActivity.class, new Intent(SoulBookApplication.getInstance(), MediaViewerActivity.class)
                .putExtra("threadId", "nobody")).setup().get();
        ViewPager pager = viewer.findViewById(R.id.viewPagerMedia);
        StandIns.waitFor("the empty pager", () -> pager.getAdapter() != null);
        viewer.findViewById(R.id.ivBack).performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void moreThanTenPicturesPickedForSendingAreCutToTenAndCarryTheCaption() throws Exception {
        // As the thread's gallery option opens it (ThreadDetailFragment.openMediaPreview).
        ChatMediaPreviewActivity preview = Robolectric.buildActivity(ChatMediaPreviewActivity.class, new Intent(SoulBookApplication.getInstance(),
                ChatMediaPreviewActivity.class).setAction(ChatMediaPreviewActivity.GALLERY_PICK).putExtra("receiver_name", "Bela")
                .putExtra("input_caption_text", "Goa")).setup().get();
        // The clip starts with IMG_0, and the loop adds IMG_1 to IMG_10, which makes eleven
        // pictures, one more than the limit of ten.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(ChatProfileFragmentTest.picture(preview, "IMG_0.jpg")));
        for (int i = 1; i < 11; i++) picked.addItem(new ClipData.Item(Uri.fromFile(ChatProfileFragmentTest.picture(preview, "IMG_" + i + ".jpg"))));
        Intent result = new Intent();
        result.setClipData(picked);
        // The GALLERY_PICK action makes the activity start a picker for a result; receiveResult
        // answers that request with RESULT_OK and the clip, as the picker would.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(preview.getString(R.string.max_media_count_error, "10"), ShadowToast.getTextOfLatestToast());

        preview.findViewById(R.id.media_preview_send).performClick();
        // The media go back as a JSON array under SELECTED_MEDIA_DATA. A size of 10 shows that one
        // of the eleven was dropped, and the last item, index 9, carries the caption Goa from
        // input_caption_text.
        JsonArray sent = JsonParser.parseString(shadowOf(preview).getResultIntent().getStringExtra("SELECTED_MEDIA_DATA")).getAsJsonArray();
        assertEquals(10, sent.size());
        assertEquals("Goa", sent.get(9).getAsJsonObject().get("caption").getAsString());
        assertTrue(preview.isFinishing());
    }

    @Test
    @Config(shadows = PdfPages.class)
    public void documentOnThePhoneIsListedAndSentToTheThread() throws Exception {
        InboxActivity screen = ThreadDetailFragmentTest.openThreadWithBela(ChatStandIns.signUp("9100000061", "Asha"),
                ChatStandIns.signUp("9100000062", "Bela")).get();
        File documents = new File(SoulBookApplication.getInstance().getStorageDirectory(), "Dorvavio/Documents");
        documents.mkdirs();
        // The PDF text holds one /Pages object and two /Page objects, so PdfPages counts 2. The
        // empty text file must not become a second row, because the wait below expects exactly
        // one.
        Files.writeString(new File(documents, "report.pdf").toPath(), "%PDF-1.4 << /Type /Pages /Count 2 >> << /Type /Page >> << /Type /Page >>");
        Files.writeString(new File(documents, "empty.txt").toPath(), "");
        // Grants every permission RequiredPermission lists for storage on the shadow application,
        // so the permission checks pass before the listing opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequiredPermission.INSTANCE.getStoragePermissions());

        screen.findViewById(R.id.message_attachment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The attachment button opens a dialog, and its document-sharing option leads to the
        // listing in the full-screen container.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_document_sharing).performClick();
        // rows returns -1 until the list exists and is shown, so this holds until
        // DocumentListingFragment is on top with exactly one row.
        StandIns.waitFor("the phone's documents listed", () -> top(screen) instanceof DocumentListingFragment && rows(screen, R.id.documents_list) == 1);
        RecyclerView list = top(screen).requireView().findViewById(R.id.documents_list);
        assertEquals("report.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.document_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.contact_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Tapping the row asks for confirmation in an alert whose message names both the file and
        // the receiver.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("\"report.pdf\" to Bela"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // After the positive button, the thread fragment must be back on top with a bubble named
        // report, and the page count it shows comes from PdfPages.
        StandIns.waitFor("the document in the thread", () -> top(screen) instanceof ThreadDetailFragment && document(screen, "report") != null);
        assertEquals("2 Pages", ((TextView) document(screen, "report").findViewById(R.id.documentPageCount)).getText().toString());
    }

    /** The media store's gallery: each inserted item is a file. */
    public static class Gallery extends ContentProvider {
        /**
         * A file's position in this list is the id added to the URI that insert returns, which
         * lets openFile map the URI back to its file; two inserts with the same name give two
         * entries for the same path.
         */
        final List<File> saved = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The file is only named here, from DISPLAY_NAME in the cache directory. It is created
            // when openFile opens it in a write mode, because "w" parses to include create and
            // truncate.
            saved.add(new File(getContext().getCacheDir(), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The id is the new size minus one, so the first insert gets id 0 and the second gets
            // id 1.
            return ContentUris.withAppendedId(uri, saved.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(saved.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Query, type, delete and update give empty answers: null or 0.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The platform's PDF engine, which can't run on the JVM: counts the document's page objects. */
    @Implements(PdfRenderer.class)
    public static class PdfPages {
        /**
         * Set once, in the constructor, and returned by getPageCount.
         */
        private int pages;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // Decoding as ISO-8859-1 maps each byte to one char, so binary PDF bytes cannot break
            // the match. The lookahead (?!s) skips /Pages, so the test's file, with one /Pages and
            // two /Page objects, gives 2.
            Matcher page = Pattern.compile("/Type\\s*/Page(?!s)").matcher(new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1));
            while (page.find()) pages++;
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        /**
         * A no-op, so closing the renderer never reaches platform code.
         */
        @Implementation
        protected void close() {
        }
    }

    /**
     * Searches only the rows currently attached to the message list and returns the first whose
     * documentName starts with the name, so "report" matches report.pdf; null when none does.
     */
    private static View document(InboxActivity screen, String name) {
        RecyclerView list = screen.findViewById(R.id.messagesList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.documentName);
            if (t != null && t.getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static Fragment top(InboxActivity screen) {
        // Null while no fragment is in the full-screen container.
        return screen.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }

    private static int rows(InboxActivity screen, int list) {
        // Gives -1 when there is no fragment or view, when the id is not a RecyclerView, or when
        // the view is not shown. Otherwise it measures the list and lays it out at 1080 by 2000,
        // so the RecyclerView creates its child rows without waiting for a layout pass, and it
        // returns how many there are.
        View v = top(screen) == null || top(screen).getView() == null ? null : top(screen).requireView().findViewById(list);
        if (!(v instanceof RecyclerView) || !v.isShown()) return -1;
        v.measure(0, 0);
        v.layout(0, 0, 1080, 2000);
        return ((RecyclerView) v).getChildCount();
    }
}
