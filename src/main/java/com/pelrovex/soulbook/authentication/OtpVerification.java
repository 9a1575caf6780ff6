/*
 * Runs a six-field one-time-code screen and acts on the result. Each field's watcher moves focus
 * forward and rebuilds the code, and Next is enabled only when six characters are present;
 * pressing delete in an empty field steps back to the previous field. onCreate reads the user from
 * the "SCREEN_DATA" argument, starts the SMS Retriever, registers a receiver that fills the fields
 * through onOtpReceived, queries the install referrer and may ask for auto-read consent. A
 * 60-second countdown hides the resend link at first. Next either deletes the account or verifies
 * the code, and the user's activity name decides how a successful result is saved and where the
 * screen goes next.
 */
package com.pelrovex.soulbook.authentication;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.pritelor.android.app.services.UpdateTokenService;
import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.User;
import com.dorvavio.model.VerifyUserRequest;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.models.BaseErrorVO;
import com.dorvavio.restapi.utils.Callback;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.authentication.receiver.OtpReceivingListener;
import com.pelrovex.soulbook.authentication.receiver.SmsBroadcastReceiver;
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.chat.ChatDeleteDeviceToken;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.plugins.pushnotification.FirebaseManager;
import com.pelrovex.soulbook.registration.RegisterationActivity;
import com.pelrovex.soulbook.registration.presenter.OnBoardingPresenter;
import com.pelrovex.soulbook.settings.privacy.DeleteAccountActivity;
import com.pelrovex.soulbook.util.ActivityStarter;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.GuestUserFlowDecider;
import com.pelrovex.soulbook.util.NetworkUtil;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.Utils;
import com.pelrovex.soulbook.util.Validator;

import in.dorvavio.mobile.R;

import java.util.Calendar;

/**
 * The fragment is its own key listener for the pin fields, its own click listener for Next and the
 * OTP listener for the SMS receiver. It expects a JSON User under "SCREEN_DATA" in its arguments
 * and falls back to an empty User when it has no arguments.
 */
public class OtpVerification extends BaseFragment implements View.OnKeyListener, View.OnClickListener, OtpReceivingListener {
    @BindView(R.id.et_first_otp)
    EditText etPin1;
    @BindView(R.id.et_second_otp)
    EditText etPin2;
    @BindView(R.id.et_third_otp)
    EditText etPin3;
    @BindView(R.id.et_forth_otp)
    EditText etPin4;
    @BindView(R.id.et_five_otp)
    EditText etPin5;
    @BindView(R.id.et_six_otp)
    EditText etPin6;

    @BindView(R.id.btnNext)
    Button buttonNext;

    @BindView(R.id.tvOtpHint)
    TextView tvOtpHint;

    @BindView(R.id.tvResend)
    TextView tvResend;

    private OnBoardingPresenter presenter;
    private User user;
    private SmsBroadcastReceiver smsReceiver;

    /**
     * Built by concatenating the six fields each time an edit leaves text in a field, and read by
     * submitOtp and verifyForAccountDeletion. It stays null until the first digit is typed or
     * filled in.
     */
    String otpCode;

    /**
     * Null whenever no countdown is running, because cancelCountdown clears it after cancelling.
     */
    private CountDownTimer resendTimer;

    /**
     * Set to true once submitOtp passes validation, before the server answers. onStop sends its
     * analytics event only while this is false.
     */
    private boolean otpSubmitted;

    /**
     * Held so that the allow and deny handlers can dismiss the dialog that showPermissionDialog
     * created.
     */
    private AlertDialog permissionDialog;
    private InstallReferrerClient referrerClient;
    /**
     * Stays empty unless the asynchronous referrer callback finds a referrer containing "/gc/".
     * logoutAndNavigate reads it to choose between a deep link and the guest flow, so a login that
     * finishes before the callback sees it empty.
     */
    private String referrerUrl = "";

    public static OtpVerification newInstance() {
        return new OtpVerification();
    }

    /**
     * Each field gets its own watcher instance bound to that field, so afterTextChanged can switch
     * on the field's id. The fragment is also set as key listener so onKey can handle backward
     * deletion.
     */
    private void attachPinWatchers(EditText epin1, EditText epin2, EditText epin3, EditText epin4, EditText epin5, EditText epin6) {
        epin1.addTextChangedListener(new GenericTextWatcher(epin1));
        epin1.setOnKeyListener(this);

        epin2.addTextChangedListener(new GenericTextWatcher(epin2));
        epin2.setOnKeyListener(this);

        epin3.addTextChangedListener(new GenericTextWatcher(epin3));
        epin3.setOnKeyListener(this);

        epin4.addTextChangedListener(new GenericTextWatcher(epin4));
        epin4.setOnKeyListener(this);

        epin5.addTextChangedListener(new GenericTextWatcher(epin5));
        epin5.setOnKeyListener(this);

        epin6.addTextChangedListener(new GenericTextWatcher(epin6));
        epin6.setOnKeyListener(this);
    }

