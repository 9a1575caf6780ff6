/*
 * The methods fall into three groups. Requests give their answer later, through a
 * CommonNetworkCallBacks argument or the network callback interfaces. Reads return LiveData or a
 * list at once. Navigation calls ask the host to open one of its screens and take what that screen
 * needs, such as a clip, a tag or a profile as JSON.
 */
package com.selrario.app.interfaces;

import androidx.lifecycle.LiveData;

import com.selrario.app.ClipsType;
import com.selrario.app.database.model.AccountFollowerCombinedData;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.database.model.ClipTag;
import com.selrario.app.database.model.ClipsData;
import com.selrario.app.database.model.FollowersData;

import java.util.List;

/**
 * What the host app does for the clips screens: the REST work (the answers land in the clips
 * Realm stores and are told to the network callbacks) and the moves to the app's own screens.
 */
public interface ClipsUICallback {
    /**
     * Only a key for paging is passed. The answer comes back by the route the host uses for the
     * global feed, not as a return value.
     */
    void fetchLatestClips(String endKey);

    /** The accounts a new user is offered to follow; told to the channels callback. */
    void fetchRegistrationAccounts();

    /**
     * The feed is chosen by clipsType and key, and before marks the point to page back from.
     */
    void fetchIndividualClips(ClipsType clipsType, String key, String before);

    void getAccountInfo(String userId);

    void getTagInfo(String tagId);

    /**
     * Two overloads follow accounts: one by id, or a list of profiles at once. fromProfile is
     * passed through in both.
     */
    void followAccount(String userId, boolean fromProfile);

    void unFollowAccount(String userId, boolean fromProfile);

    void followAccount(List<ChannelProfileData> accounts, boolean fromProfile);

    void followTag(String tagId, boolean fromProfile);

    void unFollowTag(String tagId, boolean fromProfile);

    /** The accounts and tags the user follows, fetched again on each call. */
    LiveData<List<FollowersData>> getFollowers();

    /**
     * Unlike getFollowers, the answer comes once through callBacks rather than as LiveData.
     */
    void getFollowersFromDB(CommonNetworkCallBacks callBacks);

    /** The accounts listed so far (from getAllAccounts or searchAccounts) with the followed ones. */
    LiveData<AccountFollowerCombinedData> getAccountFollowerFromDB();

    /** The next page of all accounts after the one named (null: the first page). */
    void getAllAccounts(String lastUserId, Long lastRank);

    /** Accounts whose name (searchBy "Name") or handle ("Handle") holds searchTerm, after lastItem when paging. */
    void searchAccounts(String searchTerm, String searchBy, ChannelProfileData lastItem);

    /** The user's phone contacts on the app whose contact name holds searchKey. */
    List<ChannelProfileData> fetchUsersFromContactDB(String searchKey);

    void reportUserFlow(String profileJson);

    void likeClip(ClipsData clipsData);

    void updateClipsPlayedReaction(String activityId);

    /**
     * The clip is named by its int id, and the result comes back through onSuccess or onFailure of
     * callBacks.
     */
    void checkClipsStatus(int clipsId, CommonNetworkCallBacks callBacks);

    /** The hashtag themes and their hashtags, stored for the hashtag sheet. */
    void getThemes(CommonNetworkCallBacks callBacks);

    /**
     * Answered at once, unlike the request methods around it.
     */
    boolean isMicAvailable();

    void showVoiceRecorder(String screenName);

    void goToProfile();

    void showGlobalFeed();

    /**
     * Takes the profile as JSON, as reportUserFlow does.
     */
    void showChannelClips(String profileJson);

    void showHashTagFeeds(ClipTag clipTag);

    void showDeleteOption(ClipsData clipsData);

    void showShareOptions(ClipsData clipsData, String languages);
}
