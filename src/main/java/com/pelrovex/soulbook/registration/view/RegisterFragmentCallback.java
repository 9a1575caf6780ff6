package com.pelrovex.soulbook.registration.view;

import com.dorvavio.model.User;

/**
 * Implemented by the activity hosting the registration screens, which keeps the user being
 * registered and moves between the screens.
 */
public interface RegisterFragmentCallback {

    /**
     * The user's entries changed on the current screen.
     */
    void onUserUpdated(User user);

    /**
     * An OTP was sent to the user's number; the OTP screen comes next.
     */
    void onUserRegistered(User user);
}
