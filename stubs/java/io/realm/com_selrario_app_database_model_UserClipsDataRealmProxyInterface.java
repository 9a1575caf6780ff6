/*
 * Stand-in for the interface Realm's annotation processor generates for com.selrario.app.database.model.UserClipsData:
 * one getter and setter per stored field.
 */
package io.realm;

import com.selrario.app.database.model.ChannelProfileData;

public interface com_selrario_app_database_model_UserClipsDataRealmProxyInterface {
    Boolean realmGet$isDeleted();
    ChannelProfileData realmGet$channelProfileData();
    Long realmGet$lastUpdate();
    Long realmGet$postedTimeStamp();
    RealmList realmGet$languages();
    String realmGet$activityId();
    String realmGet$description();
    String realmGet$playerRef();
    String realmGet$userId();
    boolean realmGet$isBuffering();
    boolean realmGet$isPlayed();
    boolean realmGet$isPlaying();
    int realmGet$id();
    long realmGet$channelId();
    long realmGet$currentProgress();
    long realmGet$duration();
    long realmGet$likeCount();
    long realmGet$playCount();
    long realmGet$shareCount();
    long realmGet$sortingPosition();
    void realmSet$activityId(String value);
    void realmSet$channelId(long value);
    void realmSet$channelProfileData(ChannelProfileData value);
    void realmSet$currentProgress(long value);
    void realmSet$description(String value);
    void realmSet$duration(long value);
    void realmSet$id(int value);
    void realmSet$isBuffering(boolean value);
    void realmSet$isDeleted(Boolean value);
    void realmSet$isPlayed(boolean value);
    void realmSet$isPlaying(boolean value);
    void realmSet$languages(RealmList value);
    void realmSet$lastUpdate(Long value);
    void realmSet$likeCount(long value);
    void realmSet$playCount(long value);
    void realmSet$playerRef(String value);
    void realmSet$postedTimeStamp(Long value);
    void realmSet$shareCount(long value);
    void realmSet$sortingPosition(long value);
    void realmSet$userId(String value);
}
