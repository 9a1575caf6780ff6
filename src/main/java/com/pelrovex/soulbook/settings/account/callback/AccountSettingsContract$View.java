/*
 * View callbacks: showProfile after a save, and showFieldError, which gets an empty message when
 * the field is valid.
 */
package com.pelrovex.soulbook.settings.account.callback;

import com.dorvavio.model.Profile;

public interface AccountSettingsContract$View {
    void showProfile(Profile cSProfile);

    void showFieldError(String msg, String field);
}
