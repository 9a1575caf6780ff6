/*
 * Runs the account and session requests: sign-in, registration with its OTP, password reset and
 * change, profile fetch, token refresh, audit, guest token, sign-out and account deletion.
 * processRequest picks a handler by request code, and initMessages names the event each
 * ApiResponse is published under. Each handler builds an HTTP call through post() or a
 * RestNetworkBuilder and runs it through execute. Handlers catch exceptions and return
 * ApiResponse.failure instead. Session state is shared across handlers: saveLoggedInUser writes
 * the LoggedInUser, the tokens, the user id and the static sessionActive flag. clearSession
 * removes the stored user, the client's auth header and the flag.
 */
package com.dorvavio.services;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.dorvavio.providers.LoggedInUserContentProvider;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.services.models.LoggedInUser;
import com.dorvavio.services.models.RegisterationDetails;
import com.dorvavio.tokenmanager.RefreshTokenResponse;
import com.dorvavio.tokenmanager.TokenProvider;
import com.dorvavio.tokenmanager.TokenSharedPrefUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import io.realm.Realm;
import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

/**
 * Account operations are dispatched through processRequest by request code, and results are
 * published under the event names below. Every name is prefixed with the class name, so it cannot
 * clash with another service's events.
 */
public class AccountService extends DorvavioApiService {

    //region public ACTION & EVENTS

    public static String registerResponseEvent;
    public static String validateRegisterEvent;
    public static String loginResponseEvent;
    public static String accountResponseEvent;
    public static String accountRefreshTokenResponseEvent;
    public static String logoutResponseEvent;
    public static String forgotPasswordResponseEvent;
    public static String resetPasswordResponseEvent;
    public static String nameExistResponseEvent;
    public static String updateUserEvent;
    public static String getGuestTokenEvent;
    public static String updateAuditEvent;
    public static String changePasswordResponseEvent;
    public static String deleteAccountResponseEvent;
    public static String validateDeleteResponseEvent;
    public static String resendOtpResponseEvent;

    //endregion

    //region KEYS
    public static String credentialsKey;
    public static String passwordKey;
    public static String otpKey;
    public static String countryCodeKey;
    public static String mobileNumberKey;
    public static String registerationEvent;
    public static String guestTokenKey;
    public static String nameExistCheckKey;
    public static String resetPasswordRequestKey;
    public static String changePasswordRequestKey;
    public static String emailExistRequestKey;
    public static String nameExistRequestKey;
    public static String updateUserKey;
    public static String EXTRA_DATE;
    public static String EXTRA_TIME;
    //endregion

    public static String ACTION_DELETE_ACCOUNT;

