/*
 * Stores SDK chat settings, sync timestamps, counters and id lists in one private
 * SharedPreferences file named "EvriLorSDK", reached through a lazily created singleton. The
 * preferences handle is a static field that only init() sets, using the context from SDKManager,
 * so init() must run first. Before it runs, the getters return "", 0 or false, while every setter
 * and clearAll call edit() on the null handle and throw NullPointerException. Each named accessor
 * forwards to a typed helper under a fixed key. Writes go through apply(), so memory changes at
 * once and the disk write happens in the background.
 */
package com.evrilor.chatsdk.messaging.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.pojo.ChatPrivacySetting;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings({"squid:S1192", "squid:S2629"})
public class ChatSharedPreferences {
    private static ChatSharedPreferences instance = null;
    //SharedPrefrence to maintain integers for keys for Document filtering
    private static final String SHRD_DOCUMENT_FILTER_ACTION = "document_filter_action";
    private static final String SYNC_TIME = "SyncTime";
    private static String BLOCKED_IDS = "blockedIds";
    private static String BLOCKED_ME_IDS = "blockedMeIds";
    public static final String AUTO_DOWNLOAD="elyChatAutoDownload";
    public static final String AUTO_SAVE="elyChatAutoSave";
    public static final String FLAG_DELETE_REMOVE_ADMIN_MESSAGE = "deleteRemoveAdminMessage";
    private static String IS_BLOCKED_API_CALLED = "blocked_api_called";
    private static final String SHRD_PREF_KEY_SERVER_TIME_DIFF = "server_time_diff";
    public static final String LOCALLY_DELETED_MESSAGES = "locallyDeletedMessages";
    private static String IS_BOOTSTRAPPED = "isBootstrapped";
    private static final String KEY_INBOX_JOB_DETAILS = "inbox_details";

    //Inbox last sync and contact synced params
    private static final String INBOX_SYNC_TIME = "InboxSyncTime";
    private static final String INBOX_MARKER_SYNC_TIME = "InboxMarkerSyncTime";
    private static final String FLAG_CONTACT_SYNCED = "contactSynced";
    private static final String FLAG_INBOX_LAST_UPDATE = "InboxLastUpdate";
    private static final String FLAG_CHAT_LANDING_TYPE = "chatLandingType";
    private static final String FLAG_LAST_DELETE_TIME = "lastDeleteTime";
    private static final String FLAG_IS_DELETE_MESSAGE = "DeleteMessageUpdate";
    private static final String FLAG_TOTAL_FORWARD_MAM_COUNT = "TotalMessageCount";
    private static final String FLAG_TOTAL_RECEIVED_COUNT = "TotalReceivedCount";
    private static final String SHRD_PREF_KEY_MAX_GROUP_MEMBER_LIMIT = "max_group_member_limit";
    private static String VERSION_CODE = "versionCode";

    // This handle is static, so every caller shares it; it stays null until init() runs.
    private static SharedPreferences sharedPreferences;

    public static ChatSharedPreferences getInstance() {
        if (instance == null) {
            instance = new ChatSharedPreferences();
        }
        return instance;
    }

    public void init() {
        // Calling init() again just replaces the handle with one for the same file name.
        sharedPreferences = SDKManager.Companion.getInstance().getContext().getSharedPreferences("EvriLorSDK", Context.MODE_PRIVATE);
    }

    // Returns 0, boxed, when nothing is stored or init() has not run.
    public Long getTotalForwardMamCount() {
        return getLong(FLAG_TOTAL_FORWARD_MAM_COUNT);
    }

    public void setTotalForwardMamCount(Long totalForwardMamCount) {
        setLong(FLAG_TOTAL_FORWARD_MAM_COUNT, totalForwardMamCount);
    }


    public long getLastDeleteTimeStamp() {
        return getLong(FLAG_LAST_DELETE_TIME);
    }

    public void saveLastDeleteTimeStamp(Long history) {
        setLong(FLAG_LAST_DELETE_TIME, history);
    }

    // time stamp inbox
    public long getLastSyncTime() {
        return getLong(SYNC_TIME);
    }

    public void saveStamp(Long history) {
        setLong(SYNC_TIME, history);
    }

    public void setFlagInboxLastUpdate(boolean state) {
        setBoolean(FLAG_INBOX_LAST_UPDATE, state);
    }