    /**
     * Unlike resetPinFields, this returns early when the fragment is detached, logs instead of
     * throwing, and leaves focus where it is.
     */
    private void clearPinFields() {
        try {
            if (getActivity() == null) return;
            etPin1.setText("");
            etPin2.setText("");
            etPin3.setText("");
            etPin4.setText("");
            etPin5.setText("");
            etPin6.setText("");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The connection opens asynchronously. Details are read only inside the callback when the
     * response is OK; any other response code, or a disconnect, leaves referrerUrl empty.
     */
    private void fetchInstallReferrer() {
        referrerClient = InstallReferrerClient.newBuilder(getActivity()).build();
        try {
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        readReferrerDetails();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {

                }
            });
        } catch (Exception e) {
            Logger.logException(e);

        }
    }

    private void readReferrerDetails() {
        ReferrerDetails response = null;
        try {
            // A RemoteException is logged and leaves response null, so the check below skips the
            // referrer entirely.
            response = referrerClient.getInstallReferrer();
        } catch (RemoteException e) {
            Logger.logException(e);
        }
        if (response != null) {
            String referrer = response.getInstallReferrer();
            // Only referrers containing "/gc/" are kept; a referrer without it, or an empty one,
            // leaves referrerUrl unchanged.
            if (!TextUtils.isEmpty(referrer) && referrer.contains("/gc/")) {
                referrerUrl = referrer;
            }
        }
    }

