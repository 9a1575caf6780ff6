/*
 * Lets the user change the stored mobile number and country code, then sends a changed number on
 * to the OTP verification screen. onCreate loads the stored user, prefills only the country code,
 * and wires the text watchers, the keyboard Done action and the Get OTP button. The country picker
 * sets the code and then reapplies the length rules. Each edit goes through MyTextWatcher to
 * applyWrapperError, which re-evaluates the button through updateButtonState. A submit runs
 * attemptSubmit, which checks isMobileNumberValid and hasNumberChanged, then submitUpdate, the
 * presenter, saveUpdatedUser and startOtpVerification, with currentUser as the baseline for every
 * change check.
 */
package com.pelrovex.soulbook.settings.updatenumber;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelrovex.countrypicker.Country;
import com.pelrovex.countrypicker.CountryPicker;
import com.pelrovex.countrypicker.OnCountryPickerListener;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.settings.account.model.AccountField;
import com.pelrovex.soulbook.settings.updatenumber.Presenter.UpdateMobileNumberPresenter;
import com.pelrovex.soulbook.util.ActivityInitializer;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Validator;

import in.dorvavio.mobile.R;

/**
 * It helps the user to update their mobile number by entering the new mobile number
 * and country code. If the mobile number entered is valid or not the update process will be
 * progress or to validate and update it in the server or else alert message will be displayed
 */

public class UpdateMobileNumberActivity extends BaseActivity {

    @BindView(R.id.il_mobileNumberWrapper)
    TextInputLayout mobileNumberWrapper;

    @BindView(R.id.et_mobile_number)
    EditText etMobileNumber;

    @BindView(R.id.btnGetOTP)
    Button btnGetOTP;

    /**
     * Created in onCreate and used only by submitUpdate to send the changed user to the server.
     */
    private UpdateMobileNumberPresenter presenter;
    private String accountFieldName = AccountField.NAME.toString();

    /**
     * The stored user; submitUpdate sends a copy with the new number and country code, so this
     * keeps the stored ones.
     */
    private User currentUser;

    @BindView(R.id.et_country_code)
    EditText etCountryCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //creating UI with action_bar enabled
        ActivityInitializer initializer = new ActivityInitializer(this, R.layout.activity_update_mobile_number);
        initializer.initialize(true, false, true);
        initializer.getAppBar().configure(getString(R.string.update_phone_num), true, false);

        invalidateOptionsMenu();

        // The stored user becomes the baseline for hasNumberChanged and updateButtonState; only
        // its country code is prefilled, so the number field starts empty.
        User user = SharedPreferenceUtil.getInstance().getUser();
        this.currentUser = user;
        if (user != null) {
            // The code is set before the text watchers are attached below, so this prefill runs no
            // validation.
            etCountryCode.setText(user.getCountryCode());
        }

        presenter = new UpdateMobileNumberPresenter();

        // validating text fields.
        etMobileNumber.addTextChangedListener(new MyTextWatcher(etMobileNumber));

        etMobileNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the Done action; any other action returns false and gets
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    attemptSubmit();
                    return true;
                }
                return false;
            }
        });

        // Stays disabled until updateButtonState, reached through applyWrapperError on each edit,
        // finds a valid changed number.
        btnGetOTP.setEnabled(false);

        // getting the data in the text field and update such object accordingly
        btnGetOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap shows a dialog without validating anything; an online tap
                // validates and may submit.
                if (NetworkUtil.isNetworkAvailable(UpdateMobileNumberActivity.this)) {
                    attemptSubmit();
                } else {
                    try {
                        AppDialog.showDialog(UpdateMobileNumberActivity.this, getString(R.string.no_connection_title),
                                getString(R.string.currently_offline_message),
                                (dialog, which) -> dialog.dismiss());
                    } catch (Exception e) {
                        // If the dialog cannot be shown, the failure is only logged.
                        Logger.logException(e);
                    }
                }
            }
        });

        // Text view listener that clears the error and refreshes the button state when the country code changes.
        etCountryCode.addTextChangedListener(new MyTextWatcher(etCountryCode));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The view binding sets this as the click handler of the country code field, so tapping the
     * field opens the picker.
     */
    @OnClick(R.id.et_country_code)
    public void openCountryPicker() {
        if (getApplicationContext() != null) {
            new CountryPicker.Builder().setContext(this).setListener(new OnCountryPickerListener() {
                @Override
                public void onCountryPicked(Country country) {
                    // setText fires the country code watcher first, which clears the number error
                    // and refreshes the button; applyCountryCodeValidation runs after that, so any
                    // error it sets stays visible.
                    etCountryCode.setText(country.getDialCode());
                    applyCountryCodeValidation();
                }
            }).build().show(getSupportFragmentManager());

        }
    }

    /**
     * Its a text watcher which perform the action such as validate the new mobile number
     * and perform the necessary actions
     */

    class MyTextWatcher implements TextWatcher {
        /**
         * Only the mobile number field has a case in the switch below, so for the country code
         * field the error stays empty and the number error is cleared.
         */
        private View view;

        public MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        // Validates the respective input field and depending upon the result
        // the validation error will shown under the text box.
        @Override
        public void afterTextChanged(Editable editable) {
            if (view != null) {
                String error = "";
                switch (view.getId()) {
                    // Example: "" gives the mandatory message, text that Validator.isValidNumber
                    // rejects gives the validation message, and anything else leaves error as "",
                    // which clears the error.
                    case R.id.et_mobile_number:
                        if (TextUtils.isEmpty(editable.toString())) {
                            error = getResources().getString(R.string.mobile_number_mandatory);
                        } else if (!Validator.isValidNumber(editable.toString())) {
                            error = getResources().getString(R.string.mobile_number_validation);
                        }
                        break;
                }
                // Runs for both fields, so any edit to either one clears or replaces the number
                // error and re-evaluates the button.
                applyWrapperError(mobileNumberWrapper, error);
            }
        }
    }

    // submits the given new mobile number to server and show the success or else failure message
    private void submitUpdate() {
        // Checked here as well because the Done key reaches attemptSubmit without the button's
        // network check.
        if (!NetworkUtil.isNetworkAvailable(UpdateMobileNumberActivity.this)) {
            AppDialog.showDialog(UpdateMobileNumberActivity.this, getString(R.string.no_connection_title),
                    getString(R.string.currently_offline_message),
                    (dialog, which) -> dialog.dismiss());
            return;
        }

        // Each of the three callbacks dismisses this loader before doing anything else.
        AppProgressLoader.getInstance().showPleaseWait(UpdateMobileNumberActivity.this);
        // Writes the trimmed input into a copy of the user object, so currentUser keeps the
        // stored number and a failed request can be retried.
        User updatedUser = new Gson().fromJson(new Gson().toJson(currentUser), User.class);
        // The server copy gets trimmed values; hasNumberChanged also compares trimmed text, so
        // surrounding spaces alone never count as a change.
        updatedUser.setMobileNumber(etMobileNumber.getText().toString().trim());
        updatedUser.setCountryCode(etCountryCode.getText().toString().trim());
        presenter.updatePhoneNumber(updatedUser, new Callback<User>() {

            @Override
            public void onSuccess(User data, int statusCode) {
                AppProgressLoader.getInstance().dismiss();
                saveUpdatedUser(data);
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                AppProgressLoader.getInstance().dismiss();
                // A non-empty message mapped from the error code is shown and ends handling; only
                // errors with no mapped message fall through to the generic network handling.
                if (!TextUtils.isEmpty(ErrorCodes.getErrorMessage(UpdateMobileNumberActivity.this, error.getError()))) {
                    AppDialog.showMessageOnUiThread(UpdateMobileNumberActivity.this, ErrorCodes.getErrorMessage(UpdateMobileNumberActivity.this, error.getError()));
                    return;
                }
                ErrorCodes.handleNetworkError(UpdateMobileNumberActivity.this, error);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                AppProgressLoader.getInstance().dismiss();
                // Only token errors get a handler; any other exception just closes the loader and
                // shows no message.
                if (ex instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(UpdateMobileNumberActivity.this, ((InvalidTokenException) ex).getNetworkError());
                }
            }
        });

    }

    // Start activity for OTP verification on the submitted new mobile number.
    private void startOtpVerification(User data) {
        // Prepares the returned user for the OTP screen: its mobile number becomes the identity,
        // the flag is set to true and the caller is tagged "ACCOUNT_SETTINGS". The whole user is
        // then passed on as JSON.
        data.setIdentity(data.getMobileNumber());
        data.setMobileOrEmail(true);
        data.setActivityName("ACCOUNT_SETTINGS");
        new ActivityStarter(this).startFullscreen(ScreenName.OTP_VERIFICATION, new Gson().toJson(data));
    }

    private boolean isNumberDifferent(User currentUser, User data) {

        // True when either the country code or the number differs; equals is called on the stored
        // user's values, so both of them must be non-null.
        if (!currentUser.getCountryCode().equals(data.getCountryCode())
                || !currentUser.getMobileNumber().equals(data.getMobileNumber()))
            return true;
        return false;
    }

    private void applyWrapperError(TextInputLayout wrapper, String error) {
        // An empty string hides the error area and any other text shows it.
        if (error.isEmpty()) {
            wrapper.setError(null);
            wrapper.setErrorEnabled(false);
        } else {
            wrapper.setError(error);
            wrapper.setErrorEnabled(true);
        }
        // Clearing or setting an error always re-evaluates the button state.
        invalidateOptionsMenu();
        // Runs on every keystroke in either field, so the button always follows the latest text.
        updateButtonState();
    }

    // Sets the mobile number length according to user's selected country code.
    private void applyCountryCodeValidation() {
        // Only "+91" gets a 10-character limit; every other code allows 13 characters and clears
        // the number error.
        if (etCountryCode.getText().toString().equals("+91")) {
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else {
            etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            mobileNumberWrapper.setError("");
        }
        String mobileNumber = etMobileNumber.getText().toString();
        // Example: code "+91" with "98765" sets the length message; "0987654321" has the right
        // length but starts with 0, so it gets the validation message; an empty number sets
        // nothing.
        if (etCountryCode.getText().toString().equals("+91") && !TextUtils.isEmpty(mobileNumber)) {
            if (mobileNumber.length() != 10) {
                mobileNumberWrapper.setError(getString(R.string.mobile_num_length_validation));
            } else if (mobileNumber.startsWith("0")) {
                mobileNumberWrapper.setError(getString(R.string.mobile_number_validation));
            }
        }
    }

    private boolean isMobileNumberValid(String mobileNumber) {
        // Under "+91", a non-empty number that is not exactly 10 characters long fails here with
        // the length message.
        if (etCountryCode.getText().toString().equals("+91") && !TextUtils.isEmpty(mobileNumber) && mobileNumber.length() != 10) {
            mobileNumberWrapper.setError(getString(R.string.mobile_num_length_validation));
            return false;
        }
        // Passes when the number is non-empty, accepted by Validator.isValidNumber, and does not
        // start with 0 under "+91". Example: "+91" with "0123456789" passes the length check above
        // but fails here and falls to the validation message.
        if (!TextUtils.isEmpty(mobileNumber) && Validator.isValidNumber(mobileNumber) && (!etCountryCode.getText().toString().equals("+91") || (TextUtils.isEmpty(mobileNumber) || !mobileNumber.startsWith("0")))) {
            mobileNumberWrapper.setError("");
            return true;
        }
        //show validation failure message to user
        mobileNumberWrapper.setError(getString(R.string.mobile_number_validation));
        return false;
    }

    private boolean hasNumberChanged() {
        if (currentUser != null) {
            // With no stored user the method reports no change, so attemptSubmit just leaves the
            // screen.
            boolean hasMobileChanged = !currentUser.getMobileNumber().equals(etMobileNumber.getText().toString().trim());
            boolean hasCountryCodeChanged = !currentUser.getCountryCode().equals(etCountryCode.getText().toString().trim());
            if (hasMobileChanged || hasCountryCodeChanged)
                return true;
        }
        return false;
    }

    /**
     * receive the updated user data, start OTP verification when the number differs
     * from the stored user and store the stored user back in preference
     *
     * @param data - which contains the update user data.
     */

    public void saveUpdatedUser(User data) {
        // Re-reads the stored user from preferences instead of using the field; this local shadows
        // the field.
        User currentUser = SharedPreferenceUtil.getInstance().getUser();
        if (data != null) {
            if (isNumberDifferent(currentUser, data)) {
                startOtpVerification(data);
                currentUser.setMobileNumber(currentUser.getMobileNumber());
                currentUser.setCountryCode(currentUser.getCountryCode());
            }

            Gson gson = new Gson();
            // Saves a Gson copy of the preference user with its own number and country code, so
            // the returned number reaches only the OTP screen. Nothing is saved when data is null.
            User user1 = gson.fromJson(gson.toJson(currentUser), User.class);
            SharedPreferenceUtil.getInstance().saveUser(user1);
        }
    }

    public void attemptSubmit() {
        // Invalid input keeps the screen open with the error set by isMobileNumberValid; a valid
        // but unchanged number closes the screen without a request.
        if (isMobileNumberValid(etMobileNumber.getText().toString())) {
            if (hasNumberChanged()) {
                submitUpdate();
            } else {
                onBackPressed();
            }
        }
    }

    public boolean updateButtonState() {
        String newMobileNumber = etMobileNumber.getText().toString();
        String countryCode = etCountryCode.getText().toString();

        // Enabled only when the raw text is non-empty, all digits, accepted by
        // Validator.isValidNumber, within the "+91" rule of exactly 10 digits without a leading 0,
        // and different from a non-empty stored number or a non-empty stored code. Example: with
        // "+91" and "9876543210" stored, "9876543211" enables the button and "9876543210" disables
        // it. Untrimmed spaces fail the digit check.
        if (!newMobileNumber.isEmpty()
                && newMobileNumber.matches("[0-9]+")
                && Validator.isValidNumber(newMobileNumber)
                && ((!countryCode.equals("+91")) || (countryCode.equals("+91") && newMobileNumber.length() == 10 && !newMobileNumber.startsWith("0")))
                && ((!TextUtils.isEmpty(currentUser.getMobileNumber()) && !currentUser.getMobileNumber().equals(newMobileNumber)) ||
                (!TextUtils.isEmpty(currentUser.getCountryCode()) && !currentUser.getCountryCode().equals(countryCode)))) {
            btnGetOTP.setEnabled(true);
        } else {
            btnGetOTP.setEnabled(false);
            return false;
        }
        return true;
    }
}
