package com.dorvavio.services;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.model.User;
import com.dorvavio.services.models.LoggedInUser;
import com.dorvavio.services.models.RegisterationDetails;

import runtime.RuntimeInitializer;

/**
 * Account operations are dispatched through c by request code, and results are published under the
 * event names below. Every name is prefixed with the class name, so it cannot clash with another
 * service's events.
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
    //endregion

    static {
        // Runs before any field is assigned, so the runtime is set up before the first key or
        // event string is built.
        RuntimeInitializer.onInitialize(AccountService.class);
        credentialsKey = AccountService.class.getName() + ".Credentials";
        passwordKey = AccountService.class.getName() + ".PasswordKey";
        otpKey = AccountService.class.getName() + ".OTPKey";
        countryCodeKey = AccountService.class.getName() + ".CountryCodeKey";
        mobileNumberKey = AccountService.class.getName() + ".MobileNumberKey";
        resetPasswordRequestKey = AccountService.class.getName() + ".ResetPasswordRequestKey";
        changePasswordRequestKey = AccountService.class.getName() + ".ChangePasswordRequestKey";
        // Gets the same string as nameExistRequestKey, so both keys address the same extra.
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
    }

    /**
     * Static, so it is shared by every AccountService instance in the process.
     */
    public static boolean sessionActive = false;


    public AccountService() {
    }

    // The following methods are implemented in native code.

    public static native boolean h(Exception exception);

    public static native boolean u(Exception exception);

    private static native void A(String key);

    private native ApiResponse C(Intent intent);

    private native ApiResponse D(Intent intent);

    private native LoggedInUser B(User user, String authToken);

    private native ApiResponse E(final Intent intent);

    public native ApiResponse m(final String userId);

    private native ApiResponse j(Intent intent);

    private native ApiResponse k(Intent intent);

    private native ApiResponse l(Intent intent);

    private native ApiResponse o(boolean isPrivacyPolicyUpdated, Context context);

    private native ApiResponse n(Intent intent);

    private native ApiResponse p(Intent intent);

    public static native ApiResponse t(RegisterationDetails registrationDetails);

    private native ApiResponse q(Intent intent);

    private native ApiResponse r(Intent intent);

    private native ApiResponse s(Intent intent);

    private native ApiResponse v(Intent intent);

    private native ApiResponse x(Intent intent);

    private native ApiResponse y(Intent intent);


    public static native ApiResponse w();

    private native ApiResponse z(Intent intent);

    @Override
    protected native ApiResponse c(int requestCode, Intent intent);

    @Override
    protected native void g();
}
