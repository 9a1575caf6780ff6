/*
 * Builds the story tray: one Friend row for the user's own stories and one row per friend, each
 * holding that person's stories. Profile lists arrive through onProfilesLoaded or the by-id
 * receiver. Friend rows need user summaries, which are taken from ProfileSummariesRepository when
 * all of them are cached, or are otherwise requested from the contact sync service, whose
 * broadcast reaches UserSummaryBroadcastReciever. Rows collect in friendsById, and
 * onStoriesChanged then replaces every stored Friend in Realm with them and hands them to the
 * listener. The register methods must run before results arrive.
 */
package com.pelrovex.soulbook.stories.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dorvavio.Utils.Logger;
import com.dorvavio.Utils.RealmInstanceCounter;
import com.dorvavio.model.ConnectionStory;
import com.dorvavio.model.MyStory;
import com.dorvavio.model.Profile;
import com.dorvavio.model.User;
import com.dorvavio.providers.ProfileSummariesRepository;
import com.dorvavio.services.ApiResultReceiver;
import com.dorvavio.services.ContactSyncService;
import com.dorvavio.services.MomentsService;
import com.dorvavio.services.initiators.ContactSyncRequestInitiator;
import com.dorvavio.services.initiators.MomentsServiceRequestInitiator;
import com.pelrovex.soulbook.Converter;
import com.pelrovex.soulbook.base.BasePresenter;
import com.pelrovex.soulbook.stories.listeners.ProfileListener;
import com.pelrovex.soulbook.stories.model.Friend;
import com.pelrovex.soulbook.stories.model.MyProfile;
import com.pelrovex.soulbook.stories.model.Story;
import com.pelrovex.soulbook.stories.model.Stream;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import in.dorvavio.mobile.R;

