/*
 * Presenter for the OTP verification screen. verifyOtp shows the progress loader and calls
 * AuthenticationService.verifyUser. It then picks a success path from the activity name carried on
 * the request User: an account-settings update, a key rotation, or a plain login that hands the
 * verified user to the OTPView. Two LocalBroadcastManager receivers deliver account-deletion and
 * profile results back to the screen. Each receiver is kept in a field so the matching unregister
 * call can pass the same instance.
 */
package com.pelrovex.soulbook.authentication.presentator;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.dorvavio.model.VerifyUserRequest;
import com.dorvavio.providers.LoggedInUserContentProvider;
import com.dorvavio.services.AccountService;
import com.dorvavio.services.ApiResponse;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ProfileService;
import com.dorvavio.services.initiators.AccountServiceRequestInitiator;
import com.dorvavio.services.models.LoggedInUser;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.authentication.service.AuthenticationService;
import com.pelrovex.soulbook.base.BaseModel;
import com.pelrovex.soulbook.base.OTPView;
import com.pelrovex.soulbook.chat.ChatDeleteDeviceToken;
import com.pelrovex.soulbook.constants.ErrorCodes;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.plugins.database.DatabaseService;
import com.pelrovex.soulbook.util.AppDialog;
import com.pelrovex.soulbook.util.AppProgressLoader;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import io.swagger.client.ApiInvoker;

public class OTPVerificationPresentation {

    /**
     * Context for the loader, dialogs, string lookups, broadcasts and starting services, so it
     * must be a live Activity while requests are in flight.
     */
    private Activity activity;
    private OTPView view;
    /**
     * Null until registerProfileReceiver runs; unregisterProfileReceiver passes this exact
     * instance.
     */
    private ProfileResultReciever profileReceiver;
    /**
     * Null until registerAccountDeleteReceiver runs; only the most recent registration is held
     * here.
     */
    private AccountDeleteResultReceiver accountDeleteReceiver;

    public OTPVerificationPresentation(OTPView view, Activity activity) {
        this.activity = activity;
        this.view = view;

    }

    /**
     * Only the loader is shown here. The result arrives as a broadcast, so
     * registerAccountDeleteReceiver must already have been called or the loader is never dismissed
     * by this class.
     */
    public void requestAccountDeletion(String userID) {
        AppProgressLoader.getInstance().show(activity);
        new AccountServiceRequestInitiator(activity).sendAccountToken(userID);
    }

    /**
     * Each call replaces the field with a new receiver, so pair every register with one
     * unregister.
     */
    public void registerAccountDeleteReceiver() {
        IntentFilter verifyFilter = new IntentFilter(AccountService.ACTION_DELETE_ACCOUNT);
        accountDeleteReceiver = new AccountDeleteResultReceiver();
        LocalBroadcastManager.getInstance(activity).registerReceiver(accountDeleteReceiver, verifyFilter);
    }

    public void registerProfileReceiver() {
        IntentFilter verifyFilter = new IntentFilter(ProfileService.ACTION_PROFILE);
        profileReceiver = new ProfileResultReciever();
        LocalBroadcastManager.getInstance(activity).registerReceiver(profileReceiver, verifyFilter);
    }

    /**
     * Prefixes the raw token, so "abc" becomes "Bearer abc". The result is set on the shared
     * ApiInvoker singleton and applies to later generated-client calls.
     */
    public void setBearerToken(String bearerTokn) {
        String bearerToken = "Bearer " + bearerTokn;
        ApiInvoker.getInstance().setAuthToken(bearerToken);
    }

