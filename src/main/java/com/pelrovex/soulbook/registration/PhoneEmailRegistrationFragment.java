/*
 * Collects the country dial code and mobile number for registration, checks them as the user
 * types, and sends the number to the onboarding presenter to request an OTP. Text watchers on the
 * two input fields feed onCountryCodeChanged and updateNextButtonState, which share the
 * countryValid flag and copy valid input into the User that is handed back through
 * RegisterFragmentCallback. The mobile number is kept on the User only while the input passes
 * every check, so submitMobileNumber does nothing until validation has succeeded. The screen also
 * offers a language dialog; a language change saves the user and relaunches the activity.
 */
package com.pelrovex.soulbook.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.utils.Callback;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.pelrovex.countrypicker.Country;
import com.pelrovex.countrypicker.CountryPicker;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.dashboard.LanguageDialogFragment;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.registration.presenter.OnBoardingPresenter;
import com.pelrovex.soulbook.registration.view.RegisterFragmentCallback;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.CustomTabHelper;
import com.pelrovex.soulbook.util.LocaleUtils;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.Validator;

import in.dorvavio.mobile.R;

import java.util.Date;
import java.util.List;

/**
 * BaseFragment responsible for showing mobile number field
 * to begin registration process of the app.
 */
public class PhoneEmailRegistrationFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnClickListener, LocaleUtils.LanguageUpdateListener {

    /**
     * Host that receives user updates and the final registered user. It is set by newInstance, or
     * taken from the activity in onCreate when the fragment was recreated without it.
     */
    RegisterFragmentCallback callback;

    /**
     * Registration data edited on this screen. It is restored from the SCREEN_DATA JSON argument,
     * or created empty, in onCreate.
     */
    User user;

    EditText mobileNumberField;
    EditText countryField;
    EditText countryCodeField;

    TextView termsText;

    Button nextButton;

    ImageView backButton;

    ScrollView scrollView;

    TextView otpConsentText;
    private LanguageDialogFragment languageDialog;
    private TextInputLayout mobileNumberLayout;
    /**
     * Language index read in onCreate; onResume compares it with the current index to detect a
     * change made elsewhere.
     */
    private int selectedLanguage;
    /**
     * A private {@link TextWatcher} class to validate user inputs.
     */
    private class MyTextWatcher implements TextWatcher {

        /**
         * Field this watcher is attached to; its id selects the branch in both callbacks.
         */
        private View view;

        /**
         * Creates a new {@link MyTextWatcher} object
         *
         * @param view
         */
        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before,
                                  int count) {
            switch (view.getId()) {
                case R.id.et_mobile_number:
                    break;
                case R.id.et_country_code:
                    // Setting text from inside onTextChanged fires this watcher again with the new
                    // text. The branches below must therefore reach a state where neither applies,
                    // or the updates would repeat.
                    if (countOccurrences(text.toString(), '+') > 1 && text.charAt(text.length() - 1) == '+') {
                        countryCodeField.setText(text.toString().substring(0, text.length() - 2));
                        break;
                    }
                    // Forces a leading plus. Typing "9" into an empty field becomes "+9"; the
                    // nested callback then sees text that starts with "+" and makes no further
                    // change.
                    if (text.length() > 0 && !text.toString().startsWith("+")) {
                        countryCodeField.setText("+" + text);
                        countryCodeField.requestFocus();

                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_mobile_number:
                    // Clears the stored number on every edit; updateNextButtonState writes it back
                    // only if the new text is valid. This keeps submitMobileNumber from sending a
                    // stale or invalid number.
                    user.setMobileNumber("");
                    updateNextButtonState();
                    break;
                case R.id.et_country_code:
                    onCountryCodeChanged();
                    break;
            }
        }

    }

    /**
     * True while the dial code matches a known country. Typing in the focused code field sets it
     * false until a lookup succeeds, and picking a country sets it true. Both the Next button and
     * the done-key submit require it.
     */
    private boolean countryValid = true;