    /**
     * Builds the "not received" text, a space, and then either a clickable resend span or a
     * timer-styled placeholder. It returns null when the fragment is detached, and callers skip
     * updating the view on null.
     */
    private SpannableStringBuilder buildResendText(boolean showResend) {
        SpannableStringBuilder ssb = null;
        try {
            if (getActivity() == null) return null;
            ssb = new SpannableStringBuilder();

            SpannableString notRecievedText = new SpannableString(getString(R.string.otp_not_received));
            ssb.append(notRecievedText);
            SpannableString resendText;
            if (showResend) {
                resendText = new SpannableString(getString(R.string.resend_text));
                resendText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (getActivity() != null) {
                            // The click goes through resendOtp, which restarts the countdown, so
                            // the link is replaced by the timer text on the next tick.
                            resendOtp();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The bold font is loaded from assets on every draw. The span uses the
                        // primary colour and no underline so that it reads as a link without the
                        // default styling.
                        ds.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/lato_bold.ttf"));
                        ds.setColor(getResources().getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);

                    }
                }, 0, resendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // The countdown's onTick appends the mm:ss time after this placeholder, so the
                // placeholder and the time share one appearance style.
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), R.style.OTPTextAppearance);
                resendText = new SpannableString(getString(R.string.resend_timer));
                resendText.setSpan(textAppearanceSpan, 0, resendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ssb.append(" ");
            ssb.append(resendText);
        } catch (Exception e) {
            Logger.logException(e);
        }
        return ssb;
    }

    /**
     * Ends the chat SDK session, reconnects XMPP, refreshes the profile and clears the
     * key-rotation flag before navigating. With no referrer it hands off to the guest flow
     * decider; otherwise it opens the inbox with the referrer as a deep link.
     */
    private void logoutAndNavigate() {
        SDKManager sdkManager = SDKManager.Companion.getInstance();
        sdkManager.logout();
        SoulBookApplication.getInstance().connectXmpp();

        if (presenter != null) presenter.getProfile();
        SoulBookApplication.getInstance().clearKeyRotationFlag();

        if (TextUtils.isEmpty(referrerUrl)) {
            new GuestUserFlowDecider(getActivity()).finishFlow(false);
        } else {
            SoulBookApplication.getInstance().openInboxWithDeeplink(getActivity(), false, referrerUrl);
            // The activity is finished only on the deep-link branch; the guest flow decider is
            // given the activity and does its own navigation.
            getActivity().finish();
        }
    }

    /**
     * Returns early when the presenter is missing or the device is offline; the offline dialog is
     * shown by checkNetworkOrWarn. The countdown restarts before the number is checked, so an
     * invalid number or missing country code still restarts the timer but sends no request.
     */
    private void resendOtp() {
        if (presenter == null) return;
        if (checkNetworkOrWarn()) return;
        startResendCountdown();
        if (user.getCountryCode() != null && Validator.isValidNumber(user.getMobileNumber())) {
            // "ACCOUNT_SETTINGS" users resend through the account-page endpoint; every other
            // activity name uses the standard request.
            if (user.getActivityName() != null && user.getActivityName().equalsIgnoreCase("ACCOUNT_SETTINGS")) {
                requestAccountSettingsOtp();
            } else {
                requestOtpResend();
            }
        }
    }

    /**
     * user must be assigned here because setupView, which runs from onCreateView after onCreate,
     * reads its activity name and number. The receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        fetchInstallReferrer();

        if (bundle != null) {
            user = new Gson().fromJson(bundle.getString("SCREEN_DATA"), User.class);
        } else {
            user = new User();
        }

        presenter = new OnBoardingPresenter();
        // Sets a white status bar and asks for dark status icons so they stay visible against it.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(android.R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Starts the retriever before the receiver is registered below; any retrieved message is
        // delivered later as an SMS_RETRIEVED_ACTION broadcast to smsReceiver.
        startSmsRetriever2();

        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.setOtpListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        if (getActivity() != null) {
            // From API 26 the receiver is registered as exported, so only senders holding the
            // SMS Retriever send permission reach it.
            if (Build.VERSION.SDK_INT >= 26) {
                getActivity().registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
            } else {
                getActivity().registerReceiver(smsReceiver, intentFilter);
            }
        }

        // The consent dialog appears only inside the registration activity and only while the
        // stored auto-read flag is false. Because denying stores false, the dialog comes back on
        // every visit until the user allows.
        if (getActivity() instanceof RegisterationActivity) {
            if (!SharedPreferenceUtil.getInstance2().isSmsAutoRead()) {
                showPermissionDialog();
            }
        }
    }

    /**
     * Views must be bound before the watchers are attached. A key-rotation user sees the security
     * alert; any other user with a non-empty number sees the hint with the change-number link. The
     * countdown starts at once, so the resend link is hidden for the first 60 seconds.
     */
    private View setupView(View view) {
        ButterKnife.bind(this, view);

        attachPinWatchers(etPin1, etPin2, etPin3, etPin4, etPin5, etPin6);
        if (!TextUtils.isEmpty(user.getActivityName()) && user.getActivityName().equalsIgnoreCase("ACTION_KEY_ROTATION")) {
            showSecurityAlert();
        } else if (user.getMobileNumber() != null && !TextUtils.isEmpty(user.getMobileNumber())) {
            showChangeNumberHint();
        }

        startResendCountdown();

        // A tap on the background of the screen hides the keyboard.
        view.setOnClickListener(v -> hideKeyboard(v));

        return view;
    }

    /**
     * Returns true when offline, after showing the offline dialog. Callers read true as "stop
     * here"; any exception while building the dialog is logged and does not change the result.
     */
    private boolean checkNetworkOrWarn() {
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            try {
                AppDialog.showDialog(getContext(), getString(R.string.no_connection_title), getString(R.string.currently_offline_message), (dialog, which) -> dismissDialog(dialog, which));
            } catch (Exception e) {
                Logger.logException(e);
            }
            return true;
        }
        return false;
    }

    private void hideKeyboard(View v) {
        Utils.hideKeyboard(getActivity());
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        // Inflates the layout and passes it to setupView, which binds the fields and starts the
        // countdown before the view is returned.
        return setupView(view);
    }

    /**
     * Used as the callback once the FCM token has been fetched. It reads the token from
     * preferences at the time the callback runs and skips the update if the fragment has no
     * context by then.
     */
    private void startTokenUpdate(User user, String deviceId) {
        if (getContext() != null) {
            UpdateTokenService.start(getContext(), true, "Bearer " + user.getAccessToken(), user.getUserId(), deviceId, SharedPreferenceUtil.getInstance2().getFcmToken());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate. If the receiver was never registered, the
            // exception is caught and only logged.
            getActivity().unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Moves focus back to the previous pin field and clears it when delete is pressed on an empty field.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) view;
            if (keyCode == KeyEvent.KEYCODE_DEL && editText.getText().length() <= 0) {
                // focusSearch(FOCUS_LEFT) picks the neighbour from the layout; in the first field
                // it can return null, and then nothing happens.
                EditText previousView = (EditText) view.focusSearch(View.FOCUS_LEFT);
                if (previousView != null) {
                    previousView.requestFocus();
                    previousView.setText("");
                }
            }
        }
        // Returning false leaves the key event unconsumed, so the field still handles the delete
        // itself.
        return false;
    }

    private static void dismissAlert(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Hides the keyboard whenever the fragment pauses, for example when another screen or dialog
     * takes over.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            Utils.hideKeyboard(getActivity());
        }
    }

    /**
     * Storing true here is what lets onOtpReceived fill the fields from an incoming SMS.
     */
    private void allowPermission(View v) {
        if (permissionDialog != null) permissionDialog.dismiss();
        SharedPreferenceUtil.getInstance2().setSmsAutoRead(Boolean.TRUE);
    }

    /**
     * Storing false stops SMS codes from being filled in and makes onCreate show this dialog again
     * on the next visit.
     */
    private void denyPermission(View v) {
        if (permissionDialog != null) permissionDialog.dismiss();
        SharedPreferenceUtil.getInstance2().setSmsAutoRead(Boolean.FALSE);
    }

    /**
     * Stamps the update time, clears any pending registration, and stores the refresh, access,
     * chat and feed tokens along with the user id and profile. getLanguage must hold an integer
     * string, because Integer.parseInt turns it into the stored radio index before the user is
     * saved.
     */
    private void saveUserSession(User user) {
        user.setUpdateAt(Calendar.getInstance().getTimeInMillis());
        SharedPreferenceUtil.getInstance2().setLastRegisteredUser(null);
        String fcmToken = SharedPreferenceUtil.getInstance2().getFcmToken();
        SoulBookApplication.getInstance().setAuthToken(user.getRefreshToken());
        SharedPreferenceUtil.getInstance2().setRefreshToken(user.getRefreshToken());
        SharedPrefUtils.getInstance().saveUserToken(user.getAccessToken());
        SharedPrefUtils.getInstance().saveChatAccessToken(user.getChatAccessToken());
        SharedPrefUtils.getInstance().saveFeedAccessToken(user.getFeedAccessToken());
        SharedPreferenceUtil.getInstance2().setUserId(user.getUserId());
        SharedPreferenceUtil.getInstance2().setRadioButtonIndex(Integer.parseInt(user.getLanguage()));
        SharedPreferenceUtil.getInstance2().saveUser(user);
        if (!TextUtils.isEmpty(user.getChatBackgroundImage()))
            SharedPreferenceUtil.getInstance2().setChatWallpaperName(user.getChatBackgroundImage());
        String deviceId = SharedPreferenceUtil.getInstance2().getDeviceId();
        // With no stored FCM token, the token is fetched first and registered in the callback;
        // otherwise it is registered now. Either way logoutAndNavigate runs at once and does not
        // wait for the fetch.
        if (TextUtils.isEmpty(fcmToken)) {
            FirebaseManager.fetchToken(() -> startTokenUpdate(user, deviceId));
        } else {
            UpdateTokenService.start(getActivity(), true, "Bearer " + user.getAccessToken(), user.getUserId(), deviceId, fcmToken);
        }
        Logger.debug("XmppBackgroundWorker -->  userObj received");
        logoutAndNavigate();
    }

    /**
     * The loader is shown here and dismissed in each callback while the fragment is attached. Both
     * failure paths show the error and clear the pin fields so a fresh code can be typed.
     */
    private void requestOtpResend() {
        AppProgressLoader.getInstance().showPleaseWait(requireContext());
        presenter.requestOtp(user, new Callback<String>() {
            @Override
            public void onSuccess(String otpSent, int statusCode) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();

            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) {
                    return;
                }
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(getActivity(), error);
                resetOtpOnError(null);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.showErrorMessage(getActivity(), ex);
                resetOtpOnError(null);
            }
        });
    }

    /**
     * Same flow as requestOtpResend, but through the account-page resend call used for
     * "ACCOUNT_SETTINGS" users.
     */
    private void requestAccountSettingsOtp() {
        AppProgressLoader.getInstance().showPleaseWait(requireContext());
        presenter.resendOtpFromAccountPage(user, new Callback<String>() {
            @Override
            public void onSuccess(String otpSent, int statusCode) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.handleNetworkError(getActivity(), error);
                resetOtpOnError(null);
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.showErrorMessage(getActivity(), ex);
                resetOtpOnError(null);
            }
        });
    }

    private void showSecurityAlert() {
        if (getActivity() != null) {
            // The number is padded with spaces on both sides before it is placed into the
            // confirmation string. This hint has no change-number link.
            String userMobileNumber = String.format(" %s %s ", this.user.getCountryCode(), this.user.getMobileNumber());
            tvOtpHint.setText(String.format(getString(R.string.otp_sent_confirmation), userMobileNumber));
            // The alert has a single OK button, handled by dismissAlert; the last two arguments
            // are passed as null.
            AppDialog.showFullDialog(getActivity(),
                    getString(R.string.security_alert_title),
                    getString(R.string.security_alert_desc),
                    getString(R.string.okay),
                    OtpVerification::dismissAlert,
                    null,
                    null);
        }
    }

    /**
     * Appends ". " and a clickable change-number span after the confirmation text, so with country
     * code "+91" and number "98…" the hint reads "<confirmation with +91 98…>. <change number>".
     */
    private void showChangeNumberHint() {
        try {
            if (getActivity() == null) return;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String userMobileNumber = this.user.getCountryCode() + " " + this.user.getMobileNumber();
            String hintString = String.format(getString(R.string.otp_sent_confirmation), userMobileNumber);
            SpannableString spannableString1 = new SpannableString(hintString);
            ssb.append(spannableString1);
            String changeNo = getString(R.string.change_no);
            SpannableString changeNumber = new SpannableString(changeNo);
            changeNumber.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Cancels the countdown and clears the fields before going back, so no tick
                    // tries to update a view that is leaving.
                    if (getActivity() != null) {
                        cancelCountdown();
                        resetPinFields();
                        clearPinFields();
                        getActivity().onBackPressed();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "font/lato_bold.ttf"));
                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                    ds.setUnderlineText(false);
                }
            }, 0, changeNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(". ");
            ssb.append(changeNumber);
            tvOtpHint.setText(ssb, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
            // hides the press background.
            tvOtpHint.setMovementMethod(LinkMovementMethod.getInstance());
            tvOtpHint.setHighlightColor(Color.TRANSPARENT);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through the allow or deny handlers, and
     * each of them stores the choice. The no-title window feature is requested after create() and
     * before show().
     */
    private void showPermissionDialog() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.custom_permission_layout, null);


        TextView tvAllow = (TextView) dialogView.findViewById(R.id.tvAllow);
        TextView tvDeny = (TextView) dialogView.findViewById(R.id.tvDeny);

        tvAllow.setOnClickListener(v -> allowPermission(v));
        tvDeny.setOnClickListener(v -> denyPermission(v));

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);

        permissionDialog = alertDialogBuilder.create();
        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        permissionDialog.show();
    }

    /**
     * One instance per pin field; the field it holds decides which field gets focus next.
     */
    private class GenericTextWatcher implements TextWatcher {

        private EditText editText;

        private GenericTextWatcher(EditText editText) {
            this.editText = editText;
        }

        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Example: typing "4" into the first field gives length 1, so focus moves to the second
         * field, otpCode becomes "4" and Next stays disabled. When the sixth field gets its digit,
         * otpCode reaches six characters, the keyboard hides and Next is enabled.
         */
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();

            boolean isFilled = text.length() > 0;

            if (isFilled) {
                // 1st digit typed -> Auto move to next
                switch (editText.getId()) {
                    // Focus moves only when the field holds exactly one character. The sixth field
                    // has no case here, so focus stays on it.
                    case R.id.et_first_otp:
                        if (text.length() == 1)
                            etPin2.requestFocus();
                        break;
                    case R.id.et_second_otp:
                        if (text.length() == 1)
                            etPin3.requestFocus();
                        break;
                    case R.id.et_third_otp:
                        if (text.length() == 1)
                            etPin4.requestFocus();
                        break;
                    case R.id.et_forth_otp:
                        if (text.length() == 1)
                            etPin5.requestFocus();
                        break;
                    case R.id.et_five_otp:
                        if (text.length() == 1)
                            etPin6.requestFocus();
                        break;
                }
                // Rebuilt from all six fields rather than appended, so editing any single field
                // keeps the code in field order.
                otpCode = etPin1.getText()
                        .toString()
                        + etPin2.getText()
                        .toString()
                        + etPin3.getText()
                        .toString()
                        + etPin4.getText()
                        .toString()
                        + etPin5.getText()
                        .toString() + etPin6.getText().toString();
                if (otpCode.length() == 6) {
                    if (getActivity() != null) {
                        Utils.hideKeyboard(getActivity());
                        buttonNext.setEnabled(true);
                    }
                } else {
                    // Six characters are not yet present, so Next stays disabled even though this
                    // field has text.
                    buttonNext.setEnabled(false);
                }
            } else {
                // This field was just emptied, for example by a delete or by resetPinFields, so
                // Next is disabled.
                buttonNext.setEnabled(false);
            }
        }
    }

    /**
     * Each setText("") fires that field's watcher, which disables Next. Focus returns to the first
     * field. Called by resetOtpOnError and by the change-number link.
     */
    public void resetPinFields() {
        etPin1.setText("");
        etPin2.setText("");
        etPin3.setText("");
        etPin4.setText("");
        etPin5.setText("");
        etPin6.setText("");
        etPin1.requestFocus();
    }

    @Override
    public void onOtpReceived(String otp) {
        // A code fills the fields only when auto-read is allowed and the code is exactly six
        // characters long; anything else is ignored.
        if (SharedPreferenceUtil.getInstance2().isSmsAutoRead() && !TextUtils.isEmpty(otp) && otp.length() == 6) {
            char otpArr[] = otp.toCharArray();
            // Each setText fires the field's watcher, so focus advances and Next is enabled after
            // the sixth character. The code fills the fields but is not submitted.
            etPin1.setText(Character.toString(otpArr[0]));
            etPin2.setText(Character.toString(otpArr[1]));
            etPin3.setText(Character.toString(otpArr[2]));
            etPin4.setText(Character.toString(otpArr[3]));
            etPin5.setText(Character.toString(otpArr[4]));
            etPin6.setText(Character.toString(otpArr[5]));
            // Places the cursor after the single character in the last field.
            etPin6.setSelection(1);
        }
    }

    @Override
    public void onOtpTimeout() {
    }

    private static void onSmsReceiverStarted(Void aVoid) {
        Logger.debug("SMS Receiver ---> Receiver started successfully!");
    }

    private static void onSmsReceiverFailed(Exception e) {
        Logger.debug("SMS Receiver ---> Receiver start failed - " + e.getMessage());
    }

    /**
     * Starts listening through the SMS Retriever. Success or failure is only logged, and a
     * retrieved message reaches smsReceiver, which onCreate registers right after this call.
     */
    public void startSmsRetriever2() {
        SmsRetrieverClient client = SmsRetriever.getClient(getActivity());
        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener((OnSuccessListener<Void>) aVoid -> onSmsReceiverStarted(aVoid));
        task.addOnFailureListener(e -> onSmsReceiverFailed(e));
    }

    /**
     * Any running countdown is cancelled first, so only one timer at a time writes to tvResend. It
     * runs 60,000 ms with a tick every 1,000 ms and rebuilds the whole resend text on each tick.
     */
    private void startResendCountdown() {
        cancelCountdown();
        resendTimer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // If the fragment has lost its activity or view, the timer stops itself instead of
                // touching detached views.
                if (getActivity() == null || getView() == null) {
                    cancelCountdown();
                    return;
                }
                // Integer division drops the fraction. For example, 59,400 ms left gives 59
                // seconds and 0 minutes, shown as "00:59".
                long seconds = millisUntilFinished / 1000;
                long minutes = seconds / 60;
                seconds = seconds % 60;
                SpannableStringBuilder ssb = buildResendText(false);
                TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), R.style.OTPTextAppearance);
                SpannableString resendText = new SpannableString(String.format("%02d", minutes) + ":"
                        + String.format("%02d", seconds));
                resendText.setSpan(textAppearanceSpan, 0, resendText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (ssb != null) {
                    ssb.append(" ");
                    ssb.append(resendText);
                    tvResend.setText(ssb, TextView.BufferType.SPANNABLE);
                }
            }

            public void onFinish() {
                if (getActivity() != null && getView() != null) {
                    // When the countdown ends, the timer text is replaced by the clickable resend
                    // link. The movement method is needed for its span to get taps.
                    SpannableStringBuilder ssb = buildResendText(true);
                    if (ssb != null) {
                        tvResend.setText(ssb, TextView.BufferType.SPANNABLE);
                        tvResend.setLinksClickable(true);
                        tvResend.setMovementMethod(LinkMovementMethod.getInstance());
                        tvResend.setHighlightColor(Color.TRANSPARENT);
                    }
                }
                // Clears resendTimer after finishing, so a later cancelCountdown has nothing to
                // cancel.
                cancelCountdown();
            }
        }.start();
    }

    /**
     * Nulling the field makes a second call do nothing, which lets onTick, onFinish and
     * startResendCountdown all call this without checks.
     */
    private void cancelCountdown() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks a separate screen name for forgot-password, account-settings and every other
        // flow; with no user or activity name, nothing is tracked.
        if (user != null && user.getActivityName() != null) {
            if (user.getActivityName().equalsIgnoreCase("FORGOT_PASSWORD")) {
                AnalyticsManager.getInstance().trackScreen(getActivity(), "ForgotPwd_OTP");
            } else if (user.getActivityName().equalsIgnoreCase("ACCOUNT_SETTINGS")) {
                AnalyticsManager.getInstance().trackScreen(getActivity(), "AccountSettings_OTP");
            } else {
                AnalyticsManager.getInstance().trackScreen(getActivity(), "Reg_OTP");
            }
        }
    }

    /**
     * The presenter is passed the user field, while the callback reads the parameter. submitOtp
     * passes that same field, so both refer to one object. The loader is shown here and dismissed
     * in each callback.
     */
    private void verifyOtp(User user, VerifyUserRequest request) {
        if (presenter == null) return;
        AppProgressLoader.getInstance().showPleaseWait(requireContext());
        presenter.verifyOtp(this.user, request, new Callback<User>() {
            @Override
            public void onSuccess(User savedUser, int statusCode) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                // Account-settings flow: the new name and number are merged onto the stored user
                // under the stored id, the device token is removed through a service, the
                // presenter logs out with the ANDROID_ID, and the app logs out and restarts.
                if (user.getActivityName() != null && user.getActivityName().equalsIgnoreCase("ACCOUNT_SETTINGS")) {
                    User currentUser = SharedPreferenceUtil.getInstance2().getUser();
                    currentUser.setName(user.getName());
                    currentUser.setLastName(user.getLastName());
                    currentUser.setCountryCode(user.getCountryCode());
                    currentUser.setMobileNumber(user.getMobileNumber());
                    currentUser.setUserId(SharedPreferenceUtil.getInstance2().getUserId());
                    SharedPreferenceUtil.getInstance2().saveUser(currentUser);
                    if (getActivity() != null) {
                        Intent intet = new Intent(requireContext(), ChatDeleteDeviceToken.class);
                        requireContext().startService(intet);
                        if (presenter != null) {
                            presenter.initiateLogout(Settings.Secure.getString(requireContext().getContentResolver(), Settings.Secure.ANDROID_ID));
                        }
                        AppProgressLoader.getInstance().dismissOnUiThread(requireActivity());
                        SoulBookApplication.getInstance().logoutAndRestart(requireActivity(), false);
                        requireActivity().finish();
                    }
                } else if (user.getActivityName() != null && user.getActivityName().equalsIgnoreCase("ACTION_KEY_ROTATION")) {
                    SharedPrefUtils.getInstance().setTokenRotated(Boolean.FALSE);
                    if (presenter != null) presenter.toLoggedInUser(savedUser, SharedPreferenceUtil.getInstance2().getFcmToken());
                    SoulBookApplication.getInstance().setAuthToken(savedUser.getRefreshToken());
                    SharedPreferenceUtil.getInstance2().setRefreshToken(savedUser.getRefreshToken());
                    SharedPrefUtils.getInstance().saveUserToken(savedUser.getAccessToken());
                    SharedPrefUtils.getInstance().saveChatAccessToken(savedUser.getChatAccessToken());
                    SharedPrefUtils.getInstance().saveFeedAccessToken(savedUser.getFeedAccessToken());
                    SoulBookApplication.getInstance().openInboxForRegistration(requireActivity(), ScreenName.CHAT, false, 1001);
                    requireActivity().finish();
                } else {
                    // Every other flow clears the verified-OTP flag and lets handleVerifiedUser
                    // choose between login and registration.
                    SharedPreferenceUtil.getInstance2().setVerifiedOtp(false);
                    if (savedUser != null) handleVerifiedUser(savedUser);
                }
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                try {
                    AppProgressLoader.getInstance().dismiss();
                    // An error with no body only dismisses the loader; no message is shown and the
                    // fields are not cleared.
                    if (error.getError() == null) {
                        return;
                    }
                    if (checkNetworkOrWarn()) {
                        return;
                    }
                    BaseErrorVO errorVO = error.getError();
                    Context context = requireContext();
                    // Each recognised positive code selects its own string resource. An unknown
                    // positive code is shown as the dialog title with a generic server error, and
                    // a code of zero or less gets the general API error.
                    if (errorVO != null && errorVO.getErrorCode() > 0) {
                        if (errorVO.getErrorCode() == 100006) {
                            AppDialog.showMessage(context, context.getString(R.string.phone_doesnot_exist));
                        } else if (errorVO.getErrorCode() == 100010) {
                            AppDialog.showMessage(context, context.getString(R.string.email_doesnot_exist));
                        } else if (errorVO.getErrorCode() == 100033) {
                            AppDialog.showMessage(context, context.getString(R.string.country_code_empty));
                        } else if (errorVO.getErrorCode() == 100041) {
                            AppDialog.showMessage(context, context.getString(R.string.otp_invalid));
                        } else if (errorVO.getErrorCode() == 100042) {
                            AppDialog.showMessage(context, context.getString(R.string.otp_expired));
                        } else if (errorVO.getErrorCode() == 100039) {
                            AppDialog.showMessage(context, context.getString(R.string.too_many_otp_attempt));
                        } else {
                            AppDialog.showTitledMessage(context, String.valueOf(errorVO.getErrorCode()), context.getString(R.string.server_error));
                        }
                    } else {
                        AppDialog.showMessage(context, context.getString(R.string.api_general_error));
                    }
                    resetOtpOnError(null);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                // Fields are cleared before the error message is shown.
                resetOtpOnError(null);
                ErrorCodes.showErrorMessage(requireActivity(), ex);
            }
        });
    }

    private void submitOtp() {
        if (getActivity() == null) return;
        // The code must be non-null, six characters long and pass isSixDigits, and the stored
        // mobile number must be valid; otherwise only the validation message is shown.
        if (otpCode != null && otpCode.length() == 6 && Validator.isSixDigits(otpCode) && Validator.isValidNumber(user.getMobileNumber())) {
            // Set before the request is sent, so a failed verification also stops onStop from
            // logging the event.
            otpSubmitted = true;

            VerifyUserRequest request = new VerifyUserRequest();
            request.setCountryCode(user.getCountryCode());
            request.setMobileNumber(user.getMobileNumber());
            request.setOtp(otpCode);

            // When no FCM token is stored, an empty string is sent as the device token.
            if (!TextUtils.isEmpty(SharedPreferenceUtil.getInstance2().getFcmToken())) {
                request.setDeviceToken(SharedPreferenceUtil.getInstance2().getFcmToken());
            } else {
                request.setDeviceToken("");
            }

            verifyOtp(user, request);
        } else {
            AppDialog.showMessageOnUiThread(getActivity(), getActivity().getString(R.string.otp_validation));
        }
    }

    /**
     * A response with a user id is an existing account: the number and country code typed on this
     * screen are copied onto it and the session is saved. A response with only a register id
     * continues registration. If both are empty, nothing happens.
     */
    public void handleVerifiedUser(User user) {
        if (user != null) {
            if (!TextUtils.isEmpty(user.getUserId())) {
                user.setMobileNumber(this.user.getMobileNumber());
                user.setCountryCode(this.user.getCountryCode());
                saveUserSession(user);
            } else if (!TextUtils.isEmpty(user.getUserRegisterId())) {
                // The screen user is marked verified, stored as the last registered user and
                // passed as JSON to the name and password screen, which replaces this activity.
                this.user.setOtpVerified(true);
                this.user.setUserRegisterId(user.getUserRegisterId());
                SharedPreferenceUtil.getInstance2().setLastRegisteredUser(this.user);
                ActivityStarter activityStarter = new ActivityStarter(getActivity());
                activityStarter.startFullscreenAndFinish(ScreenName.NAME_PW_REGISTRATION, new Gson().toJson(this.user));
            }
        }
    }

    /**
     * The argument is not used, and every caller here passes null; it only clears the fields and
     * refocuses the first one.
     */
    public void resetOtpOnError(Object otpError) {

        resetPinFields();
    }

    @Override
    public void onClick(View view) {
        // The offline check runs before the view id is checked; onViewCreated registers this
        // listener only on Next.
        if (checkNetworkOrWarn()) {
            return;
        }
        if (view.getId() == R.id.btnNext) {
            // Inside the delete-account activity, the code authorises deletion; everywhere else it
            // goes through submitOtp's validation and verification.
            if (getActivity() instanceof DeleteAccountActivity) {
                verifyForAccountDeletion();
            } else {
                submitOtp();
            }
        }
    }

    /**
     * Sends otpCode as the watcher last built it, without submitOtp's checks. It is reached from
     * Next, which the watcher enables only after it counts six characters.
     */
    private void verifyForAccountDeletion() {
        if (presenter == null) return;
        AppProgressLoader.getInstance().showPleaseWait(getContext());
        presenter.deleteAccount(otpCode, new Callback<Object>() {
            @Override
            public void onSuccess(Object response, int statusCode) {
                if (getActivity() == null) return;
                AppProgressLoader.getInstance().dismiss();
                // On success the app logs out and clears its data, then finishAffinity closes
                // every activity in this task.
                SoulBookApplication.getInstance().logoutAndClear(getActivity(), false);
                if (getActivity().getApplicationContext() != null) {
                    getActivity().finishAffinity();
                }
            }

            @Override
            public void onError(@NonNull NetworkError error) {
                if (getActivity() == null) return;
                try {
                    AppProgressLoader.getInstance().dismiss();
                    // Same mapping of error codes to messages as verifyOtp, but without its
                    // offline check; an error with no body only dismisses the loader.
                    if (error.getError() == null) {
                        return;
                    }
                    BaseErrorVO errorVO = error.getError();
                    Context context = requireContext();
                    if (errorVO != null && errorVO.getErrorCode() > 0) {
                        if (errorVO.getErrorCode() == 100006) {
                            AppDialog.showMessage(context, context.getString(R.string.phone_doesnot_exist));
                        } else if (errorVO.getErrorCode() == 100010) {
                            AppDialog.showMessage(context, context.getString(R.string.email_doesnot_exist));
                        } else if (errorVO.getErrorCode() == 100033) {
                            AppDialog.showMessage(context, context.getString(R.string.country_code_empty));
                        } else if (errorVO.getErrorCode() == 100041) {
                            AppDialog.showMessage(context, context.getString(R.string.otp_invalid));
                        } else if (errorVO.getErrorCode() == 100042) {
                            AppDialog.showMessage(context, context.getString(R.string.otp_expired));
                        } else if (errorVO.getErrorCode() == 100039) {
                            AppDialog.showMessage(context, context.getString(R.string.too_many_otp_attempt));
                        } else {
                            AppDialog.showTitledMessage(context, String.valueOf(errorVO.getErrorCode()), context.getString(R.string.server_error));
                        }
                    } else {
                        AppDialog.showMessage(context, context.getString(R.string.api_general_error));
                    }
                    resetOtpOnError(null);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void onException(@NonNull Exception ex) {
                if (getActivity() == null) return;
                resetOtpOnError(null);
                AppProgressLoader.getInstance().dismiss();
                ErrorCodes.showErrorMessage(requireActivity(), ex);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();

        // Sends "OTP_not_received" every time the fragment stops before a valid submission, and
        // that includes being moved to the background.
        if (otpSubmitted == false) {
            Bundle bundle = new Bundle();
            bundle.putString("OTP", "OTP_not_received");
            AnalyticsManager.getInstance().event("OTP_not_received", bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Next gets its listener here; ButterKnife has already bound buttonNext in onCreateView,
        // which runs before this.
        buttonNext.setOnClickListener(this);
    }
}