    public boolean getFlagInboxLastUpdate() {
        return getBoolean(FLAG_INBOX_LAST_UPDATE);
    }

    public long getInboxSyncTime() {
        return getLong(INBOX_SYNC_TIME);
    }

    public void setInboxSyncTime(Long value) {
        setLong(INBOX_SYNC_TIME, value);
    }

    public long getInboxMarkerSyncTime() {
        return getLong(INBOX_MARKER_SYNC_TIME);
    }

    public void setInboxMarkerSyncTime(Long value) {
        setLong(INBOX_MARKER_SYNC_TIME, value);
    }

    public boolean getFlagContactSynced() {
        return getBoolean(FLAG_CONTACT_SYNCED);
    }

    public void setFlagContactSynced(boolean value) {
        setBoolean(FLAG_CONTACT_SYNCED, value);
    }

    // blocked ids
    public String getBlockedIds() {
        return getString(BLOCKED_IDS);
    }


    // Returns "" both when the key is absent and before init(), so an empty result cannot tell
    // these two cases apart.
    public String getString(String key) {

        if (sharedPreferences != null) {
            return sharedPreferences.getString(key, "");
        } else {
            return "";
        }
    }

    public void setString(String key, String value) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public Boolean isBlockedAPICalled() {
        return getBoolean(IS_BLOCKED_API_CALLED);
    }

    // Removes every key in this file, including sync times, blocked ids, privacy settings and the
    // group limit, so later reads return their defaults.
    public void clearAll() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public long getServerTimeDiff() {
        return getLong(SHRD_PREF_KEY_SERVER_TIME_DIFF);
    }

    public void setBlockedIds(Set<String> value) {
        // Stores the set as one comma-joined string, for example {"a","b"} becomes "a,b" in set
        // iteration order, and an empty set becomes "". Ids must not contain commas if a later
        // split is to recover them.
        setString(BLOCKED_IDS, TextUtils.join(",", value));
    }

    public void setAutoDownload(ChatPrivacySetting chatPrivacySetting)
    {
        // setAutoSave and getPrivacySetting build the same date pattern. It comes from the default
        // locale through toLocalizedPattern, so writer and reader stay in step only while all
        // three share this pattern and the locale is unchanged.
        String dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:MM:SS'Z'", Locale.getDefault()).toLocalizedPattern();
        GsonBuilder builder = new GsonBuilder().setDateFormat(dateformat);
        Gson gson = builder.create();
        String privacy= gson.toJson(chatPrivacySetting);
        setString(AUTO_DOWNLOAD,privacy);

    }

    public void setAutoSave(ChatPrivacySetting chatPrivacySetting)
    {
        String dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:MM:SS'Z'", Locale.getDefault()).toLocalizedPattern();
        GsonBuilder builder = new GsonBuilder().setDateFormat(dateformat);
        Gson gson = builder.create();
        String privacy= gson.toJson(chatPrivacySetting);
        setString(AUTO_SAVE,privacy);

    }

    // Any key other than AUTO_DOWNLOAD reads the auto-save entry, so "foo" returns the auto-save
    // setting. A null key throws at key.equals.
    public ChatPrivacySetting getPrivacySetting(String key)
    {
        String data;
        if(key.equals(AUTO_DOWNLOAD)) {
            data = getString(AUTO_DOWNLOAD);

        }
        else {
            data = getString(AUTO_SAVE);
        }

        // Returns null when nothing has been stored, for example after clearAll or before init().
        if (!TextUtils.isEmpty(data)) {
            GsonBuilder builder = new GsonBuilder();
            try {
                builder.setDateFormat(new SimpleDateFormat("yyyy-MM-dd'T'HH:MM:SS'Z'", Locale.getDefault()).toLocalizedPattern());
                return builder.create().fromJson(data, ChatPrivacySetting.class);
            } catch (JsonSyntaxException e) {
                return null;
            }
        } else {
            return null;
        }

    }

    public void setIsBootstrapped(int value) {
        setInt(IS_BOOTSTRAPPED, value);
    }



    // Returns 0 when the flag was never set.
    public int getISBOOTSTRAPPED() {
        return getInt(IS_BOOTSTRAPPED);
    }

    // This overload with a Boolean argument is the setter; the one with no arguments is the
    // getter.
    public void isBlockedAPICalled(Boolean state) {
        setBoolean(IS_BLOCKED_API_CALLED, state);
    }

