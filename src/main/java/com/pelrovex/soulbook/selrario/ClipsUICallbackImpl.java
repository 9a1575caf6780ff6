/*
 * Bridges the clips module to the app. install registers one shared instance with
 * ClipsCallbackManager, and the module then calls it to load feeds, accounts, tags and themes, to
 * follow, or to open screens. Every request goes through send, a POST to CLIPS_API carrying the
 * clips token. Its answer is parsed with Gson, often written to the clips Realm, and then handed
 * to whatever callbacks ClipsCallbackManager holds at that moment. The followers field mirrors the
 * stored followed list, accounts holds the listed accounts together with that list, and activity
 * backs every navigation, dialog and toast.
 */
package com.pelrovex.soulbook.selrario;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import android.database.Cursor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorvavio.model.User;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.dorvavio.restapi.core.RestNetworkBuilder;
import com.dorvavio.restapi.core.RestNetworkListener;
import com.dorvavio.restapi.error.NetworkError;
import com.dorvavio.restapi.headers.FetchDefaultHeader;
import com.dorvavio.restapi.utils.DomainType;
import com.dorvavio.restapi.utils.RestRequestType;
import com.dorvavio.tokenmanager.TokenProvider;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelrovex.soulbook.constants.AppConstants;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.selrario.app.ClipsCallbackManager;
import com.selrario.app.ClipsType;
import com.selrario.app.audiorecorder.app.main.RecordAudioActivity;
import com.selrario.app.audiorecorder.util.AndroidUtils;
import com.selrario.app.audiorecorder.util.AudioSharedPrefUtil;
import com.selrario.app.database.ChannelsDataProvider;
import com.selrario.app.database.ClipsDataBaseManager;
import com.selrario.app.database.ClipsDataProvider;
import com.selrario.app.database.model.AccountFollowerCombinedData;
import com.selrario.app.database.model.AccountSearchResponse;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.FollowersData;
import com.selrario.app.database.model.TagResponse;
import com.selrario.app.database.model.Theme;
import com.selrario.app.database.model.ThemeResponse;
import com.selrario.app.database.model.UserProfileData;
import com.selrario.app.interfaces.AccountNetworksCallback;
import com.selrario.app.interfaces.ChannelsNetworksCallback;
import com.selrario.app.interfaces.ClipsNetworksCallback;
import com.selrario.app.interfaces.ClipsUICallback;
import com.selrario.app.interfaces.CommonNetworkCallBacks;
import com.selrario.app.interfaces.TagNetworksCallback;
import com.selrario.app.interfaces.UserClipsNetworksCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import in.dorvavio.mobile.R;

/**
 * The app's side of the clips module: its REST calls to the clips service (answers stored in the
 * clips Realm and told to the module's network callbacks) and the moves to the clip screens.
 */
public class ClipsUICallbackImpl implements ClipsUICallback {
    /**
     * Base for every request path below and, with blobs/ appended, for clip image storage.
     */
    private static final String CLIPS_API = "https://social.example/";
    /**
     * Created on the first install and kept for the whole process; later installs only swap the
     * activity.
     */
    private static ClipsUICallbackImpl instance;
    /**
     * Posted from the stored followed list after every follow change or server refresh.
     */
    private final MutableLiveData<List<FollowersData>> followers = new MutableLiveData<>();
    /**
     * Empty until postAccounts first sets it, and the followers source only updates a value that
     * already exists.
     */
    private final MediatorLiveData<AccountFollowerCombinedData> accounts = new MediatorLiveData<>();
    private Activity activity;

