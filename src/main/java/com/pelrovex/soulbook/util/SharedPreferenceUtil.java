/*
 * Stores app settings and signed-in user data as key-value pairs through the inherited put and get
 * helpers, reached through one lazily created instance. Objects such as the user, the last
 * registered user, story viewers and tag sections are turned into Gson JSON when stored and parsed
 * back when read. A static SharedPreferences handle, set by loadPreferences, is used only for the
 * full wipe, so loadPreferences must run before resetAppData. The two update-popup methods share a
 * count key and a version key to limit how often the popup shows for each version.
 */
package com.pelrovex.soulbook.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorvavio.Utils.SharedPrefUtils;
import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.feedpost.model.TaggedFriendsModel;
import com.pelrovex.soulbook.plugins.analytics.AnalyticsManager;
import com.pelrovex.soulbook.stories.model.StoryViewDetailsResponse;

import java.util.Date;
import java.util.List;

public class SharedPreferenceUtil extends SharedPrefUtils {

    /**
     * The single shared instance, created on the first call to getInstance2 or getInstance.
     */
    private static SharedPreferenceUtil instance2;
    /**
     * In-memory copy of the stored story viewers. It is filled only by setStoryViewDetails or
     * loadStoryViewDetails, not on construction.
     */
    private StoryViewDetailsResponse storyViewDetails;
    /**
     * Static raw preferences handle. It stays null until loadPreferences runs, and only
     * clearPreferences reads it.
     */
    private static SharedPreferences preferences;

    /**
     * Holds the language index that LocaleUtils maps to a locale code: 1 gives hi, 2 gives es, and
     * any unmapped value gives en.
     */
    private final String radioButtonIndexKey = "SAVED_RADIO_BUTTON_INDEX";
    private final String chatWallpaperNameKey = "chat_wallpaper_name";
    /**
     * Together with the version key below, counts how many showings of the update popup were
     * recorded for one version.
     */
    private static String updatePopupCountKey = "firebase_update_popup_count";
    private static String updatePopupVersionKey = "firebase_update_popup_version";
    private final String updateLangKey = "UpdateLang";
    private final String aggregateConnectionsKey = "Aggregate_Connections";

    private SharedPreferenceUtil() {

    }

    /**
     * @apiNote Clears the sharedPreferences
     */
    private void clearPreferences() {
        // Wipes every key in the file in one edit. apply writes asynchronously, and firstlaunch is
        // then written back as true.
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.clear();
        preferencesEditor.apply();
        putBoolean("firstlaunch", Boolean.TRUE);
    }

    public static SharedPreferenceUtil getInstance2() {
        if (instance2 == null) {
            instance2 = new SharedPreferenceUtil();
        }
        return instance2;
    }

    public static SharedPreferenceUtil getInstance() {
        return getInstance2();
    }

    public void setStoragePermission(boolean permitted) {
        putBoolean("storage_permission", permitted);
    }

    /**
     * @param user save user object to shared preference.
     */
    @Override
    public void saveUser(Profile user) {
        // Analytics receives the id and name before the profile is stored as JSON under the user
        // key, which getUser and getProfile both read.
        AnalyticsManager.getInstance().setUserDetails(user.getUserId(), user.getFullName());
        Gson gson = new Gson();
        String json = gson.toJson(user);
        putString("user", json);
    }

    /**
     * @apiNote Clears stored data while keeping the selected language
     */
    public void resetAppData() {
        // Read before clearing because the clears below erase it. It is written back last so the
        // chosen language survives a reset.
        int radioIndex = getInstance2().getRadioButtonIndex();
        SharedPrefUtils.getInstance().clear();
        clearPreferences();
        // After the wipe, first launch and deep link viewed are set to true and the auto-start
        // preference is set to 1.
        getInstance2().setFirstLaunch();
        getInstance2().setDeepLinkViewed();
        getInstance2().setAutoStartPreference(1);
        getInstance2().setRadioButtonIndex(radioIndex);
        ContactSyncAlert.getInstance().setShown(false);
    }

