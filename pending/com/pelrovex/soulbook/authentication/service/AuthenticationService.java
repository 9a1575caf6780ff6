/*
 * Sends an OTP check to one of two identity endpoints, chosen by the user's activity name. From
 * account settings it posts a reduced request and expects a String reply. Otherwise it posts the
 * whole request and expects a User. The result reaches the caller only through the listener.
 */
package com.pelrovex.soulbook.authentication.service;

import com.dorvavio.model.User;
import com.dorvavio.model.VerifyUserRequest;
import com.pelrovex.soulbook.networkservice.NetworkCallback;
import com.pelrovex.soulbook.plugins.network.ServiceManager;

public class AuthenticationService {

    public static void verifyUser(final User user, VerifyUserRequest userRequest, final NetworkCallback listener) {

        if (user.getActivityName() != null && user.getActivityName().equalsIgnoreCase("ACCOUNT_SETTINGS")) {
            // The fresh request carries only country code, OTP and mobile number, so any other
            // field set on userRequest is left out.
            VerifyUserRequest verifyUserRequest = new VerifyUserRequest();
            verifyUserRequest.setCountryCode(userRequest.getCountryCode());
            verifyUserRequest.setOtp(userRequest.getOtp());
            verifyUserRequest.setMobileNumber(userRequest.getMobileNumber());
            ServiceManager.getInstance().executeStringRequest("api/Identity/VerifyAccountChange", verifyUserRequest, String.class, listener);
        } else {
            ServiceManager.getInstance().executeRequest("api/Identity/VerifyOtp/V2", userRequest, User.class, listener);

        }
    }
}
