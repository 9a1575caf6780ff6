/*
 * Carries one notification as a plain Gson-mapped object. The event type is kept as an int code.
 * getEventType turns the code into an EventTypeEnum by scanning the constants for a matching code,
 * and setEventType writes a constant's code back. The raw int is also available for codes that
 * match no constant. Equality and hashing depend only on notificationId.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.UUID;

public class NotificationResponse {
  /**
   * Gets or Sets eventType
   */
  public enum EventTypeEnum {
    /**
     * The codes are set explicitly and stop following declaration order after 24. For example,
     * STORYCREATED is declared after UNKNOWN but carries 25. No constant has code 28, 35, 36 or
     * 37.
     */
    POST_CREATED(0),
    POST_EDITED(1),
    POST_DELETED(2),
    POST_PRIVACY_CHANGED(3),
    USER_PRIVACY_CHANGED(4),
    CONNECTION_ADDED(5),
    CONNECTION_BLOCKED(6),
    CONNECTION_REQUESTED(7),
    CONNECTION_REJECTED(8),
    USER_CATEGORIES_CREATED(9),
    USER_CATEGORIES_DELETED(10),
    SITE_SUBSCRIBED(11),
    SITE_UNSUBSCRIBED(12),
    ACCOUNT_DELETED(13),
    CONNECTION_UNCONNECTED(14),
    LOGOFF(15),
    POST_LIKED(16),
    POST_UNLIKED(17),
    POST_SHARED(18),
    POST_COMMENTED(19),
    POST_TAGGED(20),
    POST_UNTAGGED(21),
    INVITE_USER_FOR_SITE(22),
    CONNECTION_REQUEST_CANCELLED_EVENT(23),
    PROFILE_INFO_UPDATE(24),
    POSTUNTAGGEDME(29),
    STORYDELETED(26),
    STORYVIEWED(27),
    UNKNOWN(30),
    STORYCREATED(25),
    PROFILE_PIC_UPDATED(32),
    PROFILE_NAME_UPDATED(31),
    USER_CREATED(33),
    POST_REPORTED(38),
    POST_PROFANITY(34);


    /**
     * getEventType matches on this code and setEventType writes it; the ordinal of this enum is
     * not used.
     */
    public int type;
    EventTypeEnum(int type) {
      this.type = type;
    }

  }

  @SerializedName("notificationId")
  private UUID notificationId = null;

  @SerializedName("from")
  private String from = null;

  @SerializedName("to")
  private String to = null;

  @SerializedName("sourceId")
  private String sourceId = null;

  /**
   * Defaults to 0, so an object that is never given an event type reports POST_CREATED.
   */
  @SerializedName("eventType")
  private int eventType = 0;

  @SerializedName("param1")
  private String param1 = null;

  /**
   * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, list,
   * number or string.
   */
  @SerializedName("param2")
  private Object param2 = null;

  @SerializedName("date")
  private Long date = null;

  @SerializedName("dateTime")
  private Date dateTime = null;

  @SerializedName("isViewed")
  private Boolean isViewed = null;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    NotificationResponse notificationResponse = (NotificationResponse) o;
    // Equality uses only notificationId, the same value hashCode uses, and two null IDs count as
    // equal.
    return (this.notificationId == null ? notificationResponse.notificationId == null : this.notificationId.equals(notificationResponse.notificationId));
  }



  public EventTypeEnum getEventType() {
    // Scans values() and compares codes one by one. For example, 29 finds POSTUNTAGGEDME even
    // though it is declared between 24 and 26, while 28 or 99 matches nothing and returns UNKNOWN,
    // the same result as code 30.
    for (EventTypeEnum eventTypeEnum : EventTypeEnum.values()) {
      if (eventTypeEnum.type == eventType) {
        return eventTypeEnum;
      }
    }
    return EventTypeEnum.UNKNOWN;
  }


  /**
   * Get date
   * @return date
   **/

  public Long getDate() {
    return date;
  }



  /**
   * Get dateTime
   * @return dateTime
   **/

  public Date getDateTime() {
    return dateTime;
  }

  /**
   * Returns the raw code; for example, 28 stays 28 here while getEventType reports UNKNOWN for it.
   */
  public int getEventTypeInt() {
    return eventType;
  }

  /**
   * Get from
   * @return from
   **/

  public String getFrom() {
    return from;
  }



  /**
   * Get isViewed
   * @return isViewed
   **/

  public Boolean getIsViewed() {
    return isViewed;
  }

  /**
   * Get notificationId
   * @return notificationId
   **/

  public UUID getNotificationId() {
    return notificationId;
  }

  /**
   * Get param1
   * @return param1
   **/

  public String getParam1() {
    return param1;
  }

  /**
   * Get param2
   * @return param2
   **/

  public Object getParam2() {
    return param2;
  }

  /**
   * Get sourceId
   * @return sourceId
   **/

  public String getSourceId() {
    return sourceId;
  }

  /**
   * Get to
   * @return to
   **/

  public String getTo() {
    return to;
  }

  @Override
  public int hashCode() {
    return notificationId == null ? 0 : notificationId.hashCode();
  }



  public void setDate(Long date) {
    this.date = date;
  }



  public void setDateTime(Date dateTime) {
    this.dateTime = dateTime;
  }



  public void setEventType(EventTypeEnum eventType) {
    // Stores the constant's code, not its ordinal, so POST_REPORTED writes 38. A null argument
    // throws NullPointerException.
    this.eventType = eventType.type;
  }

  public void setFrom(String from) {
    this.from = from;
  }



  public void setIsViewed(Boolean isViewed) {
    this.isViewed = isViewed;
  }



  public void setNotificationId(UUID notificationId) {
    this.notificationId = notificationId;
  }



  public void setParam1(String param1) {
    this.param1 = param1;
  }



  public void setParam2(Object param2) {
    this.param2 = param2;
  }



  public void setSourceId(String sourceId) {
    this.sourceId = sourceId;
  }



  public void setTo(String to) {
    this.to = to;
  }







}