    /**
     * Each call records one more showing for this version, and a different version restarts the
     * count. Example: with version 40 and count 2 stored, calling with 40 gives count 3, while
     * calling with 41 gives count 1 and stores 41.
     */
    public void recordUpdatePopupVersion(long version) {
        int version_count = getInt(updatePopupCountKey);
        long current_version = getLong(updatePopupVersionKey);
        if (current_version != version) {
            version_count = 1;
            putInt(updatePopupCountKey, version_count);
            putLong(updatePopupVersionKey, version);
        } else {
            version_count++;
            putInt(updatePopupCountKey, version_count);
        }
    }

    public String getChatWallpaperName() {
        return getString(chatWallpaperNameKey);
    }

    public boolean hasContactSyncPermission() {
        return getBooleanOrDefault("contact_sync_permission", false);
    }

    public String getDeviceId() {
        return getString("device_id");
    }

    public String getFcmToken() {
        return getString("fcm_token");
    }

    public boolean isDeepLinkViewed() {
        return getBoolean("deep_link_viewed");
    }

    public boolean isFirstLaunch() {
        return getBoolean("firstlaunch");
    }

    public int getRadioButtonIndex() {
        return getInt(radioButtonIndexKey);
    }

    public User getLastRegisteredUser() {
        String user = getString("Last_Registered_User");
        // Empty or missing JSON returns null instead of being parsed.
        if (!TextUtils.isEmpty(user)) {
            return new Gson().fromJson(user, User.class);
        }
        return null;
    }

    public String getRejectedRoomId() {
        return getString("rejected_room_id");
    }

    public String getRefreshToken() {
        return getString("refresh_token");
    }

    public boolean isExternalFileShared() {
        return getBooleanOrDefault("external_file_shared", false);
    }

    public boolean hasStoragePermission() {
        return getBooleanOrDefault("storage_permission", false);
    }

    public int getStoredAppVersion() {
        return getInt("Stored_App_Version");
    }

    public boolean isLanguageUpdated() {
        return getBoolean(updateLangKey);
    }

    public void loadPreferences() {
        preferences = SharedPrefUtils.getInstance().getPrefs();
    }

    public boolean isCallLogShown() {
        return getBooleanOrDefault("is_call_log_shown", false);
    }

    public boolean isForceLogoutFlow() {
        return getBooleanOrDefault("IS_FORCE_LOGOUT_FLOW", false);
    }

    @Override
    public void clear() {
        // Only the user token is nulled here; the stored user and all other keys remain. A full
        // wipe goes through resetAppData.
        putString("user_token", null);
    }

    public Boolean isSmsAutoRead() {
        return getBoolean("SMS_AUTO_READ");
    }

    public boolean isUpgradeContactSyncCompleted() {
        return getBoolean("UPGRADE_CONTACT_SYNC_COMPLETED");
    }

    public void setLanguageUpdated(boolean isUpdated) {
        putBoolean(updateLangKey, isUpdated);
    }

    public void saveUpdatePopupLastShown() {
        Date date = new Date();
        // Stored as milliseconds since the epoch at the moment of the call.
        long millis = date.getTime();
        putLong("update_popup_last_shown", millis);
    }

    public void setAutoStartPreference(int key) {
        putInt("AUTO_START_PREFERENCE", key);
    }

    public void setCallLogShown(boolean shown) {
        putBoolean("is_call_log_shown", shown);
    }

    public void setChatPushToken(String token) {
        putString("Chat_Push_Token", token);
    }

    public void setChatWallpaperName(String chatWallpaperName) {
        // A null name is ignored, so the previously saved wallpaper stays in place.
        if (chatWallpaperName!=null)
        putString(chatWallpaperNameKey,chatWallpaperName);
    }

    public void setDeviceId(String deviceId) {
        putString("device_id", deviceId);
    }

    public void setFcmToken(String fcmToken) {
        putString("fcm_token", fcmToken);
    }

    public void setForceLogoutFlow(boolean isForceLogoutFlow) {
        putBoolean("IS_FORCE_LOGOUT_FLOW", isForceLogoutFlow);
    }

    public void setDeepLinkViewed() {
        putBoolean("deep_link_viewed", true);
    }

    public void setFeedVideoMute(boolean flag) {
        putBoolean("FEED_VIDEO_MUTE", flag);
    }

    public void setFirstLaunch() {
        putBoolean("firstlaunch", true);
    }

    /**
     * @return user object
     */
    @Override
    public User getUser() {
        String user = getString("user");
        // Parses the same user JSON that both saveUser overloads write, and returns null when
        // nothing is stored.
        if (!TextUtils.isEmpty(user)) {
            return new Gson().fromJson(user, User.class);
        }
        return null;
    }