    /**
     * Stores the callback in a plain field. A fragment recreated by the framework does not keep
     * this field, which is why onCreate falls back to the activity.
     */
    public static PhoneEmailRegistrationFragment newInstance(RegisterFragmentCallback callback) {
        PhoneEmailRegistrationFragment fragment = new PhoneEmailRegistrationFragment();
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // The presenter is created in onCreate; this guards against a click before that
                // has happened.
                if (presenter == null) return;
                if (NetworkUtil.isNetworkAvailable(requireContext())) {
                    submitMobileNumber();
                } else {
                    try {
                        AppDialog.showDialog(getContext(), getString(R.string.no_connection_title),
                                getString(R.string.currently_offline_message), PhoneEmailRegistrationFragment::dismissDialog);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
                break;
            case R.id.imageBackButton:
                // The image with this id opens the language chooser rather than navigating back.
                showLanguageDialog();
                break;
        }
    }

    private void onRootLayoutChanged(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = view.getRootView().getHeight();

        // r.bottom is the position above soft keypad or device button.
        // if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - (r.bottom - r.top);

        if (keypadHeight > 500) {
            // keyboard is opened
            scrollToBottom();
        }
    }

    private CountryPicker countryPicker;

    /**
     * Shows the mobile number error only when focus leaves the field, not on every keystroke.
     */
    public void onMobileEditFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus) {
            validateMobileInput(mobileNumberField.getText().toString());
        }

    }

    private void onCountrySelected(Country pickedCountry) {
        // Changing the dial code fires the code-field watcher. Unless that field has focus,
        // onCountryCodeChanged skips the lookup and only saves the code and refreshes the button.
        countryCodeField.setText(pickedCountry.getDialCode());
        countryField.setText(pickedCountry.getName());

        Drawable drawable = getActivity().getDrawable(pickedCountry.getFlagResId());
        if (drawable != null) {
            // Scales the flag to 32 by 24 dp so it sits as the left compound drawable, with the
            // dropdown arrow on the right.
            drawable.setBounds(0, 0, (int) Utils.dpToPx(32, getActivity()), (int) Utils.dpToPx(24, getActivity()));
        }
        countryField.setCompoundDrawablesWithIntrinsicBounds(drawable, null, getActivity().getDrawable(R.drawable.ic_arrow_down), null);
        user.setCountry(pickedCountry.getName());
        // A picked country is valid by definition, so the flag is set before
        // updateMobileFieldState, which depends on it.
        countryValid = true;
        updateMobileFieldState();
    }

    /**
     * Everything below runs inside one try block; an exception is logged and the rest of setup is
     * skipped. That can leave listeners or the terms text unset.
     */
    private void setupViews(View rootView) {

        try {

            scrollView = rootView.findViewById(com.yalantis.ucrop.R.id.scrollView);
            otpConsentText = rootView.findViewById(R.id.tvOTPConsent);
            mobileNumberField = rootView.findViewById(R.id.et_mobile_number);
            nextButton = rootView.findViewById(R.id.btnNext);
            countryCodeField = rootView.findViewById(R.id.et_country_code);
            countryField = rootView.findViewById(R.id.etCountry);
            termsText = rootView.findViewById(R.id.tvTerms);
            backButton = rootView.findViewById(R.id.imageBackButton);
            mobileNumberLayout = rootView.findViewById(R.id.il_mobileNumberWrapper);

            nextButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            int currentLanguageIndex = LocaleUtils.getInstance().getLanguageIndex();

            // Language indexes 4 and 8 get a 10 dp right padding on the terms text; all others get
            // 20 dp.
            if (currentLanguageIndex == 4 || currentLanguageIndex == 8) {
                termsText.setPadding((int) Utils.dpToPx(18, getActivity()), 0, (int) Utils.dpToPx(10, getActivity()), (int) Utils.dpToPx(2, getActivity()));
            } else {
                termsText.setPadding((int) Utils.dpToPx(18, getActivity()), 0, (int) Utils.dpToPx(20, getActivity()), (int) Utils.dpToPx(2, getActivity()));
            }
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onRootLayoutChanged(rootView));
            mobileNumberField.setOnFocusChangeListener((v, hasFocus) -> onMobileEditFocusChanged(v, hasFocus));

            countryPicker = new CountryPicker.Builder().setContext(getActivity()).setListener(this::onCountrySelected).build();
            nextButton.setEnabled(false);
            // countries must be loaded before findCountryByCode is used, both in the restore block
            // below and later through the code-field watcher.
            countries = countryPicker.getCountries();
            // Restores saved values before the text watchers are attached further down. As a
            // result, filling the fields here does not clear the stored mobile number or run the
            // typed-code lookup.
            if (null != user) {
                if (!TextUtils.isEmpty(user.getMobileNumber())) {
                    mobileNumberField.setText(user.getMobileNumber());
                }
                if (!TextUtils.isEmpty(user.getCountry())) {
                    countryField.setText(user.getCountry());
                }
                if (!TextUtils.isEmpty(user.getCountryCode())) {
                    countryCodeField.setText(user.getCountryCode());
                    Country country = findCountryByCode(user.getCountryCode());
                    Drawable drawable = country != null ? getActivity().getDrawable(country.getFlagResId()) : null;
                    if (drawable != null) {
                        drawable.setBounds(0, 0, (int) Utils.dpToPx(32, getActivity()), (int) Utils.dpToPx(24, getActivity()));
                    }
                    countryField.setCompoundDrawablesWithIntrinsicBounds(drawable, null, getActivity().getDrawable(R.drawable.ic_arrow_down), null);
                    // A restored code counts as valid only if it matches a country with a
                    // non-empty name; otherwise Next stays disabled until the code is fixed.
                    countryValid = country != null && !TextUtils.isEmpty(country.getName());
                }
                updateMobileFieldState();
                updateNextButtonState();
            }
            callback.onUserUpdated(this.user);


            countryField.setOnClickListener(v -> {
                showCountryPicker(v);
            });
            mobileNumberField.addTextChangedListener(new MyTextWatcher(mobileNumberField));
            countryCodeField.addTextChangedListener(new MyTextWatcher(countryCodeField));
            mobileNumberField.setOnEditorActionListener(this);
            setupTermsText();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * Country list from the picker, searched by dial code in findCountryByCode.
     */
    private List<Country> countries;

    private void showCountryPicker(View v) {
        // The picker is shown through the child fragment manager, so it is skipped when the
        // fragment is not attached to an activity.
        if (getActivity() != null)
            countryPicker.show(getChildFragmentManager());
    }

    private static void dismissDialog(DialogInterface di, int id) {
        di.dismiss();
    }

    // scroll the layout towards its bottom after a short delay.
    private void scrollToBottom() {
        // The 200 ms delay lets the layout settle after the keyboard opens. The scroll offset is
        // the last child's bottom plus the bottom padding, which ScrollView limits to its scroll
        // range, so the view ends at the bottom.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                View lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int bottom = lastChild.getBottom() + scrollView.getPaddingBottom();

                scrollView.smoothScrollBy(0, bottom);
            }
        }, 200);
    }


    /**
     * Save last registered user and apply user selected language
     */
    private void saveUserAndApplyLocale() {
        // Runs first so the user object holds the current valid input before it is saved as the
        // last registered user.
        updateNextButtonState();
        SharedPreferenceUtil.getInstance2().setLastRegisteredUser(user);
        SharedPreferenceUtil.getInstance2().setLanguageUpdated(true);
        // Passes this fragment as the listener, so onLanguageUpdated runs once the new locale has
        // been applied.
        LocaleUtils.getInstance().updateLanguage(getActivity(), true, this);
    }

    private void updateMobileFieldState() {
        // With the +91 code, input is capped at 10 characters and the OTP consent text is hidden.
        // Any other code allows 13 characters, clears the error and shows the consent text.
        if (countryCodeField.getText().toString().equals("+91")) {
            int maxLength = 10;
            mobileNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            otpConsentText.setVisibility(View.GONE);
        } else {
            int maxLength = 13;
            mobileNumberField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            mobileNumberLayout.setError(null);
            otpConsentText.setVisibility(View.VISIBLE);
        }
        // updateNextButtonState clears the field error. The +91 checks below run after it so their
        // messages are not wiped.
        updateNextButtonState();
        String mobNUm = mobileNumberField.getText().toString();
        if (countryCodeField.getText().toString().equals("+91") && !TextUtils.isEmpty(mobNUm)) {
            if (mobNUm.length() != 10) {
                mobileNumberLayout.setError(getString(R.string.mobile_num_length_validation));
            } else if (mobNUm.startsWith("0")) {
                mobileNumberLayout.setError(getString(R.string.mobile_number_validation));
            }
        }
    }

    private void setupTermsText() {

        String tAndCTxt = getString(R.string.register_terms_txt);
        final String tAndCMsg = getString(R.string.register_terms);
        final String privacyPolicyMsg = getString(R.string.register_privacy_policy);
        // Both phrases must appear inside the full terms string. If one is missing, indexOf
        // returns -1 and setSpan below rejects the negative range.
        int startIndex = tAndCTxt.indexOf(tAndCMsg);
        int privacyStartIndex = tAndCTxt.indexOf(privacyPolicyMsg);
        SpannableString ss = new SpannableString(tAndCTxt);
        ClickableSpan tAndcclickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Uri termsAndConditionUri = Uri.parse("https://www.company.example/assets/terms-and-conditions.html");
                CustomTabHelper customTabHelper = new CustomTabHelper(getActivity());
                customTabHelper.openUrl(termsAndConditionUri);

                AnalyticsManager.getInstance().trackEvent("Registration", "REG_TERMS_AND_CONDITIONS_SCREEN");

            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                // Loads the font asset each time the span is drawn, then shows the link in primary
                // colour with no underline.
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/lato_semibold.ttf");
                ds.setTypeface(face);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);

            }
        };
        ClickableSpan privacyPolicyClick = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Uri privacyPolicyUri = Uri.parse("https://www.company.example//assets/privacy-policy.html");
                CustomTabHelper customTabHelper = new CustomTabHelper(getActivity());
                customTabHelper.openUrl(privacyPolicyUri);

                // The privacy link records the same analytics event name as the terms link.
                AnalyticsManager.getInstance().trackEvent("Registration", "REG_TERMS_AND_CONDITIONS_SCREEN");
            }

            @Override
            public void updateDrawState(TextPaint ds) {// override updateDrawState
                Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "font/lato_semibold.ttf");
                ds.setTypeface(face);
                ds.setColor(getResources().getColor(R.color.colorPrimary));
                ds.setUnderlineText(false);
            }
        };

        ss.setSpan(tAndcclickableSpan, startIndex, startIndex + tAndCMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicyClick, privacyStartIndex, privacyStartIndex + privacyPolicyMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        termsText.setLinksClickable(true);
        // LinkMovementMethod is what passes taps to the ClickableSpans. The transparent highlight
        // hides the press highlight on the tapped span.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(ss, TextView.BufferType.SPANNABLE);
        termsText.setHighlightColor(Color.TRANSPARENT);
    }


    /**
     * Validates mobile input and shows respective validation message
     *
     * @param mobile mobile input to be validated
     */
    private void validateMobileInput(String mobile) {

        // For +91, a wrong length is reported before the other checks. For example, "98765" gets
        // the length message, while "0987654321" passes the length check and gets the general
        // message because it starts with 0.
        if (countryCodeField.getText().toString().equals("+91") && !TextUtils.isEmpty(mobile) && mobile.length() != 10) {
            mobileNumberLayout.setError(getString(R.string.mobile_num_length_validation));
        } else if (TextUtils.isEmpty(mobile) || !Validator.isValidNumber(mobile) || (countryCodeField.getText().toString().equals("+91") && !TextUtils.isEmpty(mobile) && mobile.startsWith("0"))) {
            mobileNumberLayout.setError(getString(R.string.mobile_number_validation));
        } else {
            mobileNumberLayout.setError(null);
        }

    }

    /**
     * Created lazily in onCreate and used by submitMobileNumber; onClick returns early while it is
     * null.
     */
    private OnBoardingPresenter presenter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedLanguage=LocaleUtils.getInstance().getLanguageIndex();
        if (getArguments() != null) {
            user = new Gson().fromJson(getArguments().getString("SCREEN_DATA"), User.class);
        } else {
            user = new User();
        }
        // Keeps an existing presenter when onCreate runs again on the same instance.
        if (null == presenter) {
            presenter = new OnBoardingPresenter();
        }
        if (callback == null) {
            callback = (RegisterFragmentCallback) getActivity();
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_mobilenumber, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }


    /**
     * Counts exact character matches; for example, "+9+" with '+' gives 2.
     */
    public int countOccurrences(String text, char ch) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ch) {
                count++;
            }
        }
        return count;
    }

    /**
     * Linear search for an exact dial-code match. It skips null entries and entries without a
     * code, and returns the first match or null.
     */
    public Country findCountryByCode(String code) {
        for (Country c : countries
        ) {
            if (c != null && !TextUtils.isEmpty(c.getDialCode()) && c.getDialCode().equals(code)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Shows language selection dialog
     */
    public void showLanguageDialog() {
        languageDialog = LanguageDialogFragment.newInstance(new LanguageDialogFragment.AppLanguageSelectionListener() {
            @Override
            public void onDialogDismissed() {

            }

            @Override
            public void onLanguageSelected(int index) {
                // The selection is acted on only while the dialog is still visible. The locale is
                // saved and applied only when the chosen index differs from the current one, so
                // re-picking the same language just dismisses the dialog.
                if (languageDialog != null && languageDialog.isVisible()) {
                    languageDialog.dismiss();

                    if (LocaleUtils.getInstance().getLanguageIndex() != index) {
                        LocaleUtils.getInstance().saveLanguageIndex(index);
                        saveUserAndApplyLocale();
                    }

                }
            }
        }, false);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost of the transaction not being kept in that saved state.
        getActivity().getSupportFragmentManager().beginTransaction().add(languageDialog, "Language_dialog").commitAllowingStateLoss();
    }

    /**
     * Updates the country field and user data when the country code input changes.
     */
    public void onCountryCodeChanged() {
        String selectedCountryCode = countryCodeField.getText().toString();
        // The lookup runs only while the user is typing in the code field. Text set from code,
        // such as from the picker or on restore, leaves countryValid unchanged here.
        if (countryCodeField.isFocused()) {
            countryValid = false;
            // A code needs at least one character after the plus before it is looked up. "+9" is
            // looked up, while "+" alone falls through to the choose-country prompt below.
            if (!TextUtils.isEmpty(selectedCountryCode) && selectedCountryCode.length() > 1) {
                Country c = findCountryByCode(selectedCountryCode);
                if (c != null && !TextUtils.isEmpty(c.getName())) {
                    countryField.setText(c.getName());
                    user.setCountry(c.getName());
                    Drawable drawable = getActivity().getDrawable(c.getFlagResId());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, (int) Utils.dpToPx(32, getActivity()), (int) Utils.dpToPx(24, getActivity()));
                    }
                    countryField.setCompoundDrawablesWithIntrinsicBounds(drawable, null, getActivity().getDrawable(R.drawable.ic_arrow_down), null);
                    countryValid = true;
                } else {
                    countryField.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getDrawable(R.drawable.ic_arrow_down), null);
                    countryField.setText(getResources().getString(R.string.invalid_country_code));
                }


            } else if (TextUtils.isEmpty(selectedCountryCode)) {
                // An emptied field is reset to "+". This fires the watcher again with "+", and the
                // cursor is placed after the plus so typing continues after it.
                countryCodeField.setText("+");
                countryCodeField.setSelection(1);
                countryField.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getDrawable(R.drawable.ic_arrow_down), null);
            }

            // A lone "+" means no code has been entered, so the country field shows the prompt and
            // no flag.
            if (countryCodeField.getText().toString().length() == 1) {
                countryField.setText(getResources().getString(R.string.choose_country));
                countryField.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getDrawable(R.drawable.ic_arrow_down), null);
            }
        }
        // This runs for focused and unfocused changes alike, so the host always receives the
        // latest code text.
        user.setCountryCode(selectedCountryCode);
        callback.onUserUpdated(user);
        updateNextButtonState();
        // The length limits and +91 errors apply only to a recognised code; an unknown code just
        // hides the consent text.
        if (countryValid) {
            updateMobileFieldState();
        } else {
            otpConsentText.setVisibility(View.GONE);
        }
    }

    /**
     * Enable/Disable next button based on input validations
     */
    public boolean updateNextButtonState() {

        String mobileNumber = mobileNumberField.getText().toString();
        String countryCode = countryCodeField.getText().toString();
        // Clears any shown error on every call; callers that want an error must set it afterwards.
        mobileNumberLayout.setError(null);
        boolean isNextButtonNeedToEnable =

                !mobileNumber.isEmpty() && mobileNumber.matches("[0-9]+") && Validator.isValidNumber(mobileNumber) && countryValid && (!countryCode.equals("+91") || (countryCode.equals("+91") && mobileNumber.length() == 10 && !mobileNumber.startsWith("0")));


        if (isNextButtonNeedToEnable) {
            // Only a passing input is copied into the user, with the number also used as identity
            // and flagged as a mobile entry.
            user.setMobileNumber(mobileNumber);
            user.setIdentity(mobileNumber);
            user.setMobileOrEmail(true);
            user.setCountry(countryField.getText().toString());
            user.setCountryCode(countryCodeField.getText().toString());
            nextButton.setEnabled(true);

            return true;
        } else {
            nextButton.setEnabled(false);
        }
        return false;
    }

    /**
     * Action to be performed once language updated
     */
    @Override
    public void onLanguageUpdated() {
        // Relaunches the same intent with SCREEN_DATA set to the mobile screen key, then finishes
        // the current activity so the new locale takes effect.
        if(getActivity()!=null) {
            Intent intent = getActivity().getIntent();
            intent.putExtra("SCREEN_DATA", RegisterationActivity.mobileScreenKey);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // When the done action (id 6) is triggered
        if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {

            String mobNUm = mobileNumberField.getText().toString();

            if (countryCodeField.getText().toString().equals("+91") && !TextUtils.isEmpty(mobNUm) && mobNUm.length() != 10) {
                mobileNumberLayout.setError(getString(R.string.mobile_num_length_validation));
            } else if (!countryValid || TextUtils.isEmpty(mobNUm) || !Validator.isValidNumber(mobNUm) || (countryCodeField.getText().toString().equals("+91") && !TextUtils.isEmpty(mobNUm) && mobNUm.startsWith("0"))) {
                mobileNumberLayout.setError(getString(R.string.mobile_number_validation));
            } else {
                mobileNumberLayout.setError(null);
                Utils.hideKeyboard(getActivity());
                submitMobileNumber();


            }
            // Returning true consumes the done action whether or not the input was valid.
            return true;
        } else {
            return false;
        }

    }


    /**
     * Submits the mobile number to the presenter for sending an OTP
     */
    private void submitMobileNumber() {
        // The user's number is non-empty only after updateNextButtonState has accepted the input,
        // so invalid input sends no request.
        if(!TextUtils.isEmpty(user.getMobileNumber())){
            AppProgressLoader.getInstance().showPleaseWait(requireContext());
            // Clears the pending-OTP flag before the request starts.
            SharedPreferenceUtil.getInstance2().setOtpPending(false);
            presenter.generateOtp(user, new Callback<String>() {
                @Override
                public void onSuccess(String message, int status) {
                    // Each result returns early once the fragment is detached, which avoids calls
                    // that need an activity.
                    if(getActivity() == null) return;
                    AppProgressLoader.getInstance().dismiss();
                    // Records the registration time in epoch milliseconds before saving the user
                    // and passing it to the host.
                    user.setRegisteredTime((new Date()).getTime());
                    SharedPreferenceUtil.getInstance2().setLastRegisteredUser(user);
                    callback.onUserRegistered(user);
                }

                @Override
                public void onError(@NonNull NetworkError error) {
                    if(getActivity() == null) return;
                    AppProgressLoader.getInstance().dismiss();
                    ErrorCodes.handleNetworkError(requireActivity(), error);
                }

                @Override
                public void onException(@NonNull Exception ex) {
                    if(getActivity() == null) return;
                    AppProgressLoader.getInstance().dismiss();
                    ErrorCodes.showErrorMessage(requireActivity(), ex);
                }

            });
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().trackScreen(getActivity(), "Reg_MobileNumber");
        // A language change made while this screen was in the background is detected here, and the
        // activity is restarted with its current intent.
        if(selectedLanguage!=LocaleUtils.getInstance().getLanguageIndex()){
           if(getActivity()!=null&&getActivity().getIntent()!=null) {
               Intent intent = getActivity().getIntent();
               getActivity().finish();
               startActivity(intent);
           }
        }
    }
}
