/*
 * Gson model for one notification event. It holds the sender and recipient ids, two text
 * parameters, a numeric date and event type, a viewed flag, and the related user, post and page
 * objects. The presenter fills in fromUser after a user lookup.
 */
package com.pelrovex.soulbook.notifications.model;

import com.dorvavio.model.Page;
import com.dorvavio.model.Post;
import com.dorvavio.model.User;
import com.google.gson.annotations.SerializedName;

public class NotificationActivity {

    /**
     * Gson can build the object through this public no-argument constructor, so a primitive field
     * missing from the JSON stays at its Java default, such as 0 for date or false for isViewed.
     */
    public NotificationActivity() {
    }

    String notificationId;

    /**
     * When reading JSON, Gson accepts either "from" or "sourceId" for this field, and if both
     * appear the last one read wins. When writing JSON it always uses "from".
     */
    @SerializedName(value = "from", alternate = "sourceId")
    private String from;
    @SerializedName("to")
    private String to;
    @SerializedName("param1")
    private String param1;
    @SerializedName("param2")
    private String param2;

    /**
     * A primitive long, so a missing or null date reads as 0 and never as null.
     */
    @SerializedName("date")
    private long date;
    @SerializedName("eventType")
    private int eventType;
    /**
     * The getter is isViewed and the setter is setViewed, so the accessors drop the "is" prefix
     * only on the setter side.
     */
    @SerializedName("isViewed")
    private boolean isViewed;

    /**
     * Sent as nested objects in the JSON, or filled in afterwards, as the presenter does with
     * fromUser.
     */
    @SerializedName("fromUser")
    private User fromUser;
    @SerializedName("toUser")
    private User toUser;
    @SerializedName("post")
    private Post post;
    @SerializedName("site")
    private Page site;

    public long getDate() {
        return date;
    }

    public int getEventType() {
        return eventType;
    }

    public String getFrom() {
        return from;
    }

    public User getFromUser() {
        return fromUser;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getParam1() {
        return param1;
    }

    public String getParam2() {
        return param2;
    }

    public Post getPost() {
        return post;
    }

    public Page getSite() {
        return site;
    }

    public String getTo() {
        return to;
    }

    public User getToUser() {
        return toUser;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFromUser(User fromUser) {
        this.fromUser = fromUser;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public void setSite(Page site) {
        this.site = site;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToUser(User toUser) {
        this.toUser = toUser;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }
}
