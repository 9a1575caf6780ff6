/*
 * Drives phone-number sign-up and sign-in end to end under Robolectric with a paused main looper,
 * so every step that posts work is followed by an explicit idle before the next step. Each test
 * walks the screens in the order the app starts them: the launcher and its language dialog,
 * RegisterationActivity with its country, number and six-box OTP fields, FullscreenActivity for
 * the name and photo, and finally InboxActivity. Screens are chained by taking the next started
 * intent from the application shadow and building that activity from it, so the helpers must be
 * called in the order the app starts activities. The OTP each test types is read back through
 * StandIns.lastOtp for the same "+91 "-prefixed number, and results are checked both on screen and
 * through StandIns.rest().userOf or the shared-preference singletons.
 */
package com.pelrovex.soulbook.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.Utils.SharedPrefUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.SplashActivity;
import com.pelrovex.soulbook.chat.InboxActivity;
import com.pelrovex.soulbook.dashboard.LanguageDialogFragment;
import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.yalantis.ucrop.DorvavioCropActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** Sign-up and sign-in by phone: the number screen, the OTP from the SMS, the name (and photo) screen, home. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegisterationActivityTest {

    /**
     * The six OTP box ids in the order typeOtp fills them: index i receives the i-th character of
     * the code, so this order must match the boxes on screen.
     */
    private static final int[] PINS = {R.id.et_first_otp, R.id.et_second_otp, R.id.et_third_otp, R.id.et_forth_otp, R.id.et_five_otp, R.id.et_six_otp};

    /**
     * Runs once before any test in the class; the tests call StandIns.rest() again later to read
     * stored users back.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void newUserSignsUpWithCountryNumberOtpAndNameAndReachesHome() throws Exception {
        // launch grants whatever the splash asked for and advances the clock two seconds, after
        // which the language dialog is expected under the "Language_dialog" tag; a missing
        // fragment would fail here with a NullPointerException.
        SplashActivity splash = launch();
        LanguageDialogFragment languages = (LanguageDialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag("Language_dialog");
        // Picks the first language row; item lays the list out first because an unmeasured
        // RecyclerView has no view holders to click.
        click(item(languages.requireView().findViewById(R.id.rvLanguages), 0));
        click(languages.requireView().findViewById(R.id.btnSelect));

        RegisterationActivity registration = next(RegisterationActivity.class);
        click(registration.findViewById(R.id.etCountry));
        // The country picker is a child fragment of the fragment in registration_container, so it
        // is found through that fragment's child manager and not the activity's.
        DialogFragment picker = (DialogFragment) registration.getSupportFragmentManager()
                .findFragmentById(R.id.registration_container).getChildFragmentManager().findFragmentByTag("COUNTRY_PICKER");
        ((EditText) picker.requireView().findViewById(R.id.search_edit_text)).setText("+91");
        // Filtering by "+91" is expected to leave India as the first row, and the click goes to a
        // view inside that row rather than the row itself.
        click(item(picker.requireView().findViewById(R.id.recycler_view), 0).findViewById(R.id.f));
        assertEquals("India", ((EditText) registration.findViewById(R.id.etCountry)).getText().toString());
        String number = number();
        enterNumber(registration, number);
        // The OTP is looked up by "+91 " plus the number, the same country code and number just
        // entered, with a space between them.
        typeOtp(registration, StandIns.lastOtp("+91 " + number));
        // Finishing the registration screen marks a successful verification with the next activity
        // started; next must only be called after this.
        StandIns.waitFor("the name screen", registration::isFinishing);

        FullscreenActivity names = next(FullscreenActivity.class);
        ((EditText) names.findViewById(R.id.et_name)).setText("Asha");
        ((EditText) names.findViewById(R.id.et_last_name)).setText("Rao");
        click(names.findViewById(R.id.btnNext));
        // started drains the started-activity queue, so this wait also consumes every intent
        // queued before the inbox.
        StandIns.waitFor("the home screen", () -> started(InboxActivity.class));
        // Reading the server's record for the full number proves the typed names were saved, not
        // only shown.
        Map<String, Object> user = StandIns.rest().userOf("+91 " + number);
        assertEquals("Asha", user.get("name"));
        assertEquals("Rao", user.get("lastName"));
    }

    @Test
    public void aNewUsersPhotoIsCroppedUploadedAndPublished() throws Exception {
        // Built directly without the splash, so the country comes from typeCountryCode instead of
        // the picker.
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        // Storage permission is granted up front so tapping the photo control opens the picker
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequiredPermission.INSTANCE.getStoragePermissions());
        String number = number();
        typeCountryCode(registration, "+91");
        enterNumber(registration, number);
        typeOtp(registration, StandIns.lastOtp("+91 " + number));
        StandIns.waitFor("the name screen", registration::isFinishing);
        FullscreenActivity names = next(FullscreenActivity.class);
        ((EditText) names.findViewById(R.id.et_name)).setText("Meera");
        ((EditText) names.findViewById(R.id.et_last_name)).setText("Iyer");

        // The tap queues a gallery request for a result; the image file only has to exist before
        // that result is delivered below.
        click(names.findViewById(R.id.editProfilePic));
        File photo = new File(names.getCacheDir(), "meera.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A small 64 by 48 PNG is enough content for the crop screen to load and finish.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Order matters: the gallery request is taken and answered with the file's URI, which
        // makes the screen start the crop request taken next.
        Intent gallery = shadowOf(names).getNextStartedActivityForResult().intent;
        shadowOf(names).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent cropping = shadowOf(names).getNextStartedActivityForResult().intent;
        // The crop activity is built from the exact intent the screen sent, and its result code
        // and data are handed back to the name screen as the platform would.
        DorvavioCropActivity crop = Robolectric.buildActivity(DorvavioCropActivity.class, cropping).setup().get();
        click(crop.findViewById(com.yalantis.ucrop.R.id.crop_done));
        shadowOf(names).receiveResult(cropping, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        click(names.findViewById(R.id.btnNext));
        StandIns.waitFor("the home screen", () -> started(InboxActivity.class));
        // The stored picture path must lie under /blobs/profilepictures/, showing the cropped
        // image was uploaded before the user was saved.
        assertTrue(String.valueOf(StandIns.rest().userOf("+91 " + number).get("profilePicture")).contains("/blobs/profilepictures/"));
    }

    @Test
    public void returningUserSignsInWithNumberAndOtpAndTheSessionIsStored() throws Exception {
        String number = number();
        // The account is created on the server first and its id kept; logoutAndClear then wipes
        // the local session, so the app starts signed out for an existing user.
        String userId = Session.signIn(number);
        SoulBookApplication.getInstance().logoutAndClear(null, false);

        launch();
        RegisterationActivity registration = next(RegisterationActivity.class);
        typeCountryCode(registration, "+91");
        enterNumber(registration, number);
        typeOtp(registration, StandIns.lastOtp("+91 " + number));
        // A returning user skips the name screen: the correct OTP leads straight to the inbox.
        StandIns.waitFor("the home screen", () -> started(InboxActivity.class));

        // After sign-in the local stores must hold the same id, the server's name, an access token
        // and a non-empty refresh token.
        assertEquals(userId, SharedPreferenceUtil.getInstance().getUserId());
        assertEquals(StandIns.rest().userOf("+91 " + number).get("name"), SharedPreferenceUtil.getInstance().getUser().getName());
        // Only the start of the stored token is checked: the "Bearer " scheme followed by the
        // opening characters the test expects.
        assertTrue(SharedPrefUtils.getInstance().getUserToken().startsWith("Bearer ey"));
        assertFalse(SharedPreferenceUtil.getInstance().getRefreshToken().isEmpty());
    }

    @Test
    public void anEmptyOrInvalidNumberIsRefusedBeforeAnyOtpIsSent() {
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        typeCountryCode(registration, "+91");
        EditText number = registration.findViewById(R.id.et_mobile_number);
        TextInputLayout layout = registration.findViewById(R.id.il_mobileNumberWrapper);
        // Each case pairs an input with its expected error: "98765" is refused for length, and
        // "0987654321" has ten digits but still gets the invalid-number message.
        String[][] cases = {{"", "Please enter a valid mobile number"}, {"98765", "Mobile number must be 10 digits"},
                {"0987654321", "Please enter a valid mobile number"}};
        for (String[] c : cases) {
            number.setText(c[0]);
            // Next stays disabled for every case, so the refusal is reached through the keyboard's
            // Done action instead of a click.
            assertFalse(registration.findViewById(R.id.btnNext).isEnabled());
            number.onEditorAction(EditorInfo.IME_ACTION_DONE);
            // The error is set by posted work, so the paused looper is idled before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(c[1], String.valueOf(layout.getError()));
            // No OTP may exist for a refused number, proving validation ran before any request was
            // sent.
            assertNull(StandIns.lastOtp("+91 " + c[0]));
        }
    }

    @Test
    public void aNumberWithASpaceIsRefusedAsInvalid() {
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        typeCountryCode(registration, "+44");
        EditText number = registration.findViewById(R.id.et_mobile_number);
        // Under +44 a number containing a space is refused with the generic invalid message, not a
        // length message.
        number.setText("7700 900123");
        number.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter a valid mobile number", String.valueOf(((TextInputLayout) registration.findViewById(R.id.il_mobileNumberWrapper)).getError()));
        // The lookup uses the number exactly as typed, space included.
        assertNull(StandIns.lastOtp("+44 7700 900123"));
    }

    @Test
    public void aWrongOtpIsRefusedAndTheFieldsAreCleared() throws Exception {
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
        typeCountryCode(registration, "+91");
        String number = number();
        enterNumber(registration, number);
        String otp = StandIns.lastOtp("+91 " + number);
        // Changes only the first character, '1' to '2' and anything else to '1', so the code is
        // always wrong but still six characters; "482913" becomes "182913".
        typeOtp(registration, (otp.charAt(0) == '1' ? "2" : "1") + otp.substring(1));
        // Waits for a showing AlertDialog, since the latest dialog may still be the SMS prompt
        // dismissed in enterNumber.
        StandIns.waitFor("the error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("The OTP is incorrect. Please try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A refused OTP clears the boxes, keeps the screen open and stores no user id.
        assertEquals("", ((EditText) registration.findViewById(R.id.et_first_otp)).getText().toString());
        assertFalse(registration.isFinishing());
        assertNull(SharedPreferenceUtil.getInstance().getUserId());
    }

    @Test
    public void aHalfTypedCountryCodeKeptOverALanguageChangeStillLetsTheCountryBePicked() {
        // A user holding only "+9" is stored as the last registered user, the state kept when the
        // screen is rebuilt mid-typing.
        com.dorvavio.model.User typed = new com.dorvavio.model.User();
        typed.setCountryCode("+9");
        SharedPreferenceUtil.getInstance2().setLastRegisteredUser(typed);
        // The SCREEN_DATA extra set to mobileScreenKey opens the number entry directly, where the
        // stored partial code is put back into the field.
        RegisterationActivity registration = Robolectric.buildActivity(RegisterationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterationActivity.class)
                        .putExtra("SCREEN_DATA", RegisterationActivity.mobileScreenKey)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("+9", ((EditText) registration.findViewById(R.id.et_country_code)).getText().toString());

        click(registration.findViewById(R.id.etCountry));
        // The picker must still open even though "+9" is not a complete code.
        assertNotNull(registration.getSupportFragmentManager().findFragmentById(R.id.registration_container)
                .getChildFragmentManager().findFragmentByTag("COUNTRY_PICKER"));
    }

    /** The launcher, with the media permission allowed. */
    private static SplashActivity launch() {
        // Builds the splash from the package's launch intent, as the system starts the app.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())).setup().get();
        // Expects the splash to have requested permissions during setup; without a request this is
        // null and the next line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Both steps are needed: granting on the application shadow makes later permission checks
        // pass, and onRequestPermissionsResult delivers the answer the activity waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Two seconds of looper time lets work the splash posted with a delay run before the
        // caller looks for its dialog or next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private static String number() {
        // Builds a ten-digit number from "98" and the last eight digits of System.nanoTime, zero
        // padded, so each test gets a fresh account; nanoTime 123456789012 gives 56789012 and the
        // number 9856789012.
        return String.format("98%08d", System.nanoTime() % 100_000_000L);
    }

    private static void typeCountryCode(RegisterationActivity registration, String code) {
        EditText field = registration.findViewById(R.id.et_country_code);
        field.requestFocus();
        field.setText(code);
    }

    private static void enterNumber(RegisterationActivity registration, String number) {
        ((EditText) registration.findViewById(R.id.et_mobile_number)).setText(number);
        // Submitting the number should replace the screen's content with the OTP boxes on the same
        // activity; the wait ends once the first box exists.
        click(registration.findViewById(R.id.btnNext));
        StandIns.waitFor("the OTP screen", () -> registration.findViewById(R.id.et_first_otp) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvDeny)); // no SMS auto-read: the OTP is typed
    }

    private static void typeOtp(Activity screen, String otp) {
        // Reads exactly six characters: a shorter otp throws StringIndexOutOfBoundsException and
        // extra characters are ignored.
        for (int i = 0; i < 6; i++) {
            ((EditText) screen.findViewById(PINS[i])).setText(otp.substring(i, i + 1));
        }
        click(screen.findViewById(R.id.btnNext));
    }

    private static void click(View view) {
        // Every click is followed by running the main looper until idle, since in paused looper
        // mode posted work otherwise never runs.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View item(RecyclerView list, int position) {
        // Measures with zero specs and lays out at a fixed 1080 by 4000 so holders are created; a
        // position that is not laid out yields null and this line throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean started(Class<? extends Activity> type) {
        Intent i;
        // Intents before the match are discarded, and when nothing matches the queue is left
        // empty, so a later call cannot see earlier intents again.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    private static <T extends FragmentActivity> T next(Class<T> type) {
        // Takes only the very next started intent, which must be of the expected type; an earlier
        // unconsumed intent makes this assertion fail.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
