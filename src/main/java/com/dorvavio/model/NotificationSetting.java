/*
 * Stores one notification preference as a Realm object, pairing an item code with a delivery type
 * code. Both are kept as ints, and enums are used at the API edge: getters switch from int to enum
 * with a fallback default, and setters write the enum's code. Because item is the primary key, a
 * Realm holds at most one row per item code.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class NotificationSetting extends RealmObject {
  /**
   * Gets or Sets itemType
   */
  public enum ItemEnum {
    /**
     * Item codes start at 1, so no item has code 0.
     */
    SYNC_CONTACTS_REMINDER(1), TAGGED_POSTS(2), REACTIONS_FOR_OWN_POSTS(3), FRIEND_POSTED_ON_MY_WALL(
        4), CONNECTIONS_BIRTHDAY(5), CONNECT_REQUEST_RECEIVED(6), CONNECT_REQUEST_ACCEPTED(
        7), VIBRATE(8);

    private int itemType;

    ItemEnum(int itemType) {
      this.itemType = itemType;
    }

  }

  /**
   * Gets or Sets type
   */
  public enum TypeEnum {
    NO_NOTIFICATION(0),
    PUSH_NOTIFICATION(1),
    BeLL_NOTIFICATION(2),
    PUSH_BELL_NOTIFICATION(3);

    private int type;

    TypeEnum(int type) {
      this.type = type;
    }
  }

  /**
   * As the primary key, this allows only one setting per item code in a Realm.
   */
  @PrimaryKey
  @SerializedName("item")
  private int item;

  @SerializedName("type")
  private int type;

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NotificationSetting notificationSetting = (NotificationSetting) o;
    // Two settings are equal when both type and item match, which is consistent with hashCode.
    return (this.type == notificationSetting.type || this.type == notificationSetting.type) && (
        this.item == notificationSetting.item || this.item == notificationSetting.item);
  }

  /**
   * Gets or Sets itemType
   */

  public ItemEnum getItem() {
    // Unknown codes, including 0, fall back to SYNC_CONTACTS_REMINDER, the same result as a stored
    // 1.
    switch (item) {
      case 1:
        return ItemEnum.SYNC_CONTACTS_REMINDER;
      case 2:
        return ItemEnum.TAGGED_POSTS;
      case 3:
        return ItemEnum.REACTIONS_FOR_OWN_POSTS;
      case 4:
        return ItemEnum.FRIEND_POSTED_ON_MY_WALL;
      case 5:
        return ItemEnum.CONNECTIONS_BIRTHDAY;
      case 6:
        return ItemEnum.CONNECT_REQUEST_RECEIVED;
      case 7:
        return ItemEnum.CONNECT_REQUEST_ACCEPTED;
      case 8:
        return ItemEnum.VIBRATE;
      default:
        return ItemEnum.SYNC_CONTACTS_REMINDER;
    }
  }



  /**
   * Gets or Sets type
   */

  public TypeEnum getType() {
    // Any code outside 0 to 3 reads as NO_NOTIFICATION.
    switch (type) {
      case 0:
        return TypeEnum.NO_NOTIFICATION;
      case 1:
        return TypeEnum.PUSH_NOTIFICATION;
      case 2:
        return TypeEnum.BeLL_NOTIFICATION;
      case 3:
        return TypeEnum.PUSH_BELL_NOTIFICATION;
      default:
        return TypeEnum.NO_NOTIFICATION;
    }
  }

  @Override public int hashCode() {
    int result = 17;
    // For example, with type 1 and item 2: 17*31+1 = 528, then 528*31+2 = 16370.
    result = 31 * result + type;
    result = 31 * result + item;
    return result;
  }

  @Override public String toString() {

    StringBuilder sb = new StringBuilder();
    sb.append("class NotificationSetting {\n");

    sb.append("  type: ").append(realmGet$type()).append("\n");
    sb.append("  item: ").append(realmGet$item()).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

  public int realmGet$item() {
    return this.item;
  }

  public int realmGet$type() {
    return this.type;
  }

  public void realmSet$item(int item) {
    this.item = item;
  }

  public void realmSet$type(int type) {
    this.type = type;
  }

  /**
   * A new setting starts as item code 1 with type code 0.
   */
  public NotificationSetting() {
    setItem(ItemEnum.SYNC_CONTACTS_REMINDER);
    setType(TypeEnum.NO_NOTIFICATION);
  }

  public void setItem(ItemEnum item) {
    // Stores the item code, which for ItemEnum is one more than the ordinal; VIBRATE has ordinal 7
    // and code 8. A null argument throws NullPointerException.
    realmSet$item(item.itemType);
  }



  public void setType(TypeEnum type) {
    realmSet$type(type.type);
  }


}