    /** Hands the module its callbacks and the signed-in user; each clip screen calls it in onCreate. */
    public static void install(Activity activity) {
        if (instance == null) {
            instance = new ClipsUICallbackImpl();
        }
        instance.activity = activity;
        // Screens that are lifecycle owners take the field back when they resume, so after
        // returning from a later clip screen, navigation starts from the visible one again.
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) {
                    instance.activity = activity;
                }
            });
        }
        AudioSharedPrefUtil.getInstance().init(activity);
        // Mirrors the signed-in user into the module's prefs; with nobody stored, the module's
        // user data is left as it was.
        User user = SharedPreferenceUtil.getInstance().getUser();
        if (user != null) {
            AudioSharedPrefUtil.getInstance().setUserData(new UserProfileData(user.getUserId(), user.getName(), user.getLastName(), user.getMobileNumber(),
                    user.getHandle(), user.getProfilePicture(), user.getUpdateAt()));
        }
        // From here on, the module's requests reach this instance.
        ClipsCallbackManager.getInstance().setClipsCallbackManager(instance);
        ClipsCallbackManager.getInstance().setClipsImageStorage(CLIPS_API + "blobs/");
    }

    @Override
    public void fetchLatestClips(String endKey) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("endKey", endKey);
        // Global feed pages are stored with the type's own name as their key. The feed callback
        // hears success only after the Realm insert finishes, and it is looked up at that moment
        // rather than when the request is sent.
        send("api/Clips/Feed", body, response -> storePage(response, endKey, ClipsType.GLOBAL_CLIPS, ClipsType.GLOBAL_CLIPS.name(),
                clips -> feedCallback().onSuccess()), error -> feedCallback().onError());
    }

    @Override
    public void fetchRegistrationAccounts() {
        // A null lastUserId makes postAccounts replace the listed accounts instead of appending to
        // them.
        getAllAccounts(null, null);
    }

    /** Stores a page of clips ({clips, next}) under key, after those before endKey; then tells stored. */
    private static void storePage(JsonElement response, String endKey, ClipsType type, String key, Consumer<List<ClipsData>> stored) {
        JsonObject page = response.getAsJsonObject();
        List<ClipsData> clips = new Gson().fromJson(page.get("clips"), new TypeToken<List<ClipsData>>() { }.getType());
        // A JSON null next is stored as a null next key.
        String next = page.get("next").isJsonNull() ? null : page.get("next").getAsString();
        // The stored callback receives the parsed clips, not what Realm holds afterwards.
        new ClipsDataProvider().insertClipsData(endKey, type.name(), key, next, clips, () -> stored.accept(clips));
    }

    /** The feed screen that waits for the answer (it registers itself once its views are made). */
    private static ClipsNetworksCallback feedCallback() {
        return ClipsCallbackManager.getInstance().getClipsNetworksCallback();
    }

    @Override
    public void fetchIndividualClips(ClipsType clipsType, String key, String before) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("type", clipsType.name());
        body.put("key", key);
        body.put("endKey", before);
        // Pages of one user's or one tag's clips are stored under clipsType and key. Every
        // registered user-clips callback hears the result, with key passed along so each can tell
        // which list it belongs to.
        send("api/Clips/Individual", body, response -> storePage(response, before, clipsType, key, clips -> {
            for (UserClipsNetworksCallback callback : ClipsCallbackManager.getInstance().getUserClipsNetworksCallback()) {
                callback.onUserClipsSuccess(key, clips);
            }
        }), error -> {
            for (UserClipsNetworksCallback callback : ClipsCallbackManager.getInstance().getUserClipsNetworksCallback()) {
                callback.onUserClipsError();
            }
        });
    }

    @Override
    public void getAccountInfo(String userId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("userId", userId);
        // Parsed straight from the answer and told to every account callback; nothing is stored.
        send("api/Clips/Account", body, response -> {
            ChannelProfileData account = new Gson().fromJson(response, ChannelProfileData.class);
            for (AccountNetworksCallback callback : ClipsCallbackManager.getInstance().getAccountNetworksCallback()) {
                callback.onAccountInfoSuccess(account);
            }
        }, error -> {
            for (AccountNetworksCallback callback : ClipsCallbackManager.getInstance().getAccountNetworksCallback()) {
                callback.onAccountInfoError();
            }
        });
    }

    @Override
    public void getTagInfo(String tagId) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", tagId);
        // Follows the same pattern as getAccountInfo, for a single tag sent under id.
        send("api/Clips/Tag", body, response -> {
            ClipTag tag = new Gson().fromJson(response, ClipTag.class);
            for (TagNetworksCallback callback : ClipsCallbackManager.getInstance().getTagNetworksCallback()) {
                callback.onTagInfoSuccess(tag);
            }
        }, error -> {
            for (TagNetworksCallback callback : ClipsCallbackManager.getInstance().getTagNetworksCallback()) {
                callback.onTagInfoError();
            }
        });
    }

    @Override
    public void followAccount(String userId, boolean fromProfile) {
        follow(userId, true);
    }

    @Override
    public void unFollowAccount(String userId, boolean fromProfile) {
        follow(userId, false);
    }

    @Override
    public void followAccount(List<ChannelProfileData> accounts, boolean fromProfile) {
        // Sends one request per account and none for an empty list; each answer refreshes
        // followers separately.
        for (ChannelProfileData account : accounts) {
            follow(account.getUserId(), true);
        }
    }

    @Override
    public void followTag(String tagId, boolean fromProfile) {
        // Tags use the same request as accounts, so a followed tag id is also stored as a
        // FollowersData row.
        follow(tagId, true);
    }

    @Override
    public void unFollowTag(String tagId, boolean fromProfile) {
        follow(tagId, false);
    }

    /** Follows or unfollows an account or a tag; the stored list of followed ones follows the answer. */
    private void follow(String targetId, boolean follow) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("targetId", targetId);
        body.put("follow", follow);
        send("api/Clips/Follow", body, response -> {
            // On a follow, the target is added as one row and followers is posted once the insert
            // finishes. On an unfollow, the row is deleted and followers is posted right away.
            if (follow) {
                FollowersData followed = new FollowersData();
                followed.setFollowerId(targetId);
                new ChannelsDataProvider().insertFollowersData(Collections.singletonList(followed), this::postFollowers);
            } else {
                new ChannelsDataProvider().deleteChannel(targetId);
                postFollowers();
            }
        }, error -> Toast.makeText(activity, String.valueOf(error), Toast.LENGTH_SHORT).show());
    }

    @Override
    public LiveData<List<FollowersData>> getFollowers() {
        // Returns followers at once, still holding its previous value. A fresh server list then
        // replaces every stored FollowersData row in one transaction and is posted. Failures are
        // ignored, so the old value stays.
        send("api/Clips/Following", new HashMap<>(), response -> {
            List<FollowersData> followed = new Gson().fromJson(response, new TypeToken<List<FollowersData>>() { }.getType());
            ClipsDataBaseManager.getInstance().getRealm().executeTransaction(realm -> {
                realm.delete(FollowersData.class);
                realm.insertOrUpdate(followed);
            });
            postFollowers();
        }, null);
        return followers;
    }

    private void postFollowers() {
        // setValue must run on the main thread, which is where send delivers its answers.
        followers.setValue(new ChannelsDataProvider().getFollowingAccountsData());
    }

    @Override
    public void getFollowersFromDB(CommonNetworkCallBacks callBacks) {
        // Answers synchronously from Realm, without any request.
        callBacks.onSuccess(new ChannelsDataProvider().getFollowingAccountsData());
    }

    @Override
    public LiveData<AccountFollowerCombinedData> getAccountFollowerFromDB() {
        // removeSource comes first because MediatorLiveData rejects adding the same source again
        // with a new observer. Each call therefore keeps exactly one observer, and it also
        // refreshes followers from the server.
        accounts.removeSource(followers);
        accounts.addSource(getFollowers(), followed -> {
            // Until an account page has been posted there is nothing to merge into, so follower
            // updates are dropped. setValue with the same object is what notifies observers.
            if (accounts.getValue() != null) {
                accounts.getValue().setFollowersData(followed);
                accounts.setValue(accounts.getValue());
            }
        });
        return accounts;
    }

    @Override
    public void getAllAccounts(String lastUserId, Long lastRank) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("lastUserId", lastUserId);
        // A non-null lastUserId marks a scroll, so the answer is appended to the accounts already
        // listed.
        send("api/Clips/Accounts", body, response -> postAccounts(response, lastUserId != null, null), error -> channelsError());
    }

    @Override
    public void searchAccounts(String searchTerm, String searchBy, ChannelProfileData lastItem) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("query", searchTerm);
        body.put("searchBy", searchBy);
        // A null lastItem starts a new search; otherwise its id pages onward and the answer is
        // appended. The search term reaches the list as its searchKey.
        body.put("lastUserId", lastItem != null ? lastItem.getUserId() : null);
        send("api/Clips/Search", body, response -> postAccounts(response, lastItem != null, searchTerm), error -> channelsError());
    }

    /** Tells the list screen, then shows the page after those listed before (scroll) or alone, with the followed ones. */
    private void postAccounts(JsonElement response, boolean scroll, String searchKey) {
        AccountSearchResponse page = new Gson().fromJson(response, AccountSearchResponse.class);
        List<ChannelProfileData> listed = new ArrayList<>();
        // With 20 accounts listed and a scroll page of 10, the new value holds 30, while the
        // callback gets only the 10.
        if (scroll && accounts.getValue() != null) {
            listed.addAll(accounts.getValue().getChannelProfileData().getChannelProfileDataList());
        }
        listed.addAll(page.getAccounts());
        ChannelsNetworksCallback callback = ClipsCallbackManager.getInstance().getChannelsNetworksCallback();
        if (callback != null) {
            callback.onSuccess(page.getAccounts());
        }
        AccountFollowerCombinedData data = new AccountFollowerCombinedData();
        // A null moreData counts as false.
        data.setChannelProfileData(new AccountFollowerCombinedData.ChannelProfileList(listed, scroll, Boolean.TRUE.equals(page.getMoreData()), searchKey));
        // The followed list is read fresh from Realm each time, so every posted value carries the
        // current follows.
        data.setFollowersData(new ChannelsDataProvider().getFollowingAccountsData());
        accounts.setValue(data);
    }

    private static void channelsError() {
        // With no callback registered, the failure goes unheard.
        ChannelsNetworksCallback callback = ClipsCallbackManager.getInstance().getChannelsNetworksCallback();
        if (callback != null) {
            callback.onError();
        }
    }

    @Override
    public List<ChannelProfileData> fetchUsersFromContactDB(String searchKey) {
        List<ChannelProfileData> found = new ArrayList<>();
        // Reads the chat SDK's Room contacts table directly. It matches searchKey anywhere in the
        // contact name, sorts by that name, and binds the term as a parameter. The cursor closes
        // with the try block even if reading throws.
        try (Cursor cursor = SDKManager.Companion.getInstance().getRoomDBInstance().getOpenHelper().getReadableDatabase().query(
                "SELECT id, userProfile_contactName, userProfile_platform_name FROM phone_contact_tbl WHERE id != '' AND userProfile_contactName LIKE ?"
                        + " ORDER BY userProfile_contactName", new Object[]{"%" + searchKey + "%"})) {
            while (cursor.moveToNext()) {
                // Column 0 is the id, column 1 the phone book name and column 2 the platform name,
                // which becomes the account's name.
                ChannelProfileData contact = new ChannelProfileData(cursor.getString(0));
                contact.setContactName(cursor.getString(1));
                contact.setName(cursor.getString(2));
                found.add(contact);
            }
        }
        return found;
    }

    @Override
    public void reportUserFlow(String profileJson) {
        // Needs install to have set activity first. The profile JSON is passed on untouched as
        // SCREEN_DATA.
        activity.startActivity(new Intent(activity, ReportClipsActivity.class).putExtra("SCREEN_DATA", profileJson));
    }

    @Override
    public void likeClip(ClipsData clipsData) {
        // Sends unlike for a clip already liked and like otherwise. Realm changes only after the
        // server answers.
        react(clipsData.getActivityId(), clipsData.isLiked() ? "unlike" : "like", "like");
    }

    @Override
    public void updateClipsPlayedReaction(String activityId) {
        // Reports a play, which is stored locally with the status listen.
        react(activityId, "listen", "listen");
    }

    private void react(String activityId, String reaction, String status) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("activityId", activityId);
        body.put("reaction", reaction);
        // Failures are ignored, so the local clip changes only when the server accepts the
        // reaction.
        send("api/Clips/React", body, response -> new ClipsDataProvider().updateClipsReaction(activityId, status), null);
    }

    @Override
    public void checkClipsStatus(int clipsId, CommonNetworkCallBacks callBacks) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("id", clipsId);
        // The raw JSON text reaches onSuccess, and onFailure gets the error message or null.
        send("api/Clips/Status", body, response -> callBacks.onSuccess(response.toString()), callBacks::onFailure);
    }

    @Override
    public void getThemes(CommonNetworkCallBacks callBacks) {
        send("api/Clips/Themes", new HashMap<>(), response -> {
            ThemeResponse themes = new Gson().fromJson(response, ThemeResponse.class);
            // Replaces every stored theme and tag in one transaction. Each tag is stamped with its
            // theme's id before insert, because the answer groups tags per theme rather than
            // marking them. callBacks hears only after the transaction has run.
            ClipsDataBaseManager.getInstance().getRealm().executeTransaction(realm -> {
                realm.delete(Theme.class);
                realm.delete(ClipTag.class);
                realm.insertOrUpdate(themes.getThemes());
                for (TagResponse tags : themes.getTagsPerTheme()) {
                    for (ClipTag tag : tags.getTags()) {
                        tag.setThemeId(tags.getThemeId());
                    }
                    realm.insertOrUpdate(tags.getTags());
                }
            });
            callBacks.onSuccess(themes);
        }, callBacks::onFailure);
    }

    @Override
    public boolean isMicAvailable() {
        int mode = ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getMode();
        // The mic counts as busy during a phone call or a communication session such as VoIP;
        // every other audio mode leaves it free.
        return mode != AudioManager.MODE_IN_CALL && mode != AudioManager.MODE_IN_COMMUNICATION;
    }

    @Override
    public void showVoiceRecorder(String screenName) {
        // screenName rides along to the recorder as NAVIGATION.
        activity.startActivity(new Intent(activity, RecordAudioActivity.class).putExtra("NAVIGATION", screenName));
    }

    @Override
    public void goToProfile() {
        activity.startActivity(new Intent(activity, ChannelProfileActivity.class));
    }

    @Override
    public void showGlobalFeed() {
        activity.startActivity(new Intent(activity, GlobalClipsFeedActivity.class));
    }

    @Override
    public void showChannelClips(String profileJson) {
        // Marked with SCREEN_CODE USER_CLIPS, alongside the profile JSON.
        activity.startActivity(new Intent(activity, ChannelClipsFeedActivity.class)
                .putExtra("SCREEN_CODE", AppConstants.USER_CLIPS).putExtra("SCREEN_DATA", profileJson));
    }

    @Override
    public void showHashTagFeeds(ClipTag clipTag) {
        activity.startActivity(new Intent(activity, HashTagClipsFeedActivity.class).putExtra("SCREEN_DATA", new Gson().toJson(clipTag)));
    }

    @Override
    public void showDeleteOption(ClipsData clipsData) {
        // Nothing is sent until the delete button is pressed. The server is addressed by activity
        // id and the local clip by its id, and the local clip is removed only after success.
        new AlertDialog.Builder(activity).setMessage(R.string.delete_clip_confirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    HashMap<String, Object> body = new HashMap<>();
                    body.put("activityId", clipsData.getActivityId());
                    send("api/Clips/Delete", body, response -> new ClipsDataProvider().deleteClip(clipsData.getId(), null), null);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void showShareOptions(ClipsData clipsData, String languages) {
        // The shared text is the description, the languages and the player reference on three
        // lines.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, clipsData.getDescription() + "\n" + languages + "\n" + clipsData.getPlayerRef());
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share_clip)));
        // The share reaction is sent as soon as the chooser opens, whether or not a target is then
        // picked.
        react(clipsData.getActivityId(), "share", "share");
    }

    /** A POST to the clips service; the answer (or the error) comes back on the main thread. */
    private void send(String path, HashMap<String, Object> body, Consumer<JsonElement> onSuccess, Consumer<Object> onError) {
        // Every request carries default headers built from the clips domain token, which is
        // fetched anew on each call.
        new RestNetworkBuilder().setRequestType(RestRequestType.POST)
                .setHeaderParams(FetchDefaultHeader.INSTANCE.buildHeaders(TokenProvider.INSTANCE.getTokenString(DomainType.CLIPS)))
                .setBaseUrl(CLIPS_API).setUrl(path).setBodyParams(body)
                .execute(new RestNetworkListener() {
                    @Override
                    public void onSuccess(JsonElement response, int requestCode) {
                        AndroidUtils.runOnUIThread(() -> onSuccess.accept(response));
                    }

                    @Override
                    public void onError(NetworkError error) {
                        // With no onError the failure is dropped; otherwise only the message, or
                        // null, is passed on, not the NetworkError itself.
                        if (onError != null) {
                            AndroidUtils.runOnUIThread(() -> onError.accept(error.getError() != null ? error.getError().getMessage() : null));
                        }
                    }
                });
    }
}
