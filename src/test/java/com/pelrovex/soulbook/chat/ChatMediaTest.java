/*
 * Runs chat media flows end to end. Two users are signed up: the sender works through the app's
 * thread screen, and the receiver is a plain chat client that collects incoming messages; the
 * RunJobs shadow runs the app's jobs. Each test sends a photo, gallery picks, documents, a voice
 * note or a GIF through the real screens, waits for the receiver's message of the matching type,
 * and compares the bytes fetched from the blob store by blobId with what was sent. Two tests then
 * switch to the receiver's phone with the sender's files deleted and check download on tap. Others
 * bind message rows directly, or recreate a dialog's host.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.media.MediaRecorder;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.giphy.sdk.core.models.Media;
import com.giphy.sdk.ui.views.GiphyGridView;
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.model.DocumentListModel;
import com.pelrovex.soulbook.chat.holders.ChatMessageHolders;
import com.pelrovex.soulbook.chat.holders.MessageViewHolder;
import com.pelrovex.soulbook.chat.utils.AudioRecordUtils;
import com.ui.chat.audioview.AudioService;
import com.ui.chat.audioview.AudioView2;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.ReuploadDialog;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.RunJobs;
import in.dorvavio.mobile.StandIns;

/** Chat media: files sent from the thread go to the blob store through the upload service and come back on the other side. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {RunJobs.class, ChatMediaTest.NoPdf.class})
public class ChatMediaTest {

    /** The platform's PdfRenderer can't run on the JVM; as on a phone, a file that is no PDF is refused. */
    @Implements(PdfRenderer.class)
    public static class NoPdf {
        /**
         * Replaces the renderer's constructor, so every attempt to open a file fails with an
         * IOException.
         */
        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            throw new IOException("file not in PDF format or corrupted");
        }
    }

    @BeforeClass
    public static void startServers() throws Exception {
        // Starts the chat services once for the class.
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        // Each test ends signed out, so the next one can sign up its own pair of users.
        ChatStandIns.signOut();
    }

    @Test
    public void photoFromTheCameraIsSentRetriedAfterARefusedUploadAndDownloadedByTheOtherUser() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000041", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000042", "Bela");
        // The listener is attached before the thread opens, so no early message is missed.
        List<Message> belaGot = received(bela);
        InboxActivity screen = openThread(asha, bela);
        // The blob store refuses a single write, so the first upload fails and the retry succeeds.
        StandIns.rest().busyBlobWrites = 1;
        byte[] photo = jpeg();
        takePhoto(screen, photo);

        // The blob store refuses the upload: the photo is offered for upload again.
        RecyclerView sent = screen.findViewById(R.id.messagesList);
        // The upload icon appears once the refused upload has been handled.
        StandIns.waitFor("the upload offered again", () -> shown(sent, R.id.uploadImage) != null);
        shown(sent, R.id.uploadImage).performClick();
        // Idling the main looper lets the upload-again dialog show before its option is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.textCreateNewClip).performClick();
        StandIns.waitFor("Bela receives the photo", () -> media(belaGot, "image") != null);
        JsonObject info = media(belaGot, "image");
        // The bytes stored under the received blobId must equal the photo that was taken.
        assertArrayEquals(photo, stored(info));

        // Bela's phone (without Asha's files): the photo comes with its thumbnail and is downloaded on a tap.
        ChatStandIns.signOut();
        // Wiping the storage directory leaves the receiver's phone without the file, so it has to
        // download it.
        deleteFiles();
        InboxActivity belas = ThreadDetailFragmentTest.openThreadWithBela(bela, asha).get();
        RecyclerView list = belas.findViewById(R.id.messagesList);
        StandIns.waitFor("the photo offered for download", () -> shown(list, R.id.downloadImage) != null);
        shown(list, R.id.downloadImage).performClick();
        // Downloaded files are named blobId_senderUserId; saved matches this as a prefix, so any
        // extension is accepted.
        String kept = info.get("blobId").getAsString() + "_" + asha.get("userId");
        StandIns.waitFor("the photo downloaded and shown", () -> saved(kept) != null
                && shown(list, R.id.downloadImage) == null && shown(list, R.id.uplodingLay) == null);
        assertArrayEquals(photo, Files.readAllBytes(saved(kept).toPath()));
    }

    @Test
    public void cancellingASharedPhotosDownloadCancelsItAndLeavesTheNextPhotoToDownloadByItself() {
        List<String> calls = new CopyOnWriteArrayList<>();
        // Binds a row directly; each callback it makes is recorded in calls as its name followed
        // by the message id.
        MessageViewHolder<?> row = ThreadDetailFragmentTest.row(sharedPhoto("beach", MessageEntity.MediaState.Downloading), calls);
        row.itemView.findViewById(R.id.cancelProgress).performClick();
        // Cancelling a download goes through onCancelUpload with the message id.
        assertEquals(List.of("onCancelUpload beach"), calls);

        // Auto-download is on; the recycled row now shows a newer photo, not yet downloaded.
        ChatMessageHolders.setPermissions(true);
        // A privacy time at the epoch, together with permissions on, lets the row start its own
        // download.
        ChatMessageHolders.setPrivacyUpdateTime(new Date(0));
        try {
            ThreadDetailFragmentTest.bind(row, sharedPhoto("hills", MessageEntity.MediaState.NONE), calls);
        } finally {
            ChatMessageHolders.setPermissions(false);
            ChatMessageHolders.setPrivacyUpdateTime(null);
        }
        // The recycled row asks for the new photo's download itself and does not cancel the old
        // photo a second time.
        assertEquals(List.of("onCancelUpload beach", "onMessageSelectedForDownload hills"), calls);
    }

    @Test
    public void theUploadAgainSheetClosesWhenThePhoneIsTurnedWhileItShows() {
        // A bare AppCompatActivity hosts the sheet, so no app screen is involved.
        ActivityController<AppCompatActivity> phone = Robolectric.buildActivity(AppCompatActivity.class).setup();
        new ReuploadDialog(new MessageEntity(), message -> { }).show(phone.get().getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity as a rotation does; the sheet must not
        // come back with it.
        phone.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void photoAndVideoPickedFromTheGalleryAreSentTogether() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000049", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000050", "Bela");
        List<Message> belaGot = received(bela);
        InboxActivity screen = openThread(asha, bela);
        File photo = new File(screen.getCacheDir(), "beach.jpg"), video = new File(screen.getCacheDir(), "waves.mp4");
        Files.write(photo.toPath(), jpeg());
        // The video is 1800 bytes of text ("waves " × 300); only its bytes are compared, so it
        // need not be a real MP4.
        Files.writeString(video.toPath(), "waves ".repeat(300));

        screen.findViewById(R.id.message_attachment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        // The thread opens the preview screen for a result; the test builds that activity from the
        // same intent.
        ShadowActivity.IntentForResult preview = shadowOf(screen).getNextStartedActivityForResult();
        ChatMediaPreviewActivity p = Robolectric.buildActivity(ChatMediaPreviewActivity.class, preview.intent).setup().get();
        Intent picked = new Intent();
        // A ClipData with two items is what a multi-select gallery returns.
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(photo)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(video)));
        // Answers the preview's own picker request.
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        p.findViewById(R.id.media_preview_send).performClick();
        // Hands the preview's result back to the thread, as the platform does when the preview
        // finishes.
        shadowOf(screen).receiveResult(preview.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());

        StandIns.waitFor("Bela receives both", () -> media(belaGot, "image") != null && media(belaGot, "video") != null);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), stored(media(belaGot, "image")));
        assertArrayEquals(Files.readAllBytes(video.toPath()), stored(media(belaGot, "video")));
    }

    @Test
    public void documentIsSentAndOneOver100MbIsRefused() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000043", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000044", "Bela");
        List<Message> belaGot = received(bela);
        InboxActivity screen = openThread(asha, bela);
        File dir = new File(SoulBookApplication.getInstance().getStorageDirectory(), "Dorvavio/Documents");
        dir.mkdirs();
        File notes = new File(dir, "notes.txt"), video = new File(dir, "film.mp4");
        Files.writeString(notes.toPath(), "Minutes of the meeting\n");
        try (RandomAccessFile big = new RandomAccessFile(video, "rw")) {
            // 101 × 1024 × 1024 = 105 906 176 bytes, just over 100 MB; setLength sets the size
            // without writing any bytes.
            big.setLength(101L * 1024 * 1024);
        }

        // What the document list hands back when both are picked.
        Bundle picked = new Bundle();
        picked.putParcelableArrayList("selected_documents", new ArrayList<>(List.of(
                new DocumentListModel("notes.txt", new Date(), "23 B", "", notes.getPath()),
                new DocumentListModel("film.mp4", new Date(), "101 MB", "", video.getPath()))));
        // Posting a fragment result under DOCUMENT_SHARING reaches the thread's listener, just as
        // the document list does.
        screen.getSupportFragmentManager().setFragmentResult("DOCUMENT_SHARING", picked);
        // The oversized file raises the maximum-size alert.
        StandIns.waitFor("the size alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(screen.getString(R.string.max_document_alert_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        StandIns.waitFor("Bela receives the document", () -> media(belaGot, "documentSharing") != null);
        JsonObject info = media(belaGot, "documentSharing");
        assertArrayEquals(Files.readAllBytes(notes.toPath()), stored(info));
        // Only one message with a body reached the receiver, so the large file was not sent.
        assertEquals(1, belaGot.stream().filter(m -> m.getBody() != null).count());
    }

    @Test
    public void twoDocumentsOfOneNamePickedFromDifferentFoldersAreBothSent() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000055", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000056", "Bela");
        List<Message> belaGot = received(bela);
        InboxActivity screen = openThread(asha, bela);
        // The same file name in two folders; both files must be sent.
        File work = new File(screen.getCacheDir(), "work/notes.txt"), home = new File(screen.getCacheDir(), "home/notes.txt");
        work.getParentFile().mkdirs();
        home.getParentFile().mkdirs();
        Files.writeString(work.toPath(), "Minutes of the meeting\n");
        Files.writeString(home.toPath(), "Shopping list\n");

        screen.findViewById(R.id.message_attachment_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_document_sharing).performClick();
        // The document list must fill the full-screen container before its browse button can be
        // tapped.
        StandIns.waitFor("the document list", () -> screen.getSupportFragmentManager().findFragmentById(R.id.full_screen_container) instanceof DocumentListingFragment);
        screen.findViewById(R.id.browseOtherFile).performClick();
        Intent picked = new Intent();
        picked.setClipData(ClipData.newRawUri("", Uri.fromFile(work)));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(home)));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);

        // Sorting the decoded contents makes the check independent of arrival order.
        StandIns.waitFor("Bela receives both", () -> documents(belaGot).size() == 2);
        List<String> got = new ArrayList<>();
        for (JsonObject info : documents(belaGot)) got.add(new String(stored(info), StandardCharsets.UTF_8));
        got.sort(null);
        assertEquals(List.of("Minutes of the meeting\n", "Shopping list\n"), got);
    }

    @Test
    public void voiceNoteIsRecordedSentAndPlayedBackByTheOtherUser() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000045", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000046", "Bela");
        List<Message> belaGot = received(bela);
        InboxActivity screen = openThread(asha, bela);

        screen.findViewById(R.id.message_record_button).performClick();
        // The static recorder field is read by reflection to find the output path given to the
        // shadow MediaRecorder.
        Field recorder = AudioRecordUtils.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        byte[] voice = "the microphone's sound ".repeat(100).getBytes(StandardCharsets.UTF_8);
        // Writes 2300 bytes (23 characters × 100) where the recording is stored.
        Files.write(Path.of(shadowOf((MediaRecorder) recorder.get(null)).getOutputPath()), voice);
        // Advances the main looper by three seconds of recording before done is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.message_recording_done).performClick();

        StandIns.waitFor("Bela receives the voice note", () -> media(belaGot, "audioVoiceNotes") != null);
        String blobId = media(belaGot, "audioVoiceNotes").get("blobId").getAsString();

        // Bela's phone downloads the note on a tap and plays it.
        ChatStandIns.signOut();
        deleteFiles();
        InboxActivity belas = ThreadDetailFragmentTest.openThreadWithBela(bela, asha).get();
        RecyclerView list = belas.findViewById(R.id.messagesList);
        // The audio view's action icon shows while the note is not downloaded; tapping it asks for
        // the download.
        StandIns.waitFor("the voice note offered for download", () -> shown(list, R.id.audio_action_icon) != null);
        shown(list, R.id.audio_action_icon).performClick();
        // The play button shows once setDataSource has accepted the downloaded file.
        StandIns.waitFor("the voice note downloaded", () -> shown(list, R.id.button_play) != null);
        assertArrayEquals(voice, Files.readAllBytes(saved(blobId + "_" + asha.get("userId")).toPath()));
        // Every source reports a 3000 ms duration with no preparation delay to the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        View play = shown(list, R.id.button_play);
        play.performClick();
        View player = play;
        while (!(player instanceof AudioView2)) player = (View) player.getParent();
        assertTrue(((AudioView2) player).isPlaying());
        // Played to its end, the note lets go of the service that kept it playing.
        while (shadowOf(belas).getNextStoppedService() != null);
        // Four seconds outlast the 3000 ms track, so completion fires and stops the player
        // service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent stopped = shadowOf(belas).getNextStoppedService();
        assertEquals(AudioService.class.getName(), stopped == null ? null : stopped.getComponent().getClassName());
    }

    @Test
    public void gifPickedFromTheGridIsSentAsAVideo() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000047", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000048", "Bela");
        List<Message> belaGot = received(bela);
        InboxActivity screen = openThread(asha, bela);
        byte[] clip = "an mp4 of a dancing cat ".repeat(100).getBytes(StandardCharsets.UTF_8);
        // The GIF lookup for the id dancingcat returns these bytes.
        StandIns.rest().giphy.put("dancingcat", clip);

        screen.findViewById(R.id.message_gif_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GiphyGridView grid = screen.findViewById(R.id.giphyGridView);
        assertTrue(grid.isShown());
        // Selects the media in the grid as a user's tap would.
        grid.selectMedia(new Media("dancingcat"));
        StandIns.waitFor("the GIF previewed", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        send(screen);

        StandIns.waitFor("Bela receives the GIF", () -> media(belaGot, "video") != null);
        JsonObject info = media(belaGot, "video");
        // A GIF is sent as a video message flagged isGif.
        assertTrue(info.get("isGif").getAsBoolean());
        assertArrayEquals(clip, stored(info));
    }

    /** The content the blob store holds for a received file. */
    private static byte[] stored(JsonObject info) throws IOException {
        // Fetches the content by blobId from the blob store's chat path.
        return new URL("https://chatapi.example/blobs/chat/" + info.get("blobId").getAsString()).openStream().readAllBytes();
    }

    /** What the user's phone, a plain client, receives. */
    private static List<Message> received(Map<String, Object> user) throws Exception {
        List<Message> got = new CopyOnWriteArrayList<>();
        // Only chat-type messages are kept, each cast to Message.
        ChatStandIns.client(user).addAsyncStanzaListener(s -> got.add((Message) s), MessageTypeFilter.CHAT);
        return got;
    }

    /** The other user's phone has none of the files the first one kept. */
    private static void deleteFiles() throws IOException {
        try (Stream<Path> files = Files.walk(SoulBookApplication.getInstance().getStorageDirectory().toPath())) {
            // Deletes regular files only; the folders stay.
            files.filter(Files::isRegularFile).map(Path::toFile).forEach(File::delete);
        }
    }

    /** The shown view with this id in a message row, or null. */
    private static View shown(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            // isShown requires the view and all its ancestors to be visible, so the hidden faces
            // of a row don't count.
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    /** The file the app keeps under a name starting so, or null. */
    private static File saved(String name) {
        try (Stream<Path> files = Files.walk(SoulBookApplication.getInstance().getStorageDirectory().toPath())) {
            // The first regular file anywhere under storage whose name starts with the given
            // prefix.
            return files.filter(f -> f.getFileName().toString().startsWith(name) && Files.isRegularFile(f)).map(Path::toFile).findFirst().orElse(null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Asha's thread with Bela, with the storage permissions granted as the app asks for them. */
    private static InboxActivity openThread(Map<String, Object> asha, Map<String, Object> bela) throws Exception {
        InboxActivity screen = ThreadDetailFragmentTest.openThreadWithBela(asha, bela).get();
        // Storage and audio permissions are granted on the application before any media button is
        // used.
        shadowOf(screen.getApplication()).grantPermissions(RequiredPermission.getStoragePermissions());
        shadowOf(screen.getApplication()).grantPermissions(RequiredPermission.getAudioPermissions());
        return screen;
    }

    /** The camera button: the camera app writes the photo where the chooser's capture intent says; then it is sent. */
    private static void takePhoto(InboxActivity screen, byte[] photo) throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        // Registers a camera activity so the capture intent resolves and the chooser includes it.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        screen.findViewById(R.id.message_camera_button).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        // The chooser's initial intents carry the capture intent, and its EXTRA_OUTPUT URI is
        // where the photo is written.
        Parcelable[] captures = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        try (OutputStream o = screen.getContentResolver().openOutputStream(((Intent) captures[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class))) {
            o.write(photo);
        }
        // An empty OK result, since the photo is already at the output URI.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent());
        send(screen);
    }

    /** Sends what the media preview the thread opened shows, as its send button does. */
    private static void send(InboxActivity screen) {
        // The next intent started for a result is taken as the preview to build.
        ShadowActivity.IntentForResult preview = shadowOf(screen).getNextStartedActivityForResult();
        ChatMediaPreviewActivity p = Robolectric.buildActivity(ChatMediaPreviewActivity.class, preview.intent).setup().get();
        p.findViewById(R.id.media_preview_send).performClick();
        shadowOf(screen).receiveResult(preview.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    /** The infos of the documents a plain client received. */
    private static List<JsonObject> documents(List<Message> messages) {
        List<JsonObject> infos = new ArrayList<>();
        for (Message m : messages) {
            if (m.getBody() == null) continue;
            JsonObject body = JsonParser.parseString(m.getBody()).getAsJsonObject();
            // Collects every document, whereas media stops at the first match.
            if ("documentSharing".equals(body.get("type").getAsString())) infos.add(body.getAsJsonObject("info"));
        }
        return infos;
    }

    /** The info of the first message of this type a plain client received, or null. */
    private static JsonObject media(List<Message> messages, String type) {
        for (Message m : messages) {
            if (m.getBody() == null) continue;
            JsonObject body = JsonParser.parseString(m.getBody()).getAsJsonObject();
            // Returns the info of the first message whose type matches; other messages are
            // skipped.
            if (type.equals(body.get("type").getAsString())) return body.getAsJsonObject("info");
        }
        return null;
    }

    private static byte[] jpeg() throws Exception {
        BufferedImage image = new BufferedImage(120, 90, BufferedImage.TYPE_INT_RGB);
        // A fixed seed of 7 gives the same 120 × 90 pixels on every call.
        Random random = new Random(7);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 90; y++) image.setRGB(x, y, random.nextInt());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A photo Bela shared with a caption, received now, whose file is not on this phone. */
    private static MessageEntity sharedPhoto(String id, MessageEntity.MediaState state) {
        MessageEntity m = new MessageEntity();
        m.setMessageId(id);
        m.setType("externalShareImage");
        m.setCaption("Look");
        m.setSender("bela");
        // The id also serves as the message text, and the media state is stored as the enum's
        // value.
        m.setMessage(id);
        m.setMediaState(state.getMediaValue());
        m.setTimestamp(System.currentTimeMillis());
        return m;
    }
}
