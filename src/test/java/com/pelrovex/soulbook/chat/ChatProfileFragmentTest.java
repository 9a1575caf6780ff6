/*
 * Exercises the chat profile's background setting from the sender's thread under a paused main
 * looper. A picture is chosen through the profile's background sheet by pick, which answers the
 * gallery request with a file Uri. A real JPEG leads to ChatBackgroundActivity, which uploads the
 * picture and sets it. A file that is no image is refused with a snackbar. The thread's background
 * is read back through the resource id its drawable came from. Removal is checked both on the
 * server's user record and in SharedPreferenceUtil.
 */
package com.pelrovex.soulbook.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** The chat profile: the contact's name, and a gallery picture set as the chat background, shown on the thread, then removed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChatProfileFragmentTest {

    @BeforeClass
    public static void startServers() throws Exception {
        ChatStandIns.start();
    }

    @After
    public void signOut() {
        ChatStandIns.signOut();
    }

    @Test
    public void galleryPictureBecomesTheChatBackgroundAndIsRemovedAgain() throws Exception {
        Map<String, Object> asha = ChatStandIns.signUp("9100000051", "Asha");
        Map<String, Object> bela = ChatStandIns.signUp("9100000052", "Bela");
        InboxActivity screen = ThreadDetailFragmentTest.openThreadWithBela(asha, bela).get();
        // Before any choice, the thread's layout uses the patterned drawable resource.
        assertEquals(R.drawable.patterned_background_new, background(screen));

        pick(screen, picture(screen, "beach.jpg"));
        // A valid picture starts ChatBackgroundActivity as a plain activity, not for a result.
        Intent preview = shadowOf(screen).getNextStartedActivity();
        ChatBackgroundActivity setting = Robolectric.buildActivity(ChatBackgroundActivity.class, preview).setup().get();
        setting.findViewById(R.id.btnSetBackground).performClick();
        StandIns.waitFor("the background uploaded and set", setting::isFinishing);
        // The user record on the server now holds a blob URL under the backgrounds path.
        assertTrue(String.valueOf(StandIns.rest().userOf("+91 9100000051").get("chatBackgroundImage")).contains("/blobs/backgrounds/"));
        screen.onBackPressed();
        // A picture background was not created from that resource id, so any other value means the
        // picture is shown.
        StandIns.waitFor("the thread showing the picture", () -> top(screen) instanceof ThreadDetailFragment && background(screen) != R.drawable.patterned_background_new);

        Dialog sheet = sheet(screen);
        sheet.findViewById(R.id.ll_no_bg).performClick();
        // The toast marks the removal. After it, both the server field and the stored wallpaper
        // name are empty strings.
        StandIns.waitFor("the background removed", () -> screen.getString(R.string.chat_bg_image_remove).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", StandIns.rest().userOf("+91 9100000051").get("chatBackgroundImage"));
        assertEquals("", SharedPreferenceUtil.getInstance2().getChatWallpaperName());
    }

    @Test
    public void aPickedFileThatIsNoPictureIsRefused() throws Exception {
        InboxActivity screen = ThreadDetailFragmentTest.openThreadWithBela(ChatStandIns.signUp("9100000053", "Asha"),
                ChatStandIns.signUp("9100000054", "Bela")).get();
        File notes = new File(screen.getCacheDir(), "notes.txt");
        // An empty file with a .txt name cannot be decoded as an image.
        new FileOutputStream(notes).close();
        pick(screen, notes);
        // Waiting for the contact's name means the profile view exists again after the pick.
        StandIns.waitFor("Bela's name on the profile", () -> ((TextView) top(screen).requireView().findViewById(R.id.textProfileName)).getText().toString().equals("Bela"));
        // Nothing was started after the pick, so the refused file never reached the background
        // preview.
        assertNull(shadowOf(screen).getNextStartedActivity());
        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.invalid_image), message.getText().toString());
        // With no background set, the sheet offers no option to remove one.
        assertFalse(sheet(screen).findViewById(R.id.ll_no_bg).isShown());
    }

    /** Opens the profile from the thread's header and its chat background sheet. */
    private static Dialog sheet(InboxActivity screen) {
        // The profile is opened only when it is not already on top, so repeated calls reuse it.
        // The wait covers the fragment's view being created.
        if (!(top(screen) instanceof ChatProfileFragment)) screen.findViewById(R.id.userPersonalLay).performClick();
        StandIns.waitFor("the chat profile", () -> top(screen) instanceof ChatProfileFragment && top(screen).getView() != null);
        top(screen).requireView().findViewById(R.id.chat_background).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Chooses the gallery in the sheet and answers the picker with the file. */
    private static void pick(InboxActivity screen, File file) {
        // Storage permission is granted before the gallery option is pressed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequiredPermission.INSTANCE.getStoragePermissions());
        sheet(screen).findViewById(R.id.ll_gallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery is started for a result, and that intent is the one answered below. The next
        // line takes one more entry off the plain started-activity queue, so a later
        // getNextStartedActivity sees only what the picked file causes.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static File picture(Context context, String name) throws Exception {
        File photo = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Encodes a blank 64 by 48 bitmap as a JPEG at quality 90, giving a small file that
            // decodes as an image.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return photo;
    }

    private static int background(InboxActivity screen) {
        // A drawable inflated from a resource reports that resource's id here.
        return shadowOf(screen.findViewById(R.id.chatListLay).getBackground()).getCreatedFromResId();
    }

    private static Fragment top(InboxActivity screen) {
        // Returns the fragment now in the full-screen container, or null if there is none.
        return screen.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }
}
