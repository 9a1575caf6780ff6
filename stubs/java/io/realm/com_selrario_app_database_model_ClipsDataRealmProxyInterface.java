/*
 * Stand-in for the interface Realm's annotation processor generates for com.selrario.app.database.model.ClipsData:
 * one getter and setter per stored field.
 */
package io.realm;

import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.ClipImage;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.LanguageId;

public interface com_selrario_app_database_model_ClipsDataRealmProxyInterface {
    Boolean realmGet$isDeleted();
    ChannelProfileData realmGet$channelProfileData();
    ClipImage realmGet$clipImage();
    Long realmGet$lastUpdate();
    Long realmGet$postedTimeStamp();
    RealmList<ClipTag> realmGet$tags();
    RealmList<LanguageId> realmGet$languages();
    String realmGet$activityId();
    String realmGet$description();
    String realmGet$likeReactionId();
    String realmGet$playerRef();
    String realmGet$userId();
    boolean realmGet$isBuffering();
    boolean realmGet$isPlayed();
    boolean realmGet$isPlaying();
    boolean realmGet$liked();
    int realmGet$id();
    long realmGet$channelId();
    long realmGet$currentProgress();
    long realmGet$duration();
    long realmGet$likeCount();
    long realmGet$playCount();
    long realmGet$shareCount();
    long realmGet$sortingPosition();
    void realmSet$activityId(String activityId);
    void realmSet$channelId(long channelId);
    void realmSet$channelProfileData(ChannelProfileData channelProfileData);
    void realmSet$clipImage(ClipImage images);
    void realmSet$currentProgress(long currentProgress);
    void realmSet$description(String description);
    void realmSet$duration(long duration);
    void realmSet$id(int id);
    void realmSet$isBuffering(boolean isBuffering);
    void realmSet$isDeleted(Boolean isDeleted);
    void realmSet$isPlayed(boolean isPlayed);
    void realmSet$isPlaying(boolean isPlaying);
    void realmSet$languages(RealmList<LanguageId> languages);
    void realmSet$lastUpdate(Long lastUpdate);
    void realmSet$likeCount(long likeCount);
    void realmSet$likeReactionId(String likeReactionId);
    void realmSet$liked(boolean liked);
    void realmSet$playCount(long playCount);
    void realmSet$playerRef(String playerRef);
    void realmSet$postedTimeStamp(Long postedTimeStamp);
    void realmSet$shareCount(long shareCount);
    void realmSet$sortingPosition(long sortingPosition);
    void realmSet$tags(RealmList<ClipTag> tags);
    void realmSet$userId(String userId);
}
