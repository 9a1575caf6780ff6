/*
 * Hosts the sign-in flow in one container: the mobile number fragment comes first, then the OTP
 * fragment once the number screen reports a sent code. Fragments call back through
 * RegisterFragmentCallback, and the activity keeps the latest user they report. The user travels
 * between the screens as Gson JSON under SCREEN_DATA.
 */
package com.pelrovex.soulbook.registration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.authentication.OtpVerification;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.registration.view.RegisterFragmentCallback;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

/**
 * Start of a new or returning user's sign-in: the mobile number screen, then the OTP screen.
 */
public class RegisterationActivity extends BaseActivity implements RegisterFragmentCallback {

    /**
     * SCREEN_DATA value asking for the mobile number screen filled with the last registered user,
     * as after a language change.
     */
    public static final String mobileScreenKey = "MOBILE_NUMBER_SCREEN";

    /**
     * The last user reported by either callback.
     */
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_registeration, false, false, false);
        // After a recreation the fragment manager restores the screen that was showing.
        if (savedInstanceState == null) {
            Fragment fragment = PhoneEmailRegistrationFragment.newInstance(this);
            // Only when the intent asks for the mobile screen and a last user is stored does the
            // fragment receive that user as JSON; otherwise it starts empty.
            if (mobileScreenKey.equals(getIntent().getStringExtra("SCREEN_DATA"))) {
                User lastUser = SharedPreferenceUtil.getInstance2().getLastRegisteredUser();
                if (lastUser != null) {
                    Bundle args = new Bundle();
                    args.putString("SCREEN_DATA", new Gson().toJson(lastUser));
                    fragment.setArguments(args);
                }
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.registration_container, fragment)
                    .commit();
        }
    }

    @Override
    public void onUserUpdated(User user) {
        this.user = user;
    }

    @Override
    public void onUserRegistered(User user) {
        this.user = user;
        // A fresh OTP fragment receives the user as JSON. The switch uses commitAllowingStateLoss,
        // so a callback that arrives after state was saved does not throw, although the change may
        // then be missing after a restore.
        OtpVerification otpVerification = OtpVerification.newInstance();
        Bundle args = new Bundle();
        args.putString("SCREEN_DATA", new Gson().toJson(user));
        otpVerification.setArguments(args);
        // Kept on the back stack so "change number" and back return to the mobile number screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.registration_container, otpVerification)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}
