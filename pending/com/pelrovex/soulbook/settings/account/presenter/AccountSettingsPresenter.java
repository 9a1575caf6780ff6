/*
 * Validates the account fields while the user edits them. On a save action it compares the entered
 * Account with the user stored in shared preferences: it sends a profile update only when
 * something differs, and otherwise goes back. MyTextWatcher drives validation: validateViewInput
 * maps the edited view's id to a field name, stores it in the shared currentField, and
 * validateField turns the trimmed text into an error message or an empty string. The update runs
 * asynchronously, so registerReceiver3 must be called first. AccountSettingsResultReceiver then
 * gets the SettingsService broadcast, dismisses the progress loader and passes the returned
 * Profile to the view.
 */
package com.pelrovex.soulbook.settings.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.dorvavio.providers.ProfileContentProvider;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.SettingsService;
import com.dorvavio.services.initiators.SettingsServiceRequestInitiator;
import com.google.gson.Gson;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.settings.account.callback.AccountSettingsContract$View;
import com.pelrovex.soulbook.settings.account.model.Account;
import com.pelrovex.soulbook.settings.account.model.AccountField;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.LocaleUtils;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.Validator;

import in.dorvavio.mobile.R;

public class AccountSettingsPresenter {
    private Activity activity;
    private AccountSettingsContract$View view;
    private AccountSettingsResultReceiver resultReceiver;
    /**
     * Shared between validateViewInput and afterTextChanged; it starts as NAME and keeps its last
     * value when an id matches none of the cases.
     */
    private String currentField = AccountField.NAME.toString();

    public AccountSettingsPresenter(Activity activity, AccountSettingsContract$View view) {
        this.view = view;
        this.activity = activity;
        resultReceiver = new AccountSettingsResultReceiver();
    }

    /**
     * Text from an id outside the four cases is validated under the previous field's rules: after
     * typing in et_mobile_number, text from any other view is checked as a mobile number. input
     * must not be null because it is trimmed.
     */
    private String validateViewInput(int viewId, String input) {

        switch (viewId) {
            case R.id.et_name:
                currentField = AccountField.NAME.toString();
                break;

            case R.id.et_mobile_number:
                currentField = AccountField.MOBILE_NUMBER.toString();
                break;

            case R.id.et_last_name:
                currentField = AccountField.LAST_NAME.toString();
                break;

            case R.id.et_country_code:
                currentField = AccountField.COUNTRY_CODE.toString();
                break;
        }
        //trim leading and trailing white spaces
        return validateField(input.trim(), currentField);
    }

    /**
     * Returns false when no user is stored, so a save then just goes back. Each comparison is ORed
     * into the running result, so any single difference makes it true.
     */
    private boolean hasProfileChanged(Account account) {
        boolean hasChanged = false;
        User userProfile = SharedPreferenceUtil.getInstance().getUser();
        if (userProfile != null) {
            // Sets the stored user's language to the current locale's language, so the language
            // check below compares the account against the current locale rather than a saved
            // value.
            userProfile.setLanguage(String.valueOf(LocaleUtils.getInstance().getCurrentLanguage()));
            // The stored mobile number, name and country code are dereferenced with equals, so
            // they must not be null; a null account value counts as a change.
            hasChanged = (!userProfile.getMobileNumber().equals(account.getMobileNumber()));
            hasChanged = (!userProfile.getName().equals(account.getName())) || hasChanged;
            // Last name counts as changed when the stored one is empty and the new one is not, or
            // when the stored one is non-null and differs. Stored null and new "" gives no change;
            // stored "Lee" and new null gives a change.
            hasChanged = (TextUtils.isEmpty(userProfile.getLastName()) && !TextUtils.isEmpty(account.getLastName()))
                    || (userProfile.getLastName() != null && !userProfile.getLastName().equals(account.getLastName())) || hasChanged;
            hasChanged = (!userProfile.getCountryCode().equals(account.getCountryCode())) || hasChanged;
            hasChanged = !userProfile.getLanguage().equals(account.getLanguage()) || hasChanged;
        }
        return hasChanged;
    }

