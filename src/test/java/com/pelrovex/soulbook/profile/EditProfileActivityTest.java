package com.pelrovex.soulbook.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.permission.RequiredPermission;

import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.yalantis.ucrop.DorvavioCrop;
import com.yalantis.ucrop.DorvavioCropActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import in.dorvavio.mobile.ChatStandIns;
import in.dorvavio.mobile.R;
import in.dorvavio.mobile.StandIns;

/** Editing one's profile (the screen the profile's edit button opens): the name and bio are saved on the server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EditProfileActivityTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void theEditedNameAndBioAreSavedOnTheServerAndTheScreenCloses() throws Exception {
        Map<String, Object> tara = ChatStandIns.signUp("9100000601", "Tara");
        ChatStandIns.storeSession(tara);

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        // The screen is filled from the stored session, so it opens showing the signed-up name.
        assertEquals("Tara", ((EditText) edit.findViewById(R.id.editName)).getText().toString());
        ((EditText) edit.findViewById(R.id.editName)).setText("Tarani");
        ((EditText) edit.findViewById(R.id.editLastName)).setText("Rao");
        ((EditText) edit.findViewById(R.id.editLBio)).setText("Painter by the sea ");
        // The update menu item must exist, since clickMenuItem returns false when no item handled
        // the click.
        assertTrue(shadowOf(edit).clickMenuItem(R.id.action_update));

        // The screen finishes only after the server has accepted the update.
        StandIns.waitFor("the profile saved", edit::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        JSONObject profile = profile((String) tara.get("accessToken"));
        assertEquals("Tarani", profile.getString("name"));
        assertEquals("Rao", profile.getString("lastName"));
        // The bio was entered with a trailing space; the saved value has none.
        assertEquals("Painter by the sea", profile.getString("biodata"));
        // Besides the server, the locally stored user is updated, so other screens show the new
        // name without fetching it again.
        assertEquals("Tarani", SharedPreferenceUtil.getInstance().getUser().getName());
    }

    @Test
    public void aFirstNameShorterThanFourLettersIsRefusedAndNothingIsSent() throws Exception {
        Map<String, Object> ravi = ChatStandIns.signUp("9100000602", "Ravi");
        ChatStandIns.storeSession(ravi);

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.editName)).setText("Ra");
        ((EditText) edit.findViewById(R.id.editLastName)).setText("Kumar");
        shadowOf(edit).clickMenuItem(R.id.action_update);

        // A refused form keeps the screen open.
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.first_name_length_error),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) edit.findViewById(R.id.tlFirstName)).getError()));
        // The server still holds the signed-up name, proving no update was sent.
        assertEquals("Ravi", profile((String) ravi.get("accessToken")).getString("name"));
    }

    @Test
    public void tappingThePictureOpensItFullScreenWithoutTheOwnPhotoMenu() throws Exception {
        ChatStandIns.storeSession(ChatStandIns.signUp("9100000603", "Mira"));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.imageProfilePicture).performClick();

        Intent full = shadowOf(edit).getNextStartedActivity();
        // The picture opens as the IMAGE_DETAIL screen of FullscreenActivity; the activity is then
        // built from the recorded intent to inspect the fragment.
        assertEquals("IMAGE_DETAIL", full.getStringExtra("SCREEN_NAME"));
        FullscreenActivity screen = Robolectric.buildActivity(FullscreenActivity.class, full).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        assertTrue(shown instanceof ImageDetailFragment);
        // Opened from the edit screen, the image detail hides the menu that is otherwise shown for
        // one's own photo.
        assertEquals(View.GONE, shown.requireView().findViewById(R.id.IV_my_menu).getVisibility());
    }

    @Test
    public void aPicturePickedFromAnAppThatGivesNoFilePathGoesToTheCrop() throws Exception {
        ChatStandIns.storeSession(ChatStandIns.signUp("9100000604", "Nila"));
        // Storage permissions are granted first, so tapping the edit picture button starts the
        // gallery pick that the test answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequiredPermission.INSTANCE.getStoragePermissions());
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        edit.findViewById(R.id.editProfilePic).performClick();

        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A content Uri that maps to no file on disk, so the screen can only pass the Uri itself
        // along.
        Uri picked = Uri.parse("content://com.example.photos/picture/7");
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        Intent cropping = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(DorvavioCropActivity.class.getName(), cropping.getComponent().getClassName());
        // The crop screen gets the picked Uri unchanged as its input.
        assertEquals(picked, cropping.getParcelableExtra(DorvavioCrop.EXTRA_INPUT_URI));
    }

    private static JSONObject profile(String token) throws Exception {
        // Reads the profile straight from the server with the user's bearer token, not through the
        // app, so the asserts see what was really saved.
        HttpURLConnection c = (HttpURLConnection) new URL("https://profileapi.example/api/users/myProfile").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
