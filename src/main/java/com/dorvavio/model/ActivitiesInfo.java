/*
 * Stores one activity record: who it is from and to (each as a string and as a UserInfo), an event
 * type, a timestamp in two forms, a viewed flag, two string parameters, and optional linked posts,
 * page and users. Gson fills the fields from the JSON keys given by @SerializedName, and Realm
 * persists the object keyed by notificationId. Every public getter and setter passes through the
 * matching realmGet$ or realmSet$ method, which here just touches the field. A Realm proxy
 * subclass that overrides those methods reads and writes the database instead, so callers use the
 * same API on managed and unmanaged copies.
 */
package com.dorvavio.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_dorvavio_model_ActivitiesInfoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Implementing the proxy interface makes every realmGet$/realmSet$ pair below an override point,
 * which is how managed instances redirect field access.
 */
public class ActivitiesInfo extends RealmObject implements com_dorvavio_model_ActivitiesInfoRealmProxyInterface {
    /**
     * Numeric timestamp stored as a long; dateTime holds a separate string form, and nothing here
     * keeps the two in step.
     */
    @SerializedName("date")
    private long date;
    @SerializedName("dateTime")
    private String dateTime;
    @SerializedName("eventType")
    private int eventType;
    /**
     * Sender as a plain string; fromInfo carries the sender as a nested UserInfo, and the two are
     * set independently.
     */
    @SerializedName("from")
    private String from;
    @SerializedName("fromInfo")
    private UserInfo fromInfo;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when the JSON omits the key.
     */
    @SerializedName("isViewed")
    private Boolean isViewed;
    /**
     * As Realm's primary key, notificationId identifies the record: inserting a second object with
     * the same value into one Realm fails unless an update-style copy is used.
     */
    @SerializedName("notificationId")
    @PrimaryKey
    private String notificationId;
    @SerializedName("param1")
    private String param1;
    @SerializedName("param2")
    private String param2;
    @SerializedName("postInfo1")
    private PostInfo postInfo1;
    @SerializedName("postInfo2")
    private PostInfo postInfo2;
    /**
     * The JSON key is siteinfo1 while the field is siteInfo; renaming the field does not change
     * the key Gson reads.
     */
    @SerializedName("siteinfo1")
    private Page siteInfo;
    @SerializedName("to")
    private String to;
    @SerializedName("toInfo")
    private UserInfo toInfo;
    /**
     * Lowercase keys userinfo1 and userinfo2 map to userInfo1 and userInfo2, so the JSON casing
     * must match exactly.
     */
    @SerializedName("userinfo1")
    private UserInfo userInfo1;
    @SerializedName("userinfo2")
    private UserInfo userInfo2;