    public void setSmsAutoRead(Boolean isAutoRegister) {
        putBoolean("SMS_AUTO_READ", isAutoRegister);
    }

    public void setRadioButtonIndex(int index) {
        putInt(radioButtonIndexKey, index);
    }

    public void setLastRegisteredUser(User user) {
        putString("Last_Registered_User", new Gson().toJson(user));
    }

    public void setRefreshToken(String refreshToken) {
        putString("refresh_token", refreshToken);
    }

    public void setRejectedRoomId(String roomId) {
        putString("rejected_room_id", roomId);
    }

    public void setExternalFileShared(boolean shared) {
        putBoolean("external_file_shared", shared);
    }

    public void setStoredAppVersion(int appVersion) {
        putInt("Stored_App_Version", appVersion);
    }

    public void setUpgradeContactSyncCompleted() {
        putBoolean("UPGRADE_CONTACT_SYNC_COMPLETED", Boolean.TRUE);
    }

    /**
     * @param user save user object to shared preference.
     */
    public void saveUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        putString("user", json);
        // Unlike the Profile overload, analytics is updated after the JSON is written.
        AnalyticsManager.getInstance().setUserDetails(user.getUserId(), user.getFullName());
    }

    public void setVerifiedOtp(boolean verifiedOtp) {
        putBoolean("verified_otp", verifiedOtp);
    }

    public boolean shouldShowUpdatePopup(long version) {
        int version_count = getInt(updatePopupCountKey);
        long current_version = getLong(updatePopupVersionKey);
        // Works with recordUpdatePopupVersion: the popup shows whenever the version differs from
        // the stored one, and otherwise only while fewer than 3 showings are recorded. Example:
        // with version 41 and count 3 stored, asking for 41 gives false and asking for 42 gives
        // true.
        return current_version != version || version_count < 3;
    }


    public void setContactSyncPermission(boolean contactSyncPermission) {
        putBoolean("contact_sync_permission", contactSyncPermission);
    }

    /**
     * Whether a story is being made (set when the camera opens for one, cleared when it is sent).
     */
    public void setStoryFlag(boolean storyFlag) {
        putBoolean("story_flag", storyFlag);
    }

    public Profile getProfile() {
        String user = getString("user");
        // Reads the same user key as getUser but parses it into a Profile; an empty value gives
        // null.
        return TextUtils.isEmpty(user) ? null : new Gson().fromJson(user, Profile.class);
    }

    /**
     * Whether the stories row should be fetched again (a story was seen to its end or deleted).
     */
    public void setRefreshStories(boolean refresh) {
        putBoolean("refresh_stories", refresh);
    }

    public void setStoriesUpdated(boolean updated) {
        putBoolean("stories_updated", updated);
    }

    /**
     * Who viewed the story shown last, kept for the viewers screen.
     */
    public void setStoryViewDetails(StoryViewDetailsResponse details) {
        // The cache and the stored JSON change together, so null details clear the cache and pass
        // null to putString.
        storyViewDetails = details;
        putString("story_view_details", details == null ? null : new Gson().toJson(details));
    }

    public void loadStoryViewDetails() {
        // Restores the cache from storage, for example after a restart. Gson returns null when no
        // JSON is stored.
        storyViewDetails = new Gson().fromJson(getString("story_view_details"), StoryViewDetailsResponse.class);
    }

    public StoryViewDetailsResponse getStoryViewDetails() {
        // Returns only the in-memory copy, so the value stays null until setStoryViewDetails or
        // loadStoryViewDetails has run.
        return storyViewDetails;
    }

    public void resetStoryViewDetails() {
        // Clears both the cache and the stored value through setStoryViewDetails.
        setStoryViewDetails(null);
    }

    /**
     * The signed-in user's full name, or null before one is stored.
     */
    public String getUserName() {
        User user = getUser();
        // Null when no user JSON is stored.
        return user == null ? null : user.getFullName();
    }

    /** The tag picker's sections, kept so the composer can show them again. */
    public void saveTaggedFriendsList(List<TaggedFriendsModel> sections) {
        // All sections are stored as a single Gson JSON string under the taggedFriendsList key.
        putString("taggedFriendsList", new Gson().toJson(sections));
    }
}
