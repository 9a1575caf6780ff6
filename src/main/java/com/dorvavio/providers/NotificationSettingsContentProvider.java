/*
 * Specializes the generic ContentProvider for NotificationSettingForUser records, passing the
 * field name id to the base constructor.
 */
package com.dorvavio.providers;

import com.dorvavio.model.NotificationSettingForUser;

public class NotificationSettingsContentProvider extends ContentProvider<NotificationSettingForUser> {

    public NotificationSettingsContentProvider() {
        super(NotificationSettingForUser.class, "id");
    }
}
