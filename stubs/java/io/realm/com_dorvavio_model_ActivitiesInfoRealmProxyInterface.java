/*
 * Stand-in for the interface Realm's annotation processor generates for com.dorvavio.model.ActivitiesInfo.
 */
package io.realm;

import com.dorvavio.model.Page;
import com.dorvavio.model.PostInfo;
import com.dorvavio.model.UserInfo;

public interface com_dorvavio_model_ActivitiesInfoRealmProxyInterface {
    long realmGet$date();
    String realmGet$dateTime();
    int realmGet$eventType();
    String realmGet$from();
    UserInfo realmGet$fromInfo();
    Boolean realmGet$isViewed();
    String realmGet$notificationId();
    String realmGet$param1();
    String realmGet$param2();
    PostInfo realmGet$postInfo1();
    PostInfo realmGet$postInfo2();
    Page realmGet$siteInfo();
    String realmGet$to();
    UserInfo realmGet$toInfo();
    UserInfo realmGet$userInfo1();
    UserInfo realmGet$userInfo2();
    void realmSet$date(long date);
    void realmSet$dateTime(String dateTime);
    void realmSet$eventType(int eventType);
    void realmSet$from(String from);
    void realmSet$fromInfo(UserInfo fromInfo);
    void realmSet$isViewed(Boolean isViewed);
    void realmSet$notificationId(String notificationId);
    void realmSet$param1(String param1);
    void realmSet$param2(String param2);
    void realmSet$postInfo1(PostInfo postInfo1);
    void realmSet$postInfo2(PostInfo postInfo2);
    void realmSet$siteInfo(Page siteInfo);
    void realmSet$to(String to);
    void realmSet$toInfo(UserInfo toInfo);
    void realmSet$userInfo1(UserInfo userInfo1);
    void realmSet$userInfo2(UserInfo userInfo2);
}
