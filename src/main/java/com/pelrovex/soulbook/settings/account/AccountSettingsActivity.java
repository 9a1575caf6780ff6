/*
 * Shows the signed-in user's name, number and app language, and opens the number-change and
 * account-deletion screens. The labels are filled in onResume from the locally stored user and the
 * stored language index, so they refresh whenever the screen returns to the front. Picking a
 * language opens a dialog whose selection sends the index to the server first. Only after the
 * server succeeds does the code store the returned user and the index, apply the locale and
 * refresh the labels.
 */
package com.pelrovex.soulbook.settings.account;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.dashboard.LanguageDialogFragment;
import com.pelrovex.soulbook.settings.account.presenter.AccountsApiPresenter;
import com.pelrovex.soulbook.settings.privacy.DeleteAccountActivity;
import com.pelrovex.soulbook.settings.updatenumber.UpdateMobileNumberActivity;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.LocaleUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

/**
 * The account: name and number of the signed-in user, the app language (saved on the server with
 * the account info), changing the number and deleting the account.
 */
public class AccountSettingsActivity extends BaseActivity implements LanguageDialogFragment.AppLanguageSelectionListener {

    private final AccountsApiPresenter presenter = new AccountsApiPresenter();
    /**
     * Set only when the language row is tapped; onLanguageSelected dismisses it, so that callback
     * relies on the dialog having been opened from this screen.
     */
    private LanguageDialogFragment languageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_account_settings, true, false, false)
                .getAppBar().configure(getString(R.string.account_settings), true, false);
        findViewById(R.id.tvLanguage).setOnClickListener(v -> {
            languageDialog = LanguageDialogFragment.newInstance(this, false);
            languageDialog.show(getSupportFragmentManager(), "Language_dialog");
        });
        findViewById(R.id.tvMobileNumber).setOnClickListener(v -> new ActivityStarter(this).startScreen(UpdateMobileNumberActivity.class));
        findViewById(R.id.tvDeleteAccount).setOnClickListener(v -> new ActivityStarter(this).startScreen(DeleteAccountActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A missing stored user leaves the name and number views with whatever text they already
        // had.
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user != null) {
            ((TextView) findViewById(R.id.tvName)).setText(user.getFullName());
            ((TextView) findViewById(R.id.tvMobileNumber)).setText(user.getCountryCode() + " " + user.getMobileNumber());
        }
        String[] languages = getResources().getStringArray(R.array.supporting_languages);
        // An index outside the array falls back to the first entry; for example, with three
        // languages, an index of -1 or 3 shows languages[0].
        int index = LocaleUtils.getInstance().getLanguageIndex();
        ((TextView) findViewById(R.id.tvLanguage)).setText(index >= 0 && index < languages.length ? languages[index] : languages[0]);
    }

    @Override
    public void onLanguageSelected(int index) {
        languageDialog.dismiss();
        AppProgressLoader.getInstance().showPleaseWait(this);
        // The index is sent as its decimal text, so index 2 goes to the server as "2".
        presenter.updateLanguageSelection(String.valueOf(index), new Callback<User>() {
            @Override
            public void onSuccess(User user, int statusCode) {
                AppProgressLoader.getInstance().dismiss();
                // The server's user replaces the stored one before the locale changes, so the
                // refreshed labels read the updated account.
                SharedPreferenceUtil.getInstance().saveUser(user);
                LocaleUtils.getInstance().saveLanguageIndex(index);
                LocaleUtils.getInstance().updateLanguage(AccountSettingsActivity.this, false, null);
                // Called directly to re-run the label filling with the new language index, not as
                // a lifecycle step.
                onResume();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(AccountSettingsActivity.this, error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.showErrorMessage(AccountSettingsActivity.this, ex);
            }
        });
    }

    /**
     * Required by the listener interface; nothing needs to happen when the dialog closes without a
     * choice.
     */
    @Override
    public void onDialogDismissed() {
    }
}
