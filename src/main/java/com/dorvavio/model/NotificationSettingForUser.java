/*
 * Groups a list of NotificationSetting rows under a string id used as the Realm primary key. The
 * typed public accessors forward to raw-typed realmGet$/realmSet$ methods.
 */
package com.dorvavio.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotificationSettingForUser extends RealmObject {

  @PrimaryKey
  String id;
  /**
   * Stays null until setNotificationSettings is called, because the constructor sets neither
   * field.
   */
  private RealmList<NotificationSetting> notificationSettings;

  public NotificationSettingForUser() {
  }

  public String getId() {
    return realmGet$id();
  }

  public RealmList<NotificationSetting> getNotificationSettings() {
    return realmGet$notificationSettings();
  }

  public String realmGet$id() {
    return this.id;
  }

  /**
   * Returns a raw RealmList, which getNotificationSettings passes on as
   * RealmList<NotificationSetting> through an unchecked conversion.
   */
  public RealmList realmGet$notificationSettings() {
    return this.notificationSettings;
  }

  public void realmSet$id(String id) {
    this.id = id;
  }

  public void realmSet$notificationSettings(RealmList notificationSettings) {
    this.notificationSettings = notificationSettings;
  }

  public void setId(String id) {
    realmSet$id(id);
  }

  public void setNotificationSettings(RealmList<NotificationSetting> notificationSettings) {
    realmSet$notificationSettings(notificationSettings);
  }
}