    static {
        // Class initialization runs this block before any field is read, so every key and event is
        // a fixed string. For example, credentialsKey becomes
        // "com.dorvavio.services.AccountService.Credentials".
        credentialsKey = AccountService.class.getName() + ".Credentials";
        passwordKey = AccountService.class.getName() + ".PasswordKey";
        otpKey = AccountService.class.getName() + ".OTPKey";
        countryCodeKey = AccountService.class.getName() + ".CountryCodeKey";
        mobileNumberKey = AccountService.class.getName() + ".MobileNumberKey";
        resetPasswordRequestKey = AccountService.class.getName() + ".ResetPasswordRequestKey";
        changePasswordRequestKey = AccountService.class.getName() + ".ChangePasswordRequestKey";
        // nameExistCheckKey and nameExistRequestKey (two lines below) get the same string. An
        // extra written under either one is read by checkNameRestricted.
        nameExistCheckKey = AccountService.class.getName() + ".NameExistRequestKey";
        emailExistRequestKey = AccountService.class.getName() + ".EmailExistRequestKey";
        nameExistRequestKey = AccountService.class.getName() + ".NameExistRequestKey";
        updateUserKey = AccountService.class.getName() + ".UpdateUserKey";
        loginResponseEvent = AccountService.class.getName() + ".LoginResponseEvent";
        logoutResponseEvent = AccountService.class.getName() + ".LogoutResponseEvent";
        forgotPasswordResponseEvent = AccountService.class.getName() + ".ForgotPasswordResponseEvent";
        deleteAccountResponseEvent = AccountService.class.getName() + ".DeleteAccountResponseEvent";
        resendOtpResponseEvent = AccountService.class.getName() + ".ResendOtpResponseEvent";
        resetPasswordResponseEvent = AccountService.class.getName() + ".ResetPasswordResponseEvent";
        changePasswordResponseEvent = AccountService.class.getName() + ".ChangePasswordResponseEvent";
        registerationEvent = AccountService.class.getName() + ".Registeration";
        guestTokenKey = AccountService.class.getName() + ".GuestToken";
        accountResponseEvent = AccountService.class.getName() + ".AccountResponseEvent";
        accountRefreshTokenResponseEvent = AccountService.class.getName() + ".AccountRefreshTokenResponseEvent";
        nameExistResponseEvent = AccountService.class.getName() + ".NameExistResponseEvent";
        validateRegisterEvent = AccountService.class.getName() + ".ValidateRegisterEvent";
        updateUserEvent = AccountService.class.getName() + ".UpdateUserEvent";
        getGuestTokenEvent = AccountService.class.getName() + ".GetGuestTokenEvent";
        updateAuditEvent = AccountService.class.getName() + ".UpdateAuditEvent";
        registerResponseEvent = AccountService.class.getName() + ".RegisterResponseEvent";
        validateDeleteResponseEvent = AccountService.class.getName() + ".ValidateDeleteResponseEvent";
        EXTRA_DATE = AccountService.class.getName() + ".Date";
        EXTRA_TIME = AccountService.class.getName() + ".Time";
        // ACTION_DELETE_ACCOUNT is the same string as deleteAccountResponseEvent, so a receiver
        // registered for either one gets the DELETE_ACCOUNT result.
        ACTION_DELETE_ACCOUNT = deleteAccountResponseEvent;
    }

    /**
     * Static, so every instance of this class sees the same value. In this class only
     * saveLoggedInUser sets it to true and only clearSession sets it to false.
     */
    public static boolean sessionActive = false;


    public AccountService() {
    }

    // Request codes the initiators send.
    private static final int LOGIN = 0;
    private static final int ACCOUNT = 1;
    private static final int LOGOUT = 2;
    private static final int DELETE_ACCOUNT = 3;
    private static final int AUDIT_SYNC = 4;
    private static final int FORGOT_PASSWORD = 5;
    private static final int RESET_PASSWORD = 6;
    private static final int CHANGE_PASSWORD = 7;
    private static final int NAME_EXIST = 8;
    private static final int GUEST_TOKEN = 9;
    private static final int REGISTER = 10;
    private static final int VALIDATE_REGISTER = 11;
    private static final int REFRESH_TOKEN = 12;
    private static final int UPDATE_USER = 13;
    private static final int RESEND_OTP = 14;
    private static final int VALIDATE_DELETE = 15;
    /**
     * Codes 4, 18 and 19 all go to audit(). audit() reads the code back from METHOD_EXTRA to tell
     * an update (18) from a sync or a deletion.
     */
    private static final int AUDIT_UPDATE = 18;
    private static final int AUDIT_DELETE = 19;

    /**
     * Base URLs. Each call joins one of them with a relative path, so the same endpoint path can
     * live on different hosts.
     */
    private static final String SOCIAL_API = "https://social.example/";
    private static final String IDENTITY_API = "https://identityapi.example/";
    private static final String PROFILE_API = "https://profileapi.example/";
    private static final String EXPLORER_API = "https://explorerapi.example/";

    /**
     * True when the request never got an HTTP answer (no network, timeout, interrupted).
     */
    public static boolean isNetworkFailure(Exception exception) {
        // Only status code 0 counts as a network failure. An ApiException carrying 404 or 500 did
        // get an answer, so it yields false.
        if (exception instanceof ApiException) {
            return ((ApiException) exception).getCode() == 0;
        }
        // SocketTimeoutException is a subclass of IOException, so socket timeouts are counted here
        // too. Anything else, such as a JsonParseException or a NullPointerException, yields
        // false.
        return exception instanceof TimeoutException || exception instanceof InterruptedException
                || exception instanceof IOException;
    }

