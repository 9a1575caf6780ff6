/*
 * Specializes the generic ContentProvider for PrivacySettingForUser records, passing the field
 * name id to the base.
 */
package com.dorvavio.providers;

import com.dorvavio.model.PrivacySettingForUser;

public class PrivacySettingsContentProvider extends ContentProvider<PrivacySettingForUser> {

    public PrivacySettingsContentProvider() {
        super(PrivacySettingForUser.class, "id");
    }
}