import io.realm.Realm;
import io.realm.RealmList;
import io.swagger.client.JsonUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class MyStoryPresenter extends BasePresenter {

    /**
     * loadFriends also calls this receiver directly when every summary is cached, so it must be
     * registered before friend profiles load.
     */
    private UserSummaryBroadcastReciever userSummaryReceiver;
    private GetStoryByIdReceiver storyByIdReceiver;
    private ProfileListener listener;
    private Activity activity;

    /**
     * Own stories in arrival order; the set drops any profile equal to one it already holds.
     */
    private LinkedHashSet<MyProfile> myProfiles = new LinkedHashSet<>();
    private LinkedHashSet<MyProfile> friendProfiles = new LinkedHashSet<>();
    /**
     * Ids of friends that have stories, each listed once. It is cleared together with
     * friendProfiles so that loadFriends rebuilds it from scratch.
     */
    private ArrayList<String> friendUserIds = new ArrayList<>();

    /**
     * Rows keyed by user id in insertion order, so a rebuilt person replaces their earlier row
     * instead of adding a second one. The own row's key is null when no user id is stored.
     */
    private LinkedHashMap<String, Friend> friendsById = new LinkedHashMap<>();


    public MyStoryPresenter(ProfileListener listener, Activity activity) {
        super(listener);
        this.listener = listener;
        this.activity = activity;

    }

    private void loadFriends() {

        // Profiles with an empty user id are skipped, and the contains check keeps each id once
        // even when a friend has several stories.
        for (MyProfile profile : friendProfiles) {
            if (profile != null && !profile.getUserId().isEmpty()) {
                if (!friendUserIds.contains(profile.getUserId()))
                    friendUserIds.add(profile.getUserId());
            }
        }
        Logger.d("allMyStories FriendProfile ---> " + friendUserIds.size());
        // After detach the activity is null, so nothing is fetched.
        if (activity != null) {

            /* flow 1 if data is already available */
            List<User> alreadyAvailableList = new ProfileSummariesRepository().getUserSummaries(friendUserIds);

            // Compares the cached count with the id count. With 5 ids and 3 cached summaries the
            // service is asked for all 5; with 5 of 5 cached, the cached list is processed at
            // once.
            if (alreadyAvailableList == null || alreadyAvailableList.size() < friendUserIds.size()) {

                /* flow 2 if data is not available completely */
                ContactSyncRequestInitiator initiator = new ContactSyncRequestInitiator(activity);
                initiator.requestUserSummaries(friendUserIds);
            } else {
                /* flow 3, all data is already available, process it directly */
                userSummaryReceiver.onSuccess(alreadyAvailableList);
            }

        }
    }

    /**
     * Turns each user summary into a Friend row and attaches every friend profile whose user id
     * matches it, ignoring case. The loop returns at the first summary without a user id, so later
     * summaries are not built. Rows are stored only while friendProfiles is non-empty.
     */
    private void buildFriendStories(List<User> alreadyAvailableList) {


        RealmList<Story> friendStory = new RealmList<>();
        String userId = null;
        String myUserId = null;
        Story story = null;


        myUserId = SharedPreferenceUtil.getInstance().getUserId();

        Friend friend = new Friend();
        for (int listIndex = 0; listIndex < alreadyAvailableList.size(); listIndex++) {
            userId = (alreadyAvailableList.get(listIndex)).getUserId();
            if (userId == null) return;

            friendStory = new RealmList<>();
            friend = new Friend();

            User contact = alreadyAvailableList.get(listIndex);

            if (contact.getFullName() != null && !contact.getFullName().isEmpty())
                friend.setName(contact.getFullName());

            if (contact.getProfilePicture() != null && !contact.getProfilePicture().isEmpty()) {

                friend.setUserImageUrl(contact.getProfilePicture());

            }

            if (contact.getUserId() != null && !contact.getUserId().isEmpty())
                friend.setUserid(contact.getUserId());

            // The row starts as read (1). Any matching story that has not been viewed and is not
            // owned by the current user marks it unread (0).
            friend.setReadStatus(1);
            if (friendProfiles.size() > 0) {

                for (MyProfile profile : friendProfiles) {

                    if (userId.equalsIgnoreCase(profile.getUserId())) {

                        if (myUserId != null && !myUserId.equalsIgnoreCase(profile.getUserId())) {
                            if (!profile.getHasViewed())
                                friend.setReadStatus(0);
                        }

                        story = new Story();
                        // Media type "0" carries text, "1" a picture URL and "2" a video URL; any
                        // other value, or null, leaves all three unset.
                        if (profile.getMediaType() != null && profile.getMediaType().equalsIgnoreCase("0"))
                            story.setText(profile.getText());
                        else if (profile.getMediaType() != null && profile.getMediaType().equalsIgnoreCase("1"))
                            story.setPictureURL(profile.getMedia());
                        else if (profile.getMediaType() != null && profile.getMediaType().equalsIgnoreCase("2"))
                            story.setVideoURL(profile.getMedia());
                        story.setCreatedAt(profile.getCreatedAt());
                        story.setBackgroundColor(profile.getBackgroundColor());
                        story.setStoryId(String.valueOf(profile.getStoryId()));
                        story.setExpiresAt(profile.getExpiresAt());
                        story.setPrivacy(profile.getPrivacy());
                        story.setLiked(profile.isLiked());
                        story.setLocal(profile.isLocal());

                        com.dorvavio.model.Stream apiStream = profile.getStream();

                        if (apiStream != null) {
                            Stream stream = new Stream();
                            stream.setBlurThumbnail(apiStream.getBlurThumbnail());
                            stream.setMediumUrl(apiStream.getMediumUrl());
                            story.setStream(stream);
                        }

                        story.setTitle(profile.getTitle());
                        story.setMediaDetails(profile.getMediaDetails());
                        story.setViewedCount(profile.getViewedCount());
                        story.setHasViewed(profile.getHasViewed());


                        // createdAt ends as the newest matching story's time. For example, stories
                        // at 09:00 and then 11:00 leave 11:00, and a later 10:00 story does not
                        // change it. If either date fails to parse, the earlier value stays.
                        if (friend.getCreatedAt() != null) {

                            Date alreadyExistStoryDate = JsonUtil.parseUtcDate(friend.getCreatedAt());
                            Date newStoryDate = JsonUtil.parseUtcDate(profile.getCreatedAt());


                            if (alreadyExistStoryDate != null && newStoryDate != null) {
                                // finding latest story
                                if (newStoryDate.compareTo(alreadyExistStoryDate) > 0) {
                                    friend.setCreatedAt(profile.getCreatedAt());
                                }
                            }
                        } else {
                            friend.setCreatedAt(profile.getCreatedAt());
                        }
                        friendStory.add(story);

                    }

                }

                friend.setStories(friendStory);
                // Replaces any earlier row for the same friend.
                friendsById.put(friend.getUserid(), friend);
            }
        }
    }

    /**
     * Keeps the rows for the story viewer and hands them to the listener.
     */
    private void onStoriesChanged() {
        List<Friend> rows = new ArrayList<>(friendsById.values());
        // The transaction deletes every stored Friend first, so afterwards Realm holds only the
        // rows now in friendsById.
        try (Realm realm = RealmInstanceCounter.openRealm()) {
            realm.executeTransaction(r -> {
                r.delete(Friend.class);
                r.copyToRealmOrUpdate(rows);
            });
            RealmInstanceCounter.closeRealm();
        }
        if (listener != null) {
            // Passes false here, while sendStories passes true and does not write to Realm.
            listener.onFriendsLoaded(rows, false);
        }
    }

    /**
     * Callbacks that check these fields stop reporting once they are cleared.
     */
    public void detach() {
        listener = null;
        activity = null;
    }

    public void onMomentsResult(int responseCode) {
        // Any code other than 1000 rebuilds the own row from the current myProfiles and persists
        // it; 1000 leaves everything as it is.
        if (responseCode != 1000) {
            buildMyStories();
            onStoriesChanged();
        }
    }

    /**
     * Clears the own profiles and every row first, so the GetStoryByIdReceiver result rebuilds the
     * tray around the fetched story.
     */
    public void refreshStory(String storyId) {

        friendsById.clear();
        myProfiles.clear();
        new MomentsServiceRequestInitiator(activity).requestStoredStory(storyId);

    }

    public void registerStoryReceiver(Context context) {
        storyByIdReceiver = new GetStoryByIdReceiver();
        ApiResultReceiver.register(context, storyByIdReceiver, MomentsService.ACTION_GET_MOMENT_BY_ID);
    }

    public void registerUserSummaryReceiver(Context context) {
        userSummaryReceiver = new UserSummaryBroadcastReciever();
        ApiResultReceiver.register(context, userSummaryReceiver, ContactSyncService.ACTION_USER_SUMMARIES);
    }

    /**
     * Rebuilds only the own row and reports the current map without persisting it. listener is not
     * null-checked here, so this must not run after detach.
     */
    public void sendStories() {

        buildMyStories();
        listener.onFriendsLoaded(new ArrayList<>(friendsById.values()), true);
    }

    public void onProfilesLoaded(int profileFor, List<MyProfile> profiles) {
        if (profiles != null) {
            // 1001 marks friend profiles: they replace the old set, and friendUserIds is cleared
            // so that loadFriends recomputes it. Any other value replaces the own profiles without
            // rebuilding, and the next buildMyStories uses them.
            if (profileFor == 1001) {

                friendProfiles.clear();
                friendUserIds.clear();
                friendProfiles.addAll(profiles);
                Logger.log("My Profile(Friend) : " + friendProfiles.size());
                loadFriends();

            } else {
                myProfiles.clear();
                myProfiles.addAll(profiles);
            }
        }
    }

    public void unregisterStoryReceiver(Context context) {
        ApiResultReceiver.unregister(context, storyByIdReceiver);
    }

    public void unregisterUserSummaryReceiver(Context context) {
        ApiResultReceiver.unregister(context, userSummaryReceiver);
    }

    /**
     * Builds the own row from myProfiles together with the stored profile picture and user id. The
     * row is unread (0) when any own story is unviewed. Unlike friend rows, it keeps no
     * latest-date tracking.
     */
    private void buildMyStories() {
        Logger.log(myProfiles.size() + " MyProfile");
        Story story = null;
        RealmList<Story> myStory = new RealmList<>();
        Friend friend = new Friend();
        friend.setName("My Stories");

        Profile profile = SharedPreferenceUtil.getInstance().getProfile();
        if (profile != null && profile.getProfilePicture() != null && !profile.getProfilePicture().isEmpty())
            friend.setUserImageUrl(profile.getProfilePicture());

        String mUserId = SharedPreferenceUtil.getInstance().getUserId();

        if (mUserId != null && !TextUtils.isEmpty(mUserId))
            friend.setUserid(mUserId);

        friend.setReadStatus(1);
        if (myProfiles != null) {
            for (MyProfile myProfile : myProfiles) {
                if (!myProfile.getHasViewed())
                    friend.setReadStatus(0);

                story = new Story();
                if (myProfile.getMediaType() != null && myProfile.getMediaType().equalsIgnoreCase("0"))
                    story.setText(myProfile.getText());
                else if (myProfile.getMediaType() != null && myProfile.getMediaType().equalsIgnoreCase("1"))
                    story.setPictureURL(myProfile.getMedia());
                else if (myProfile.getMediaType() != null && myProfile.getMediaType().equalsIgnoreCase("2"))
                    story.setVideoURL(myProfile.getMedia());
                story.setCreatedAt(myProfile.getCreatedAt());
                story.setBackgroundColor(myProfile.getBackgroundColor());
                story.setStoryId(String.valueOf(myProfile.getStoryId()));
                story.setExpiresAt(myProfile.getExpiresAt());
                story.setPrivacy(myProfile.getPrivacy());
                story.setTitle(myProfile.getTitle());
                com.dorvavio.model.Stream apiStream = myProfile.getStream();

                if (apiStream != null) {
                    Stream stream = new Stream();
                    stream.setBlurThumbnail(apiStream.getBlurThumbnail());
                    stream.setMediumUrl(apiStream.getMediumUrl());
                    story.setStream(stream);
                }
                story.setLiked(myProfile.isLiked());
                story.setMediaDetails(myProfile.getMediaDetails());
                story.setViewedCount(myProfile.getViewedCount());
                story.setHasViewed(myProfile.getHasViewed());
                story.setLiked(myProfile.isLiked());
                story.setLocal(myProfile.isLocal());
                myStory.add(story);
            }
        }
        friend.setStories(myStory);
        // Stored under the own user id, replacing the previous own row.
        friendsById.put(friend.getUserid(), friend);

    }

    public class UserSummaryBroadcastReciever extends ApiResultReceiver<List<User>> {
        @Override
        protected void onError(Exception e) {
            super.onError(e);
        }

        @Override
        protected void onSuccess(List<User> userSummaries) {
            // A null or empty list is ignored, leaving the rows and Realm untouched.
            if (userSummaries != null && userSummaries.size() > 0) {
                Logger.d("allMyStories Reciever called ---> " + friendUserIds.size());

                // The own row is built before friends, so it comes first in a freshly cleared map;
                // an existing key keeps its position.
                buildMyStories();
                buildFriendStories(userSummaries);
                onStoriesChanged();
            }
        }
    }

    /**
     * Handles one fetched story. A MyStory is appended to the own profiles and persisted at once.
     * A ConnectionStory replaces the friend profiles with just that story, so its row waits on
     * user summaries through loadFriends. Anything else, or null, shows the not-available message.
     */
    class GetStoryByIdReceiver extends ApiResultReceiver {

        @Override
        protected void onError(Exception e) {
            if (listener != null) {
                listener.showError(activity.getString(R.string.story_no_longer_available));
            }
        }

        @Override
        protected void onSuccess(Object data) {
            if (data != null) {
                MyProfile profile;
                if (data instanceof MyStory) {
                    profile = Converter.fromMyStory((MyStory) data);
                    myProfiles.add(profile);
                    buildMyStories();
                    onStoriesChanged();
                } else if (data instanceof ConnectionStory) {
                    profile = Converter.fromConnectionStory((ConnectionStory) data);
                    friendProfiles.clear();
                    friendUserIds.clear();
                    friendProfiles.add(profile);
                    loadFriends();
                } else {
                    if (listener != null) {
                        listener.showError(activity.getString(R.string.story_no_longer_available));
                    }
                }
            } else {
                if (listener != null) {
                    listener.showError(activity.getString(R.string.story_no_longer_available));
                }
            }
        }
    }


}
