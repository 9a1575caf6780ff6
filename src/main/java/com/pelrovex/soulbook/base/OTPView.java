/*
 * Callbacks for an OTP check: verified with a user, failed, or a raw result.
 */
package com.pelrovex.soulbook.base;

import com.dorvavio.model.User;

public interface OTPView {
    void onOtpVerified(User user);

    void onOtpFailed();

    void onOtpResult(Object object);
}