    public String getFlagIsDeleteMessage() {
        return getString(FLAG_IS_DELETE_MESSAGE);
    }

    public void setFlagIsDeleteMessage(String mDeleteMessages) {
        setString(FLAG_IS_DELETE_MESSAGE, mDeleteMessages);
    }

    public int getFlagChatLandingType() {
        return getInt(FLAG_CHAT_LANDING_TYPE);
    }

    public void setFlagChatLandingType(int type) {
        setInt(FLAG_CHAT_LANDING_TYPE, type);
    }

    public Long getTotalReceivedCount() {
        return getLong(FLAG_TOTAL_RECEIVED_COUNT);
    }

    public void setTotalReceivedCount(Long count) {
        setLong(FLAG_TOTAL_RECEIVED_COUNT, count);
    }


    public long getLong(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getLong(key, 0L);
        } else {
            return 0L;
        }
    }

    // The Long is unboxed for putLong, so a null value throws NullPointerException, as does a null
    // Boolean in setBoolean.
    public void setLong(String key, Long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setBlockedMeIds(Set<String> value) {
        setString(BLOCKED_ME_IDS, TextUtils.join(",", value));
    }


    public String getBlockedMeIds() {
        return getString(BLOCKED_ME_IDS);
    }

    public Boolean getBoolean(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getBoolean(key, false);
        } else {
            return false;
        }
    }

    public void setBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    // Tells an absent key apart from a stored 0, which getLong cannot do; returns false before
    // init().
    private boolean contains(String key) {
        if (sharedPreferences == null) {
            return false;
        }
        return sharedPreferences.contains(key);
    }

    // Returns false only when init() has not run. It returns true even if the key was never
    // stored.
    private boolean tryRemove(String key) {
        if (sharedPreferences == null) {
            return false;
        }
        sharedPreferences.edit().remove(key).apply();
        return true;
    }

    public int getInt(String key) {
        if (sharedPreferences != null) {
            return sharedPreferences.getInt(key, 0);
        } else {
            return 0;
        }
    }

    public void setInt(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public int getDocumentFilterAction() {
        return getInt(SHRD_DOCUMENT_FILTER_ACTION);
    }

    public void setDocumentFilterAction(int type) {
        setInt(SHRD_DOCUMENT_FILTER_ACTION, type);
    }

    // Needed because getServerTimeDiff returns 0 both for a stored zero difference and for no
    // value at all.
    public boolean hasServerTimeDiff() {
        return contains(SHRD_PREF_KEY_SERVER_TIME_DIFF);
    }

    public void saveServerTimeDiff(Long history) {
        // This goes through getInstance(), but it writes to the same static handle as this object.
        ChatSharedPreferences.getInstance().setLong(SHRD_PREF_KEY_SERVER_TIME_DIFF, history);
    }

    public boolean tryRemoveServerTimeDiff() {
        return tryRemove(SHRD_PREF_KEY_SERVER_TIME_DIFF);
    }

    public String getLocallyDeletedMessages() {
        return getString(LOCALLY_DELETED_MESSAGES);
    }

    public void setLocallyDeletedMessages(Set<String> value) {
        setString(LOCALLY_DELETED_MESSAGES, TextUtils.join(",", value));
    }

    public String getKeyInboxJobDetails() {
        return getString(KEY_INBOX_JOB_DETAILS);
    }


    public void setKeyInboxJobDetails(String value) {
        setString(KEY_INBOX_JOB_DETAILS, value);
    }

    public void setMaxGroupLimit(int maxGroupLimit) {
        setInt(SHRD_PREF_KEY_MAX_GROUP_MEMBER_LIMIT, maxGroupLimit);
    }

    // A stored 0 and a missing value both give 512. For example, unset returns 512 and a stored
    // 256 returns 256, so 0 cannot be kept as a real limit.
    public int getMaxGroupLimit() {
        int groupLimit = getInt(SHRD_PREF_KEY_MAX_GROUP_MEMBER_LIMIT);
        if(groupLimit==0){
            groupLimit = 512;
        }
        return groupLimit;
    }

    public void setVersionUpdate(int i) {
        setInt(VERSION_CODE, i);
    }

    // Returns 0 when no version code has been saved, or before init().
    public int versionUpdateCheck() {
        return getInt(VERSION_CODE);
    }
}
