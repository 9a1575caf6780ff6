/*
 * Hosts the three account-deletion steps in one fragment container. The first fragment reports the
 * number through deleteAccount, which stores it and shows the confirmation. onConfirmed then packs
 * the stored number into a User, passes it as JSON to the OTP fragment and shows it. The country
 * code and number are kept across recreation through the instance state, so onConfirmed still has
 * them after a rotation.
 */
package com.pelrovex.soulbook.settings.privacy;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.authentication.OtpVerification;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.settings.privacy.callback.DeleteAccountContract;
import com.pelrovex.soulbook.settings.privacy.fragment.DeleteAccountFragment;
import com.pelrovex.soulbook.settings.privacy.fragment.DeleteConfirmationFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.dorvavio.mobile.R;

/**
 * Hosts the account deletion steps in its fragment container: the number (checked by the server,
 * which sends the OTP), the confirmation, then the OTP that deletes the account.
 */
public class DeleteAccountActivity extends BaseActivity implements DeleteAccountContract {

    @BindView(R.id.fragment_frame_layout)
    FrameLayout frameLayout;

    private String countryCode, number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout is the one that contains fragment_frame_layout, the container every step
        // replaces.
        setContentView(R.layout.activity_contact_sync);
        ButterKnife.bind(this);
        // On recreation the fragment manager restores the current step, so only the saved number
        // is read back here; adding the first step again would stack a duplicate.
        if (savedInstanceState == null) show(DeleteAccountFragment.newInstance(), false);
        else {
            countryCode = savedInstanceState.getString("country_code");
            number = savedInstanceState.getString("number");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("country_code", countryCode);
        outState.putString("number", number);
    }

    @Override
    public void deleteAccount(String countryCode, String number) {
        this.countryCode = countryCode;
        this.number = number;
        // The confirmation goes on the back stack so back returns to the number step.
        show(DeleteConfirmationFragment.newInstance(), true);
    }

    @Override
    public void onConfirmed() {
        User user = new User();
        user.setCountryCode(countryCode);
        user.setMobileNumber(number);
        Bundle args = new Bundle();
        // The OTP step receives the number as a JSON User under SCREEN_DATA, with only the country
        // code and mobile number set.
        args.putString("SCREEN_DATA", new Gson().toJson(user));
        OtpVerification otpVerification = OtpVerification.newInstance();
        otpVerification.setArguments(args);
        show(otpVerification, true);
    }

    private void show(Fragment fragment, boolean back) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_frame_layout, fragment);
        // The first step is shown without a back-stack entry, so back from it leaves the activity
        // instead of showing an empty container.
        if (back) transaction.addToBackStack(null);
        // Allows the commit even after the state has been saved, at the cost that such a
        // transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }
}