    /**
     * The token argument is the device token; the access token comes from the User.
     * Integer.parseInt runs before anything is saved, so a non-numeric or null language throws and
     * nothing is persisted.
     */
    public LoggedInUser saveLoggedInUser(User user, String token) {
        LoggedInUser loggedInUser = new LoggedInUser();
        loggedInUser.setUserId(user.getUserId());
        loggedInUser.setBearerToken(user.getAccessToken());
        loggedInUser.setLanguage(Integer.parseInt(user.getLanguage()));
        loggedInUser.setRefreshToken(user.getRefreshToken());
        loggedInUser.setDeviceToken(token);
        new LoggedInUserContentProvider().saveUser(loggedInUser);
        // Sets the header only after the provider has stored the user.
        setBearerToken(user.getAccessToken());
        return loggedInUser;
    }

    public void unregisterAccountDeleteReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(accountDeleteReceiver);
    }

    public void unregisterProfileReceiver() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(profileReceiver);
    }

    public void verifyOtp(VerifyUserRequest userRequest, User user) {
        // Showing the loader is wrapped so that a failure to show it does not stop the verify
        // request.
        try {
            AppProgressLoader.getInstance().show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AuthenticationService.verifyUser(user, userRequest, new NetworkCallback() {
            @Override
            public void onNetworkError(Object errorCode) {
                // Network errors only dismiss the loader; the view gets no callback and no alert.
                AppProgressLoader.getInstance().dismiss();
            }

            @Override
            public void onApiError(Object baseModel) {
                try {
                    AppProgressLoader.getInstance().dismiss();
                    BaseModel baseModel1 = (BaseModel) baseModel;
                    // Only positive codes are looked up. Zero or negative codes fall through to
                    // the generic API error alert.
                    if (baseModel1.getCode() > 0) {
                        if (baseModel1.getCode() == 100006) {
                            AppDialog.showAlert(activity, activity.getString(R.string.phone_doesnot_exist));
                        } else if (baseModel1.getCode() == 100010) {
                            AppDialog.showAlert(activity, activity.getString(R.string.email_doesnot_exist));
                        } else if (baseModel1.getCode() == 100033) {
                            AppDialog.showAlert(activity, activity.getString(R.string.country_code_empty));
                        } else if (baseModel1.getCode() == 100041) {
                            AppDialog.showAlert(activity, activity.getString(R.string.otp_invalid));
                        } else if (baseModel1.getCode() == 100042) {
                            AppDialog.showAlert(activity, activity.getString(R.string.otp_expired));
                        } else if (baseModel1.getCode() == 100039) {
                            AppDialog.showAlert(activity, activity.getString(R.string.too_many_otp_attempt));
                        } else {
                            // Any other positive code shows its number with the server error text;
                            // for example, code 123 shows "123".
                            AppDialog.showErrorAlert(activity, String.valueOf(baseModel1.getCode()), activity.getString(R.string.server_error));
                        }
                        // Analytics runs only for positive codes, and its failure is logged and
                        // swallowed so the view still gets its callback.
                        try {
                            //Analytics
                            Bundle eventValueImp = new Bundle();
                            eventValueImp.putString("OTP", "OTP_verification_failed");
                            eventValueImp.putString("errorCode", "" + baseModel1.getCode());
                            AnalyticsManager.getInstance().logEvent("OTP_verification_failed", eventValueImp);
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    } else {
                        AppDialog.showAlert(activity, activity.getString(R.string.api_general_error));
                    }

                    // After either alert branch, the view receives null as the OTP result.
                    view.onOtpResult(null);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            @Override
            public void onSuccess(Object authenticatedUser) {
                // The branch is chosen by the request user's activity name, compared
                // case-insensitively. A null name takes the default branch.
                if (user.getActivityName() != null && user.getActivityName().equalsIgnoreCase("ACCOUNT_SETTINGS")) {
                    AppProgressLoader.getInstance().dismiss();
                    // Copies the edited name and phone fields onto the stored user and keeps the
                    // stored user id rather than the request's.
                    User savedUser = SharedPreferenceUtil.getInstance().getUser();
                    savedUser.setName(user.getName());
                    savedUser.setLastName(user.getLastName());
                    savedUser.setCountryCode(user.getCountryCode());
                    savedUser.setMobileNumber(user.getMobileNumber());
                    savedUser.setUserId(SharedPreferenceUtil.getInstance().getUserId());
                    SharedPreferenceUtil.getInstance().saveUser(savedUser);
                    // Order here: stop the chat device-token service, request fresh account info,
                    // clear the local database, release the loader, restart the app, then finish
                    // this screen.
                    if (activity != null) {
                        Intent mServiceIntent = new Intent(activity, ChatDeleteDeviceToken.class);
                        activity.startService(mServiceIntent);
                        new AccountServiceRequestInitiator(activity).requestAccountInfo();
                        DatabaseService.getInstance().clearAll();
                        AppProgressLoader.getInstance().release(activity);
                        SoulBookApplication.getInstance().restartApp(activity, false);
                        activity.finish();
                    }
                } else if (user.getActivityName() != null && user.getActivityName().equalsIgnoreCase("ACTION_KEY_ROTATION")) {
                    AppProgressLoader.getInstance().dismiss();
                    // This local shadows the method parameter, so from here on user is the
                    // server-returned user, not the request user.
                    User user = (User) authenticatedUser;
                    // The rotation flag is cleared before the new tokens are stored.
                    SharedPrefUtils.getInstance().setKeyRotationRequired(false);
                    // saveLoggedInUser also puts the new access token on ApiInvoker before the
                    // separate token stores are updated below.
                    saveLoggedInUser(user, SharedPreferenceUtil.getInstance().getDeviceToken());
                    SharedPrefUtils.getInstance().setAccessToken(user.getAccessToken());
                    SharedPrefUtils.getInstance().setChatAccessToken(user.getChatAccessToken());
                    SharedPrefUtils.getInstance().setFeedAccessToken(user.getFeedAccessToken());
                    SharedPreferenceUtil.getInstance().setRefreshToken(user.getRefreshToken());
                    SoulBookApplication.getInstance().openScreen(activity, ScreenName.CHAT, false, 1001);
                    activity.finish();
                } else {
                    // The OTP-pending flag is cleared even when no user came back; the view is
                    // told only when one did.
                    SharedPreferenceUtil.getInstance().setOtpPending(false);
                    AppProgressLoader.getInstance().dismiss();
                    if (authenticatedUser != null) {
                        User user1 = (User) authenticatedUser;
                        view.onOtpVerified(user1);
                    }

                }
            }
        });

    }

    /**
     * Handles the account-deletion broadcast. Success calls onOtpFailed whatever string is
     * returned; errors are shown through ErrorCodes.
     */
    class AccountDeleteResultReceiver extends ApiResultReceiver<String> {

        @Override
        protected void onError(Exception error) {
            AppProgressLoader.getInstance().dismiss();
            ErrorCodes.showErrorMessage(activity, error);
        }

        @Override
        protected void onSuccess(String isAccountDeleted) {

            AppProgressLoader.getInstance().dismiss();
            view.onOtpFailed();
        }

    }


    /**
     * Handles profile broadcasts by storing the received profile.
     */
    class ProfileResultReciever extends ApiResultReceiver<Profile> {
        @Override
        protected void onError(Exception error) {
            AppProgressLoader.getInstance().dismiss();

            ErrorCodes.showErrorMessage(activity, error);
        }

        @Override
        protected void onSuccess(Profile enumerable) {

            // The action is checked again inside the receiver. For any other action the loader
            // stays up and nothing is saved.
            if (action.equals(ProfileService.ACTION_PROFILE)) {
                AppProgressLoader.getInstance().dismiss();
                // A null profile is skipped. Otherwise the stored user id, when present,
                // overwrites the profile's before it is saved.
                if (enumerable != null) {
                    String userId = SharedPreferenceUtil.getInstance().getUserId();
                    if (userId != null) {
                        enumerable.setUserId(userId);
                    }
                    SharedPreferenceUtil.getInstance().saveProfile(enumerable);
                }
            }
        }
    }
}
