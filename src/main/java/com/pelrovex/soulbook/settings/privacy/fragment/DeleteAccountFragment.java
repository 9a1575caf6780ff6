/*
 * Collects the user's mobile number and checks it on every edit. On a button press it asks the
 * server to validate the number, then hands the country code and number to the host activity for
 * deletion. The country code saved with the user becomes a fixed prefix in the field, such as "+91
 * - ". The text watcher keeps that prefix from being deleted, and isMobileValid strips it off to
 * get the digits. isMobileValid stores the digits in mobileNumber and enables the delete button
 * only for a valid number, and the click path then sends that stored value.
 */
package com.pelrovex.soulbook.settings.privacy.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.dorvavio.tokenmanager.InvalidTokenException;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.settings.account.presenter.AccountsApiPresenter;
import com.pelrovex.soulbook.settings.privacy.callback.DeleteAccountContract;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.Validator;

import in.dorvavio.mobile.R;

public class DeleteAccountFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btnDeleteAccount)
    public Button btnDeleteAccount;
    @BindView(R.id.rlMobile)
    public RelativeLayout rlMobile;
    @BindView(R.id.et_mobile_number)
    public TextInputEditText etMobile;
    @BindView(R.id.il_mobileNumberWrapper)
    public TextInputLayout mobileNumberWrapper;

    /**
     * Stays empty when the saved user has no country code, in which case the whole field is free
     * text.
     */
    private String prefix = "";

    private DeleteAccountContract listener;
    private AccountsApiPresenter presenter;

    /**
     * mobileNumber holds the digits after the prefix, as set by the latest call of isMobileValid,
     * and is the value that gets sent.
     */
    private String countryCode = "", mobileNumber = "";

    public static DeleteAccountFragment newInstance() {
        return new DeleteAccountFragment();
    }

    private View initView(View view) {
        ButterKnife.bind(this, view);
        btnDeleteAccount.setOnClickListener(this);
        User user = SharedPrefUtils.getInstance().getUser();
        // Without a saved country code, the field is left empty and the keyboard is not opened.
        if (user != null && !TextUtils.isEmpty(user.getCountryCode())) {
            countryCode = user.getCountryCode();
            prefix = countryCode + " - ";
            etMobile.setText(prefix);
            etMobile.requestFocus();
            etMobile.setSelection(prefix.length());
            Utils.showKeyboardNow(getActivity(), etMobile);
        }
        // Must run after prefix is set, because the length limit is counted from it.
        updateMaxLength();

        /*
         * Adding listener to the TextInputEditText to validate the mobile number
         * */
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the length is compared. Any edit that would leave fewer characters than the
                // prefix rewrites the whole prefix and moves the cursor to its end. With an empty
                // prefix this branch never runs.
                if (charSequence.length() < prefix.length()) {
                    etMobile.setText(prefix);
                    etMobile.setSelection(prefix.length());
                } else {
                    isMobileValid();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    private void submitDeletion() {
        if(listener!=null){
            listener.deleteAccount(countryCode, mobileNumber);
        }
    }

    private void updateMaxLength() {
        // Example: for "+91" the prefix "+91 - " has 6 characters, so the field accepts 16 and
        // leaves room for 10 digits. Other codes leave room for 13.
        int mobileNumberLimit = prefix.length();
        /*
         * Checking the country code to limit the number of digits to be entered by user as Mobile number
         * */
        if (countryCode.equals("+91")) {
            etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileNumberLimit + 10)});
        } else {
            etMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mobileNumberLimit + 13)});
            mobileNumberWrapper.setError("");
        }
    }

    private void sendDeleteRequest() {
        AppProgressLoader.getInstance().showPleaseWait(getActivity());
        // The number goes to the server as a long, which can hold the 13 digits the field allows
        // at most.
        presenter.validatePhoneNumber(countryCode, Long.parseLong(mobileNumber), new Callback<String>() {
            @Override
            public void onSuccess(String result, int statusCode) {
                AppProgressLoader.getInstance().dismiss();
                // Deletion is requested only after the server accepts the number, passing on the
                // same countryCode and mobileNumber.
                submitDeletion();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                // Once the fragment is detached from its activity, it skips all UI handling of the
                // error.
                if (getActivity() == null) {
                    return;
                }
                AppProgressLoader.getInstance().dismiss();
                String errorMessage = ErrorCodes.getErrorMessage(requireActivity(), error.getError());
                // A known error code is shown as a dialog. Otherwise the generic network-error
                // handling takes over.
                if (!TextUtils.isEmpty(errorMessage)) {
                    AppDialog.showMessageOnUiThread(requireActivity(), ErrorCodes.getErrorMessage(requireActivity(), error.getError()));
                } else {
                    ErrorCodes.handleNetworkError(requireActivity(), error);
                }
            }

            @Override
            public void onException(@NonNull Exception exception) {
                if (getActivity() == null) {
                    return;
                }
                AppProgressLoader.getInstance().dismiss();
                // Only token errors get further handling. Other exceptions just close the loader.
                if (exception instanceof InvalidTokenException) {
                    ErrorCodes.handleTokenError(requireActivity(), ((InvalidTokenException) exception).getNetworkError());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == btnDeleteAccount) {
            sendDeleteRequest();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // The host activity must implement DeleteAccountContract, otherwise this cast throws
            // ClassCastException.
            listener = (DeleteAccountContract) getActivity();
        }
        presenter = new AccountsApiPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater.inflate(R.layout.fragment_delete_account, container, false));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * The method invoked to validate the entered Mobile number
     * */
    public boolean isMobileValid() {

        // Trimming removes the prefix's trailing space. So text equal to the prefix alone, "+91 -
        // " trimmed to 5 characters, fails the length check and disables the button.
        String txtMobile = etMobile.getText().toString().trim();

        if (txtMobile.length() > prefix.length()) {

            mobileNumber = txtMobile.substring(prefix.length());
            mobileNumberWrapper.setError("");

            // For +91 the digits must number exactly 10 and not start with 0: "9876543210" passes
            // while "0987654321" fails. For other codes, any digit string accepted by
            // Validator.isValidNumber passes.
            boolean isValidMobile = (!mobileNumber.isEmpty() && mobileNumber.matches("[0-9]+") && Validator.isValidNumber(mobileNumber) &&
                    ((!countryCode.equals("+91")) || (countryCode.equals("+91") && mobileNumber.length() == 10 && !mobileNumber.startsWith("0"))));

            if (isValidMobile) {
                btnDeleteAccount.setEnabled(true);
            } else {
                btnDeleteAccount.setEnabled(false);
            }

            return isValidMobile;
        }
        btnDeleteAccount.setEnabled(false);
        return false;
    }

}
