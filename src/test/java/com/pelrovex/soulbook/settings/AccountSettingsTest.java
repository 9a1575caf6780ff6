/*
 * Drives the account settings screens the way a user would, then checks the result against the
 * profile the server returns. Each account test starts with signIn, which signs in a fresh number
 * and saves a matching local User. It then opens the account screen through openAccount and
 * follows started activities with next. Because the looper is paused, click idles the main looper
 * after each tap so that posted work runs before the next assertion. The static token saved at
 * sign-in is what myProfile sends, so status and profile always describe the most recently
 * signed-in account.
 */
package com.pelrovex.soulbook.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.PrivacySetting;
import com.dorvavio.model.PrivacySettingForUser;
import com.dorvavio.model.User;
import com.dorvavio.providers.PrivacySettingsContentProvider;
import com.pelrovex.soulbook.FullscreenActivity;
import com.pelrovex.soulbook.dashboard.LanguageDialogFragment;
import com.pelrovex.soulbook.settings.account.AccountSettingsActivity;
import com.pelrovex.soulbook.settings.privacy.DeleteAccountActivity;
import com.pelrovex.soulbook.settings.settings.SettingsActivity;
import com.pelrovex.soulbook.settings.updatenumber.UpdateMobileNumberActivity;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.realm.RealmList;

import in.dorvavio.mobile.R;
import in.dorvavio.mobile.Session;
import in.dorvavio.mobile.StandIns;

