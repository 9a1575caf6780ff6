/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.ActivitiesInfo:
 * one getter and setter per stored field.
 */
package io.realm;

import com.dorvavio.model.Page;
import com.dorvavio.model.PostInfo;
import com.dorvavio.model.UserInfo;

public interface com_dorvavio_model_ActivitiesInfoRealmProxyInterface {
    long realmGet$date();
    void realmSet$date(long date);
    String realmGet$dateTime();
    void realmSet$dateTime(String dateTime);
    int realmGet$eventType();
    void realmSet$eventType(int eventType);
    String realmGet$from();
    void realmSet$from(String from);
    UserInfo realmGet$fromInfo();
    void realmSet$fromInfo(UserInfo fromInfo);
    Boolean realmGet$isViewed();
    void realmSet$isViewed(Boolean isViewed);
    String realmGet$notificationId();
    void realmSet$notificationId(String notificationId);
    String realmGet$param1();
    void realmSet$param1(String param1);
    String realmGet$param2();
    void realmSet$param2(String param2);
    PostInfo realmGet$postInfo1();
    void realmSet$postInfo1(PostInfo postInfo1);
    PostInfo realmGet$postInfo2();
    void realmSet$postInfo2(PostInfo postInfo2);
    Page realmGet$siteInfo();
    void realmSet$siteInfo(Page siteInfo);
    String realmGet$to();
    void realmSet$to(String to);
    UserInfo realmGet$toInfo();
    void realmSet$toInfo(UserInfo toInfo);
    UserInfo realmGet$userInfo1();
    void realmSet$userInfo1(UserInfo userInfo1);
    UserInfo realmGet$userInfo2();
    void realmSet$userInfo2(UserInfo userInfo2);
}