    /**
     * Runs for plain instances and, through super(), for proxy subclasses; only a proxy takes the
     * branch, so objects built by Gson or new skip it.
     */
    public ActivitiesInfo() {
        // Realm proxies need their object context injected on construction
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Public getters never read fields directly; each calls its realmGet$ method so that a managed
     * proxy's override supplies the stored value.
     */
    public long getDate() {
        return realmGet$date();
    }

    public String getDateTime() {
        return realmGet$dateTime();
    }

    public int getEventType() {
        return realmGet$eventType();
    }

    public String getFrom() {
        return realmGet$from();
    }

    public UserInfo getFromInfo() {
        return realmGet$fromInfo();
    }

    public Boolean getIsViewed() {
        return realmGet$isViewed();
    }

    public String getNotificationId() {
        return realmGet$notificationId();
    }

    public String getParam1() {
        return realmGet$param1();
    }

    public String getParam2() {
        return realmGet$param2();
    }

    public PostInfo getPostInfo1() {
        return realmGet$postInfo1();
    }

    public PostInfo getPostInfo2() {
        return realmGet$postInfo2();
    }

    public Page getSiteInfo() {
        return realmGet$siteInfo();
    }

    public String getTo() {
        return realmGet$to();
    }

    public UserInfo getToInfo() {
        return realmGet$toInfo();
    }

    public UserInfo getUserInfo1() {
        return realmGet$userInfo1();
    }

    public UserInfo getUserInfo2() {
        return realmGet$userInfo2();
    }

    /**
     * These base implementations act on the Java fields only; they matter for unmanaged objects,
     * while a proxy replaces them.
     */
    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$dateTime() {
        return this.dateTime;
    }

    @Override
    public int realmGet$eventType() {
        return this.eventType;
    }

    @Override
    public String realmGet$from() {
        return this.from;
    }

    @Override
    public UserInfo realmGet$fromInfo() {
        return this.fromInfo;
    }

    @Override
    public Boolean realmGet$isViewed() {
        return this.isViewed;
    }

    @Override
    public String realmGet$notificationId() {
        return this.notificationId;
    }

    @Override
    public String realmGet$param1() {
        return this.param1;
    }

    @Override
    public String realmGet$param2() {
        return this.param2;
    }

    @Override
    public PostInfo realmGet$postInfo1() {
        return this.postInfo1;
    }

    @Override
    public PostInfo realmGet$postInfo2() {
        return this.postInfo2;
    }

    @Override
    public Page realmGet$siteInfo() {
        return this.siteInfo;
    }

    @Override
    public String realmGet$to() {
        return this.to;
    }

    @Override
    public UserInfo realmGet$toInfo() {
        return this.toInfo;
    }

    @Override
    public UserInfo realmGet$userInfo1() {
        return this.userInfo1;
    }

    @Override
    public UserInfo realmGet$userInfo2() {
        return this.userInfo2;
    }

    /**
     * Base setters write only the field with no validation, so any value, including null for
     * object references, is accepted.
     */
    @Override
    public void realmSet$date(long date) {
        this.date = date;
    }

    @Override
    public void realmSet$dateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    @Override
    public void realmSet$eventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$fromInfo(UserInfo fromInfo) {
        this.fromInfo = fromInfo;
    }

    @Override
    public void realmSet$isViewed(Boolean isViewed) {
        this.isViewed = isViewed;
    }

    @Override
    public void realmSet$notificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    public void realmSet$param1(String param1) {
        this.param1 = param1;
    }

    @Override
    public void realmSet$param2(String param2) {
        this.param2 = param2;
    }

    @Override
    public void realmSet$postInfo1(PostInfo postInfo1) {
        this.postInfo1 = postInfo1;
    }

    @Override
    public void realmSet$postInfo2(PostInfo postInfo2) {
        this.postInfo2 = postInfo2;
    }

    @Override
    public void realmSet$siteInfo(Page siteInfo) {
        this.siteInfo = siteInfo;
    }

    @Override
    public void realmSet$to(String to) {
        this.to = to;
    }

    @Override
    public void realmSet$toInfo(UserInfo toInfo) {
        this.toInfo = toInfo;
    }

    @Override
    public void realmSet$userInfo1(UserInfo userInfo1) {
        this.userInfo1 = userInfo1;
    }

    @Override
    public void realmSet$userInfo2(UserInfo userInfo2) {
        this.userInfo2 = userInfo2;
    }

    /**
     * Public setters route through realmSet$ for the same reason the getters route through
     * realmGet$.
     */
    public void setDate(long date) {
        realmSet$date(date);
    }

    public void setDateTime(String dateTime) {
        realmSet$dateTime(dateTime);
    }

    public void setEventType(int eventType) {
        realmSet$eventType(eventType);
    }

    public void setFrom(String from) {
        realmSet$from(from);
    }

    public void setFromInfo(UserInfo userInfo) {
        realmSet$fromInfo(userInfo);
    }

    public void setIsViewed(Boolean isViewed) {
        realmSet$isViewed(isViewed);
    }

    public void setNotificationId(String notificationId) {
        realmSet$notificationId(notificationId);
    }

    public void setParam1(String param1) {
        realmSet$param1(param1);
    }

    public void setParam2(String param2) {
        realmSet$param2(param2);
    }

    /**
     * The given PostInfo reference itself is stored, so on an unmanaged record later changes to
     * that object show through here.
     */
    public void setPostInfo1(PostInfo postInfo) {
        realmSet$postInfo1(postInfo);
    }

    public void setPostInfo2(PostInfo postInfo) {
        realmSet$postInfo2(postInfo);
    }

    public void setSiteInfo(Page page) {
        realmSet$siteInfo(page);
    }

    public void setTo(String to) {
        realmSet$to(to);
    }

    public void setToInfo(UserInfo userInfo) {
        realmSet$toInfo(userInfo);
    }

    public void setUserInfo1(UserInfo userInfo) {
        realmSet$userInfo1(userInfo);
    }

    public void setUserInfo2(UserInfo userInfo) {
        realmSet$userInfo2(userInfo);
    }
}