/** Settings, from the Settings tab: the account screen, the app language, a new number and deleting the account, each with OTP; stored privacy settings. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSettingsTest {

    /**
     * Runs once for the whole class rather than before each test, so every test shares whatever
     * StandIns.rest sets up.
     */
    @BeforeClass
    public static void servers() throws Exception {
        StandIns.rest();
    }

    @Test
    public void languageChosenInAccountIsSavedOnTheServerAndShownAfterARestart() throws Exception {
        String number = signIn();
        AccountSettingsActivity account = openAccount();
        // The name "Home" and the "+91" prefix come from the User that signIn saves locally, so
        // these checks show that the screen reads that record.
        assertEquals("Home", ((TextView) account.findViewById(R.id.tvName)).getText().toString().trim());
        assertEquals("+91 " + number, ((TextView) account.findViewById(R.id.tvMobileNumber)).getText().toString());

        click(account.findViewById(R.id.tvLanguage));
        LanguageDialogFragment dialog = (LanguageDialogFragment) account.getSupportFragmentManager().findFragmentByTag("Language_dialog");
        RecyclerView list = dialog.requireView().findViewById(R.id.rvLanguages);
        // A RecyclerView only creates view holders after measure and layout; without these two
        // calls findViewHolderForAdapterPosition would return null and the click would fail.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(dialog.requireView().findViewById(R.id.btnSelect));
        StandIns.waitFor("the language shown", () -> "Spanish".equals(((TextView) account.findViewById(R.id.tvLanguage)).getText().toString()));
        assertEquals(2, profile().getInt("Language"));

        // A second, freshly built account screen stands in for a restart; it must show "Spanish"
        // without any new choice being made.
        AccountSettingsActivity again = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
        assertEquals("Spanish", ((TextView) again.findViewById(R.id.tvLanguage)).getText().toString());
    }

    @Test
    public void accountIsDeletedOnlyWithTheRightOtpAndTheNumberCanRegisterAnew() throws Exception {
        String number = signIn();
        click(openAccount().findViewById(R.id.tvDeleteAccount));
        DeleteAccountActivity delete = next(DeleteAccountActivity.class);
        ((EditText) delete.findViewById(R.id.et_mobile_number)).append(number);
        click(delete.findViewById(R.id.btnDeleteAccount));
        StandIns.waitFor("the confirmation", () -> delete.findViewById(R.id.btnConfirm) != null);
        click(delete.findViewById(R.id.btnConfirm));
        // lastOtp is read only after Confirm is tapped, since that is the step expected to send
        // the OTP to the number shown with the "+91 " prefix.
        String otp = StandIns.lastOtp("+91 " + number);
        assertNotNull(otp);

        // Picks whichever of two six-digit codes differs from the real one, so the first attempt
        // is always wrong, whatever OTP was issued.
        enterOtp(delete, otp.equals("000000") ? "111111" : "000000");
        StandIns.waitFor("the wrong-OTP message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && delete.getString(R.string.otp_invalid).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        // A 200 from the profile endpoint shows that the account survived the wrong OTP.
        assertEquals(200, status());

        enterOtp(delete, otp);
        StandIns.waitFor("the account deleted", delete::isFinishing);
        // After the right OTP the same token gets 401, and the local user id is cleared; both show
        // the deletion took effect.
        assertEquals(401, status());
        assertTrue(SharedPreferenceUtil.getInstance().getUserId() == null || SharedPreferenceUtil.getInstance().getUserId().isEmpty());
        // Signing the deleted number in again must succeed, which is the "register anew" part of
        // the test name.
        Session.signIn(number);
    }

    @Test
    public void otpStepOfAnAccountDeletionConfirmedAfterARotationNamesTheNumber() throws Exception {
        String number = signIn();
        click(openAccount().findViewById(R.id.tvDeleteAccount));
        // The activity is built from the intent the account screen started, and is kept in a
        // controller so that it can be recreated later.
        ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ((EditText) controller.get().findViewById(R.id.et_mobile_number)).append(number);
        click(controller.get().findViewById(R.id.btnDeleteAccount));
        StandIns.waitFor("the confirmation", () -> controller.get().findViewById(R.id.btnConfirm) != null);

        // recreate mimics a rotation after the confirmation is shown; the idle lets the new
        // instance finish its posted work before Confirm is tapped.
        DeleteAccountActivity delete = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(delete.findViewById(R.id.btnConfirm));
        // The OTP hint must still name the number that was typed before the rotation.
        assertTrue(((TextView) delete.findViewById(R.id.tvOtpHint)).getText().toString().contains("+91 " + number));
    }

    @Test
    public void newNumberIsVerifiedWithOtpButTheSameNumberCannotBeSent() throws Exception {
        String number = signIn();
        click(openAccount().findViewById(R.id.tvMobileNumber));
        UpdateMobileNumberActivity update = next(UpdateMobileNumberActivity.class);
        ((EditText) update.findViewById(R.id.et_mobile_number)).setText(number);
        // Typing the number the account already has leaves Get OTP disabled.
        assertFalse(update.findViewById(R.id.btnGetOTP).isEnabled());

        // Keeps every digit but swaps the "97" prefix, e.g. 9756789012 becomes 9656789012, so the
        // new number always differs from the current one.
        String newNumber = "96" + number.substring(2);
        ((EditText) update.findViewById(R.id.et_mobile_number)).setText(newNumber);
        click(update.findViewById(R.id.btnGetOTP));
        StandIns.waitFor("the OTP for the new number", () -> StandIns.lastOtp("+91 " + newNumber) != null);
        StandIns.waitFor("the OTP screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FullscreenActivity otpScreen = next(FullscreenActivity.class);
        assertNotNull(otpScreen.findViewById(R.id.et_first_otp));
        // Until the OTP is entered, the server profile still holds the old number.
        assertEquals(number, profile().getString("mobileNumber"));
        // A phone always has an ANDROID_ID (the number change logs off with it); Robolectric's has none.
        Settings.Secure.putString(otpScreen.getContentResolver(), Settings.Secure.ANDROID_ID, "settings-test-device");
        enterOtp(otpScreen, StandIns.lastOtp("+91 " + newNumber));
        // The change counts only once the profile reports the new number; profile throws inside
        // the wait if the request fails.
        StandIns.waitFor("the number changed", () -> newNumber.equals(profile().optString("mobileNumber")));
    }

    @Test
    public void aRefusedNewNumberCanBeSentAgain() throws Exception {
        // The first sign-in only registers a number that the second account will then try to take;
        // the second sign-in is the account whose settings are opened.
        String taken = signIn();
        signIn();
        click(openAccount().findViewById(R.id.tvMobileNumber));
        UpdateMobileNumberActivity update = next(UpdateMobileNumberActivity.class);
        ((EditText) update.findViewById(R.id.et_mobile_number)).setText(taken);
        // The first refusal is dismissed and Get OTP is tapped again; the second dialog must carry
        // the same message, which shows the button still works after a refusal.
        refusal(update).dismiss();
        Dialog again = refusal(update);
        assertEquals("This number is already registered", ((TextView) again.findViewById(android.R.id.message)).getText().toString());
    }

    /** Taps Get OTP and waits for the server's refusal in a dialog. */
    private static Dialog refusal(UpdateMobileNumberActivity update) {
        click(update.findViewById(R.id.btnGetOTP));
        // The screen must stay open while the refusal is shown.
        assertFalse(update.isFinishing());
        StandIns.waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Set by signIn and read by myProfile; it is static, so it carries the last sign-in's token
     * across helpers.
     */
    private static String token;

    @Test
    public void eachUsersStoredPrivacySettingsAreKeptApart() {
        // Two users are saved through the same provider; reading user a must still give ONLY_ME,
        // not the EVERYONE saved for user b afterwards.
        PrivacySettingsContentProvider store = new PrivacySettingsContentProvider();
        store.save(privacy("privacy-user-a", PrivacySetting.LevelEnum.ONLY_ME));
        store.save(privacy("privacy-user-b", PrivacySetting.LevelEnum.EVERYONE));
        assertEquals(PrivacySetting.LevelEnum.ONLY_ME, store.findById("privacy-user-a").getPrivacySettings().get(0).getLevel());
    }

    /**
     * Builds a record holding one VIEW_MY_FRIENDS setting at the given level for the given user
     * id.
     */
    private static PrivacySettingForUser privacy(String userId, PrivacySetting.LevelEnum level) {
        PrivacySetting setting = new PrivacySetting();
        setting.setItem(PrivacySetting.ItemEnum.VIEW_MY_FRIENDS);
        setting.setLevel(level);
        RealmList<PrivacySetting> settings = new RealmList<>();
        settings.add(setting);
        PrivacySettingForUser forUser = new PrivacySettingForUser();
        forUser.setId(userId);
        forUser.setPrivacySettings(settings);
        return forUser;
    }

    private static String signIn() throws Exception {
        // Masking clears the sign bit so the remainder is never negative; e.g. nanoTime
        // 123456789012 gives 56789012, padded to eight digits and prefixed to form 9756789012, so
        // each call yields a ten-digit number that is very likely new.
        String number = String.format("97%08d", (System.nanoTime() & Long.MAX_VALUE) % 100_000_000L);
        Session.signIn(number);
        // The token is read here, after Session.signIn, so later profile requests act as this
        // account.
        token = com.dorvavio.Utils.SharedPrefUtils.getInstance().getUserToken();
        User user = new User();
        user.setUserId(SharedPreferenceUtil.getInstance().getUserId());
        user.setName("Home");
        user.setCountryCode("+91");
        user.setMobileNumber(number);
        user.setLanguage("0");
        // The local user is overwritten with known values so that the screens show a predictable
        // name, country code, number and language "0".
        SharedPreferenceUtil.getInstance().saveUser(user);
        return number;
    }

    private static AccountSettingsActivity openAccount() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(settings.findViewById(R.id.settingsAccount));
        return next(AccountSettingsActivity.class);
    }

    /**
     * Spreads the code one digit per PIN field and then taps Next; otp needs at least six
     * characters, or substring throws.
     */
    private static void enterOtp(FragmentActivity activity, String otp) {
        int[] pins = {R.id.et_first_otp, R.id.et_second_otp, R.id.et_third_otp, R.id.et_forth_otp, R.id.et_five_otp, R.id.et_six_otp};
        for (int i = 0; i < 6; i++) {
            ((EditText) activity.findViewById(pins[i])).setText(otp.substring(i, i + 1));
        }
        click(activity.findViewById(R.id.btnNext));
    }

    private static HttpURLConnection myProfile() throws Exception {
        // The request carries the stored token as its Authorization header.
        HttpURLConnection c = (HttpURLConnection) new URL("https://profileapi.example/api/users/myProfile").openConnection();
        c.setRequestProperty("Authorization", token);
        return c;
    }

    /**
     * Reads only the response code, so it works for the 401 after deletion, where reading the body
     * would throw.
     */
    private static int status() throws Exception {
        return myProfile().getResponseCode();
    }

    /**
     * Checked exceptions are wrapped so that this can be called inside waitFor lambdas; a non-2xx
     * reply ends up as an IllegalStateException.
     */
    private static JSONObject profile() {
        try {
            return new JSONObject(new String(myProfile().getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void click(View view) {
        view.performClick();
        // In paused looper mode the click's posted work would not run without this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the activity the app last started, asserts it is of the expected class, and builds it
     * from that very intent so that its extras reach the new screen; it fails if nothing was
     * started.
     */
    private static <T extends FragmentActivity> T next(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(type.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(type, i).setup().get();
    }
}