    /**
     * True when the server refused the session itself (401 or 403), so the user must sign in again.
     */
    public static boolean isSessionRefused(Exception exception) {
        if (!(exception instanceof ApiException)) {
            return false;
        }
        int code = ((ApiException) exception).getCode();
        // Exactly 401 and 403 count as refused; 400 or 500 yield false, as does any exception that
        // is not an ApiException.
        return code == 401 || code == 403;
    }

    /**
     * Keeps the access token on the shared API client and in the token store, each request then
     * carries it.
     */
    private static void saveAuthToken(String key) {
        // The client header gets the "Bearer " prefix, while the token store keeps the raw key.
        // For example, key "abc" becomes the header "Bearer abc" and the stored value "abc".
        ApiInvoker.getInstance().setAuthToken("Bearer " + key);
        TokenSharedPrefUtil.INSTANCE.setUserToken(key);
    }

    /**
     * Change password: current and new password in changePasswordRequestKey (a String array).
     */
    private ApiResponse changePassword(Intent intent) {
        try {
            // Index 0 holds the current password and index 1 the new one. A missing extra or an
            // array shorter than two throws, and the catch below turns that into a failure
            // response.
            String[] passwords = intent.getStringArrayExtra(changePasswordRequestKey);
            // Starts from deviceDetails so the change is recorded together with this device's
            // fields. The final true sends the identity token.
            HashMap<String, Object> body = deviceDetails(this);
            body.put("CurrentPassword", passwords[0]);
            body.put("NewPassword", passwords[1]);
            // The answer body is ignored; success only means execute did not throw.
            execute(post(SOCIAL_API, "api/Account/ChangePassword", body, true));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Deletes the account with the OTP the user received; the local session goes with it.
     */
    private ApiResponse deleteAccount(Intent intent) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("Otp", intent.getStringExtra(otpKey));
            execute(post(PROFILE_API, "api/Identity/Delete", body, true));
            // The local session is cleared only after the server accepted the deletion. A failed
            // call leaves the user signed in here.
            clearSession();
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Forgot password: sends an OTP to the number.
     */
    private ApiResponse forgotPassword(final Intent intent) {
        try {
            // Sent without a token, because the user cannot sign in at this point.
            execute(post(SOCIAL_API, "api/Account/ForgotPassword", phoneNumber(intent), false));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Stores the signed-in user as the LoggedInUser and keeps its tokens.
     */
    private LoggedInUser saveLoggedInUser(User user, String authToken) {
        LoggedInUser loggedInUser = new LoggedInUser();
        loggedInUser.setUserId(user.getUserId());
        loggedInUser.setBearerToken(authToken);
        loggedInUser.setRefreshToken(user.getRefreshToken());
        loggedInUser.setDeviceToken(SharedPrefUtils.getInstance().getDeviceToken());
        // The language is stored only when it is all digits. "3" becomes 3, while "en" or an empty
        // value leaves the LoggedInUser's default. A digit string beyond int range makes parseInt
        // throw to the caller.
        if (!TextUtils.isEmpty(user.getLanguage()) && TextUtils.isDigitsOnly(user.getLanguage())) {
            loggedInUser.setLanguage(Integer.parseInt(user.getLanguage()));
        }
        // The LoggedInUser is persisted before the token is installed. An exception here leaves
        // the client header and the flag unchanged.
        new LoggedInUserContentProvider().save(loggedInUser);
        saveAuthToken(authToken);
        // The chat and feed tokens are replaced only when the response carries them, so an answer
        // without them keeps the earlier ones.
        if (!TextUtils.isEmpty(user.getChatAccessToken())) {
            TokenSharedPrefUtil.INSTANCE.setChatToken(user.getChatAccessToken());
        }
        if (!TextUtils.isEmpty(user.getFeedAccessToken())) {
            TokenSharedPrefUtil.INSTANCE.setFeedToken(user.getFeedAccessToken());
        }
        SharedPrefUtils.getInstance().setUserId(user.getUserId());
        // Set last, so the flag turns true only after every store above succeeded.
        sessionActive = true;
        return loggedInUser;
    }

    /**
     * The signed-in user's profile, fetched from the server.
     */
    public ApiResponse fetchMyProfile(final String userId) {
        try {
            // Uses the PROFILE domain token, whereas post() uses the IDENTITY token.
            JsonElement json = execute(new RestNetworkBuilder().setRequestType(RestRequestType.GET)
                    .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.PROFILE)))
                    .setBaseUrl(PROFILE_API).setUrl("api/Users/MyProfile"));
            Profile profile = new Gson().fromJson(json, Profile.class);
            // A JSON null answer gives a null profile. That still returns a successful response,
            // with null data.
            if (profile != null) {
                profile.setUserId(userId);
            }
            return new ApiResponse<>(profile);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sign in with country code, number (or e-mail) and password.
     */
    private ApiResponse login(Intent intent) {
        try {
            HashMap<String, Object> body = deviceDetails(this);
            String identity = intent.getStringExtra(mobileNumberKey);
            body.put("CountryCode", intent.getStringExtra(countryCodeKey));
            body.put("Identity", identity);
            // The identity counts as a mobile number only when it is all digits. "5551234" gives
            // true, "abc12" gives false, and a missing extra gives false.
            body.put("IsMobileNumber", identity != null && TextUtils.isDigitsOnly(identity));
            body.put("Password", intent.getStringExtra(passwordKey));
            // Sent without a token, since no session exists yet.
            JsonElement json = execute(post(SOCIAL_API, "api/Account/Login", body, false));
            User user = new Gson().fromJson(json, User.class);
            // The session is built from the access token in the answer. A null answer body makes
            // user null, and the resulting exception becomes a failure.
            saveLoggedInUser(user, user.getAccessToken());
            return new ApiResponse<>(user);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sign out on the server for this device, then drop the local session.
     */
    private ApiResponse logout(Intent intent) {
        try {
            // Signed-in call; the device fields tell the server which device to sign out.
            execute(post(SOCIAL_API, "api/Identity/Logoff", deviceDetails(this), true));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        } finally {
            // Runs on success and on failure alike, so an offline sign-out still ends the local
            // session. An exception thrown by clearSession itself escapes this method.
            clearSession();
        }
    }

    /**
     * Whether the full name in nameExistRequestKey is restricted.
     */
    private ApiResponse checkNameRestricted(Intent intent) {
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("FullName", intent.getStringExtra(nameExistRequestKey));
            JsonElement json = execute(post(SOCIAL_API, "api/Account/FullNameRestricted", body, true));
            // true only for a JSON object whose isRestricted field is true. {"isRestricted":true}
            // gives true; {}, a non-object or a null answer gives false.
            boolean restricted = json != null && json.isJsonObject() && json.getAsJsonObject().has("isRestricted")
                    && json.getAsJsonObject().get("isRestricted").getAsBoolean();
            return new ApiResponse<>(restricted);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Records this device against the account; isPrivacyPolicyUpdated tells that the user accepted
     * the updated privacy policy.
     */
    private ApiResponse updateAudit(boolean isPrivacyPolicyUpdated, Context context) {
        try {
            // The context is passed on so deviceDetails can read this app's package version.
            HashMap<String, Object> body = deviceDetails(context);
            body.put("IsPrivacyPolicyUpdated", isPrivacyPolicyUpdated);
            execute(post(SOCIAL_API, "api/Account/UpdateAudit", body, true));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * New tokens for the session; they replace the stored ones.
     */
    private ApiResponse refreshToken(Intent intent) {
        try {
            LoggedInUser loggedInUser = LoggedInUserContentProvider.getLoggedInUser();
            // With no stored user the refresh token is null, and it is still sent in the header
            // below.
            String refreshToken = loggedInUser != null ? loggedInUser.getRefreshToken() : null;
            // The refresh token, not the access token, goes in the Bearer header for this call.
            JsonElement json = execute(new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                    .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders("Bearer " + refreshToken))
                    .setBaseUrl(IDENTITY_API).setUrl("api/Identity/RefreshToken/V4"));
            RefreshTokenResponse tokens = new Gson().fromJson(json, RefreshTokenResponse.class);
            // Each token is replaced only when non-empty. A null field throws here, after any
            // earlier token has already been saved.
            if (!tokens.getUserToken().isEmpty()) {
                saveAuthToken(tokens.getUserToken());
                // The user token lives in three places: the client header, the token store, and
                // the LoggedInUser's bearer token.
                LoggedInUserContentProvider.setBearerToken(tokens.getUserToken());
            }
            if (!tokens.getChatToken().isEmpty()) {
                TokenSharedPrefUtil.INSTANCE.setChatToken(tokens.getChatToken());
            }
            if (!tokens.getFeedToken().isEmpty()) {
                TokenSharedPrefUtil.INSTANCE.setFeedToken(tokens.getFeedToken());
            }
            // Returns the user token even when it was empty and nothing was replaced.
            return new ApiResponse<>(tokens.getUserToken());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sends the OTP for the number again.
     */
    private ApiResponse resendOtp(Intent intent) {
        try {
            // Same phone-number body as forgotPassword, sent to a different endpoint.
            execute(post(SOCIAL_API, "api/Account/ForgotPasswordResendOTPNew", phoneNumber(intent), false));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Registers a new user; the answer is the user with its tokens, which become the session.
     */
    public static ApiResponse registerUser(RegisterationDetails registrationDetails) {
        // Static, so it can be called without a service instance. It does not store the session;
        // register() does that when it calls this.
        try {
            HashMap<String, Object> body = new HashMap<>();
            body.put("UserRegisterId", registrationDetails.getId());
            body.put("Name", registrationDetails.getFirstName());
            body.put("LastName", registrationDetails.getLastName());
            // Language is sent as a string here, so 2 becomes "2".
            body.put("Language", String.valueOf(registrationDetails.getLanguage()));
            body.put("DeviceToken", registrationDetails.getDeviceToken());
            JsonElement json = execute(post(IDENTITY_API, "api/Identity/RegisterUser/V2", body, false));
            return new ApiResponse<>(new Gson().fromJson(json, User.class));
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Resets the password with the OTP: country code, number, new password and OTP in
     * resetPasswordRequestKey (a String array).
     */
    private ApiResponse resetPassword(Intent intent) {
        try {
            // Array order: 0 country code, 1 number, 2 new password, 3 OTP. A shorter array throws
            // ArrayIndexOutOfBoundsException, which becomes a failure.
            String[] reset = intent.getStringArrayExtra(resetPasswordRequestKey);
            HashMap<String, Object> body = new HashMap<>();
            body.put("CountryCode", reset[0]);
            body.put("MobileNumber", reset[1]);
            body.put("Password", reset[2]);
            body.put("OTP", reset[3]);
            execute(post(SOCIAL_API, "api/Account/ResetPassword", body, false));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Starts a registration: the server sends an OTP to the number and answers with its id.
     */
    private ApiResponse requestRegistrationOtp(Intent intent) {
        try {
            JsonElement json = execute(post(IDENTITY_API, "api/Identity/GenerateOtp/V2", phoneNumber(intent), false));
            // The id answer is handed on as raw JSON text for the caller to parse. A JSON null
            // answer gives null data.
            return new ApiResponse<>(json == null || json.isJsonNull() ? null : json.toString());
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Sends the changed registration (name, language) for the signed-in user.
     */
    private ApiResponse updateUser(Intent intent) {
        try {
            // A missing extra makes details null, and the first getter throws, which becomes a
            // failure.
            RegisterationDetails details = (RegisterationDetails) intent.getSerializableExtra(updateUserKey);
            User user = SharedPrefUtils.getInstance().getUser();
            HashMap<String, Object> body = new HashMap<>();
            body.put("Id", details.getId());
            body.put("Name", details.getFirstName());
            body.put("LastName", details.getLastName());
            // Language is sent as a number here, unlike registerUser's string.
            body.put("Language", details.getLanguage());
            // Without a stored user the country code and number are left out of the body.
            if (user != null) {
                body.put("CountryCode", user.getCountryCode());
                body.put("MobileNumber", user.getMobileNumber());
            }
            execute(post(SOCIAL_API, "api/Account/UpdateNewUser", body, true));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Asks whether the account of the number may be deleted; the server then sends the OTP.
     */
    private ApiResponse validateDeletion(Intent intent) {
        try {
            // Signed-in call to PROFILE_API, carrying the same phone body as forgotPassword.
            execute(post(PROFILE_API, "api/Identity/ValidateDeletion", phoneNumber(intent), true));
            return ApiResponse.empty();
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Registration from the registration details extra.
     */
    private ApiResponse register(Intent intent) {
        ApiResponse response = registerUser((RegisterationDetails) intent.getSerializableExtra(registerationEvent));
        // The session is stored only for a successful answer that contains a user; anything else
        // is returned unchanged.
        if (response.isSuccessful() && response.getData() != null) {
            User user = (User) response.getData();
            // This call is outside any try block, so an exception from saveLoggedInUser leaves
            // register instead of becoming a failure response.
            saveLoggedInUser(user, user.getAccessToken());
        }
        return response;
    }

    /**
     * Audit of an account update, sync or deletion; the date and time of the last one are kept.
     */
    private ApiResponse audit(Intent intent) {
        // METHOD_EXTRA is read as -1 when absent. That is not 18, so it is treated like a sync or
        // a deletion.
        int requestCode = intent.getIntExtra(METHOD_EXTRA, -1);
        // Only code 18 sends IsPrivacyPolicyUpdated as true; codes 4 and 19 send false.
        ApiResponse response = updateAudit(requestCode == AUDIT_UPDATE, this);
        if (response.isSuccessful()) {
            // The date and time are kept only after a successful call. A missing time extra is
            // stored as 0.
            SharedPrefUtils.getInstance().putString("audit_date", intent.getStringExtra(EXTRA_DATE));
            SharedPrefUtils.getInstance().putLong("audit_time", intent.getLongExtra(EXTRA_TIME, 0));
        }
        return response;
    }

    /**
     * A guest token for browsing without an account.
     */
    public static ApiResponse fetchGuestToken() {
        try {
            HashMap<String, Object> body = new HashMap<>();
            // The device UUID is sent as the body's token field.
            body.put("token", SharedPrefUtils.getInstance().getUuid());
            // No auth token is sent, only a JSON content type, because guests have no session.
            JsonElement json = execute(new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                    .setHeaderParams(new HashMap<>(Collections.singletonMap("Content-Type", "application/json")))
                    .setBaseUrl(EXPLORER_API).setUrl("explorer/getToken").setBodyParams(body));
            // A response without a "token" field throws here and becomes a failure, and nothing is
            // stored. On success the token is kept in shared preferences under guestTokenKey.
            String token = json.getAsJsonObject().get("token").getAsString();
            SharedPrefUtils.getInstance().putString(guestTokenKey, token);
            return new ApiResponse<>(token);
        } catch (Exception e) {
            return ApiResponse.failure(e);
        }
    }

    /**
     * Guest token request from an intent.
     */
    private ApiResponse requestGuestToken(Intent intent) {
        // The intent is unused; the request needs no extras.
        return fetchGuestToken();
    }

    @Override
    protected ApiResponse processRequest(int requestCode, Intent intent) {
        switch (requestCode) {
            case LOGIN:
                return login(intent);
            case ACCOUNT:
                return fetchMyProfile(SharedPrefUtils.getInstance().getUserId());
            case LOGOUT:
                return logout(intent);
            case DELETE_ACCOUNT:
                return deleteAccount(intent);
            case AUDIT_SYNC:
            case AUDIT_UPDATE:
            case AUDIT_DELETE:
                return audit(intent);
            case FORGOT_PASSWORD:
                return forgotPassword(intent);
            case RESET_PASSWORD:
                return resetPassword(intent);
            case CHANGE_PASSWORD:
                return changePassword(intent);
            case NAME_EXIST:
                return checkNameRestricted(intent);
            case GUEST_TOKEN:
                return requestGuestToken(intent);
            case REGISTER:
                return register(intent);
            case VALIDATE_REGISTER:
                return requestRegistrationOtp(intent);
            case REFRESH_TOKEN:
                return refreshToken(intent);
            case UPDATE_USER:
                return updateUser(intent);
            case RESEND_OTP:
                return resendOtp(intent);
            case VALIDATE_DELETE:
                return validateDeletion(intent);
            default:
                // Any code without a case, including 16 and 17, gets a failure response rather
                // than null.
                return ApiResponse.failure(new IllegalArgumentException("Unknown account request " + requestCode));
        }
    }

    @Override
    protected void initMessages() {
        // The base class's setup runs first; the entries below are added to messageMap after it.
        super.initMessages();
        messageMap.put(LOGIN, loginResponseEvent);
        messageMap.put(ACCOUNT, accountResponseEvent);
        messageMap.put(LOGOUT, logoutResponseEvent);
        messageMap.put(DELETE_ACCOUNT, deleteAccountResponseEvent);
        // All three audit codes publish under the same event, so a receiver cannot tell them apart
        // by event name.
        messageMap.put(AUDIT_SYNC, updateAuditEvent);
        messageMap.put(AUDIT_UPDATE, updateAuditEvent);
        messageMap.put(AUDIT_DELETE, updateAuditEvent);
        messageMap.put(FORGOT_PASSWORD, forgotPasswordResponseEvent);
        messageMap.put(RESET_PASSWORD, resetPasswordResponseEvent);
        messageMap.put(CHANGE_PASSWORD, changePasswordResponseEvent);
        messageMap.put(NAME_EXIST, nameExistResponseEvent);
        messageMap.put(GUEST_TOKEN, getGuestTokenEvent);
        messageMap.put(REGISTER, registerResponseEvent);
        messageMap.put(VALIDATE_REGISTER, validateRegisterEvent);
        messageMap.put(REFRESH_TOKEN, accountRefreshTokenResponseEvent);
        messageMap.put(UPDATE_USER, updateUserEvent);
        messageMap.put(RESEND_OTP, resendOtpResponseEvent);
        messageMap.put(VALIDATE_DELETE, validateDeleteResponseEvent);
    }

    private static RestNetworkBuilder post(String baseUrl, String path, HashMap<String, Object> body, boolean signedIn) {
        // For calls made before sign-in an empty string goes to buildHeaders instead of the
        // IDENTITY token.
        String token = signedIn ? TokenProvider.INSTANCE.getTokenString(DomainType.IDENTITY) : "";
        return new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(token))
                .setBaseUrl(baseUrl).setUrl(path).setBodyParams(body);
    }

    /**
     * The country code and number body shared by forgot password, resend OTP, registration OTP and
     * deletion validation.
     */
    private static HashMap<String, Object> phoneNumber(Intent intent) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("CountryCode", intent.getStringExtra(countryCodeKey));
        body.put("MobileNumber", intent.getStringExtra(mobileNumberKey));
        return body;
    }

    /**
     * The device fields the account endpoints record with each sign-in, sign-out and audit.
     */
    private static HashMap<String, Object> deviceDetails(Context context) {
        HashMap<String, Object> body = new HashMap<>();
        String deviceToken = SharedPrefUtils.getInstance().getDeviceToken();
        // DeviceToken is left out of the body when none is stored.
        if (deviceToken != null) {
            body.put("DeviceToken", deviceToken);
        }
        body.put("Platform", 1);
        body.put("DeviceUUID", SharedPrefUtils.getInstance().getUuid());
        body.put("OSVersion", Build.VERSION.RELEASE);
        body.put("Manufacturer", Build.MANUFACTURER);
        body.put("PhoneModel", Build.MODEL);
        try {
            // If the package lookup fails, the error is logged and DorvavioVersion is omitted. The
            // rest of the body is still returned.
            body.put("DorvavioVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        return body;
    }

    /**
     * Drops the stored LoggedInUser and the session flag.
     */
    private void clearSession() {
        // RealmInstanceCounter.closeRealm runs inside the block, before try-with-resources closes
        // this Realm.
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            // The transaction deletes every stored LoggedInUser in one write.
            realm.executeTransaction(new AccountService$1(this));
            RealmInstanceCounter.closeRealm();
        }
        // The shared client stops sending an auth header, and the flag is cleared after that.
        ApiInvoker.getInstance().setAuthToken(null);
        sessionActive = false;
    }
}