    /**
     * Returns an empty string when the input passes or the field has no rule (COUNTRY_CODE, or a
     * null field name), and a localized message otherwise. An unknown field name makes valueOf
     * throw IllegalArgumentException.
     */
    private String validateField(String input, String fieldName) {
        boolean isNullOrEmpty = input.isEmpty();
        if (fieldName != null) {
            switch (AccountField.valueOf(fieldName)) {
                case NAME:
                    if (isNullOrEmpty)
                        return activity.getResources().getString(R.string.name_error);
                    break;

                case LAST_NAME:
                    if (isNullOrEmpty)
                        return activity.getResources().getString(R.string.name_error);
                    break;

                // An empty number gets the mandatory message before the format check, so only
                // non-empty input reaches Validator.
                case MOBILE_NUMBER:
                    if (isNullOrEmpty)
                        return activity.getResources().getString(R.string.mobile_number_mandatory);
                    else if (!Validator.isValidMobileNumber(input))
                        return activity.getResources().getString(R.string.mobile_number_validation);
                    break;
            }
        }

        return "";
    }

    /**
     * Returns null for a null view; the watcher reads the view's id, so it only validates
     * meaningfully on one of the four mapped fields.
     */
    public AccountSettingsPresenter.MyTextWatcher createTextWatcher(View view) {
        return view != null ? new AccountSettingsPresenter.MyTextWatcher(view) : null;
    }


    /**
     * A tag that is not an AccountField name makes valueOf throw; valid tags without a case do
     * nothing.
     */
    public void handleFieldAction(Account account, String tag) {
        if (tag == null) return;
        switch (AccountField.valueOf(tag)) {
            case SAVE:
                // The keyboard is hidden only for SAVE; the mobile number and country code actions
                // otherwise take the same save-or-go-back path.
                Utils.hideKeyboard(activity);
                if (hasProfileChanged(account)) {
                    saveAccountDetail(account);
                } else {
                    if (activity != null) activity.onBackPressed();
                }
                break;
            case MOBILE_NUMBER:
            case COUNTRY_CODE:
                if (hasProfileChanged(account)) {
                    saveAccountDetail(account);
                } else {
                    if (activity != null) activity.onBackPressed();
                }
                break;
        }
    }


    /**
     * Its own view field shadows the presenter's view, so the presenter's view is reached through
     * AccountSettingsPresenter.this.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (AccountSettingsPresenter.this.view != null) {
                String msg = validateViewInput(view.getId(), editable.toString());
                // An empty msg means the field is valid; currentField was just set by
                // validateViewInput for this same edit.
                AccountSettingsPresenter.this.view.showFieldError(msg, currentField);
            }
        }
    }

    /**
     * Registers on the local broadcast manager only; pair it with unregisterReceiver3, which
     * removes the same receiver instance.
     */
    public void registerReceiver3(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SettingsService.BROADCAST_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(resultReceiver, filter);
    }

    /**
     * Starts from the stored profile for the current user, or a new one, so fields not set here
     * keep their stored values. The loader shown here is dismissed in onSuccess or onResponse.
     */
    public void saveAccountDetail(Account account) {
        AppProgressLoader.getInstance().show(activity);
        // The account language must be a numeric string; otherwise Integer.valueOf throws
        // NumberFormatException before anything is sent.
        Integer language = Integer.valueOf(account.getLanguage());
        Profile profile = new ProfileContentProvider().getProfile(SharedPrefUtils.getInstance().getUserId());
        profile = profile != null ? profile : new Profile();
        profile.setUserId(SharedPrefUtils.getInstance().getUserId());
        profile.setName(account.getName());
        profile.setLastName(account.getLastName());
        profile.setEmail(account.getEmail());
        profile.setCountryCode(account.getCountryCode());
        profile.setMobileNumber(account.getMobileNumber());
        profile.setLanguage(language);
        profile.setHandle(account.getHandle());
        Log.d("SettingsUpdate -->", "saveAccountDetail");
        SettingsServiceRequestInitiator requestInitiator = new SettingsServiceRequestInitiator(activity);
        // Returns at once; the result comes back through the broadcast receiver.
        requestInitiator.sendProfileSettings(profile);
    }


    public void unregisterReceiver3(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(resultReceiver);
    }

    class AccountSettingsResultReceiver extends ApiResultReceiver<Profile> {

        // Success callback
        @Override
        protected void onSuccess(Profile profile) {
            AppProgressLoader.getInstance().dismiss();
            // The returned profile reaches the view only while one is set.
            if (view != null) view.showProfile(profile);
        }

        // Error callback
        @Override
        protected void onError(Exception exception) {
            ErrorCodes.showErrorMessage(activity, exception);
        }

        @Override
        protected void onResponse(ApiResponse<Profile> profileApiResponse) {
            // Only dismisses the progress loader.
            AppProgressLoader.getInstance().dismiss();
        }
    }
}
