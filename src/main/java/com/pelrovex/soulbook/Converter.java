/*
 * Maps the server's story models into MyProfile rows for the stories screens. Own stories and
 * connection stories share one private builder, which copies the common fields and turns dates
 * into UTC text; each public method then adds its own owner and flags. It also copies connections
 * into User objects and story views into StoryViewDetailsResponse. Every method is static, keeps
 * no state and builds new objects on each call.
 */
package com.pelrovex.soulbook;

import com.dorvavio.model.ConnectionStory;
import com.dorvavio.model.ConnectionsViewModel;
import com.dorvavio.model.MyStory;
import com.dorvavio.model.StoryViews;
import com.dorvavio.model.User;
import com.google.gson.Gson;
import com.pelrovex.soulbook.stories.model.MyProfile;
import com.pelrovex.soulbook.stories.model.StoryViewDetailsResponse;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Turns the server's story models into the rows the stories screens show.
 */
public class Converter {

    /**
     * Keeps input order, one row per story; an empty list gives an empty list, and a null list
     * throws when the loop starts.
     */
    public static List<MyProfile> toStoryList(List<MyStory> stories) {
        List<MyProfile> profiles = new ArrayList<>();
        for (MyStory story : stories) {
            profiles.add(fromMyStory(story));
        }
        return profiles;
    }

    /**
     * Same as toStoryList, with each connection story going through fromConnectionStory.
     */
    public static List<MyProfile> toPostList(List<ConnectionStory> stories) {
        List<MyProfile> profiles = new ArrayList<>();
        for (ConnectionStory story : stories) {
            profiles.add(fromConnectionStory(story));
        }
        return profiles;
    }

    /**
     * The story's media type must be non-null, because its ordinal is read.
     */
    public static MyProfile fromMyStory(MyStory story) {
        MyProfile profile = profile(story.getStoryId(), story.getTitle(), story.getText(), story.getBackgroundColor(),
                story.getMediaType().ordinal(), story.getMedia(), story.getMediaDetails(), story.getCreatedAt(), story.getExpiresAt());
        // The owner id comes from SharedPreferenceUtil, not from the story, unlike
        // fromConnectionStory.
        profile.setUserId(SharedPreferenceUtil.getInstance().getUserId());
        profile.setStream(story.getStream());
        // A null view count becomes 0 instead of being unboxed, which would throw.
        profile.setViewedCount(story.getViewedCount() == null ? 0 : story.getViewedCount());
        profile.setLiked(story.isLiked());
        profile.setLocal(story.isIslocal());
        return profile;
    }

    public static MyProfile fromConnectionStory(ConnectionStory story) {
        MyProfile profile = profile(story.getStoryId(), story.getTitle(), story.getText(), story.getBackgroundColor(),
                story.getMediaType().ordinal(), story.getMedia(), story.getMediaDetails(), story.getCreatedAt(), story.getExpiresAt());
        profile.setUserId(story.getUserId());
        profile.setStream(story.getStream());
        // A null hasViewed counts as not viewed, since Boolean.TRUE.equals(null) is false.
        profile.setHasViewed(Boolean.TRUE.equals(story.getHasViewed()));
        profile.setLiked(story.isLiked());
        return profile;
    }

    /**
     * Copies by a JSON round trip: fields whose JSON names match in StoryViewDetailsResponse are
     * filled and the rest keep their defaults. A null input returns null without calling Gson.
     */
    public static StoryViewDetailsResponse toStoryViewDetailsResponse(StoryViews views) {
        return views == null ? null : new Gson().fromJson(new Gson().toJson(views), StoryViewDetailsResponse.class);
    }

    private static MyProfile profile(String storyId, String title, String text, String color, int mediaType, String media,
                                     String mediaDetails, Date createdAt, Date expiresAt) {
        MyProfile profile = new MyProfile();
        profile.setStoryId(storyId);
        profile.setTitle(title);
        profile.setText(text);
        profile.setBackgroundColor(color);
        // The media type is stored as the enum ordinal in text, so ordinal 2 becomes "2";
        // reordering that enum's constants changes these values.
        profile.setMediaType(String.valueOf(mediaType));
        profile.setMedia(media);
        profile.setMediaDetails(mediaDetails);
        profile.setCreatedAt(utc(createdAt));
        profile.setExpiresAt(utc(expiresAt));
        return profile;
    }

    private static String utc(Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe. The zone is UTC,
        // so the literal Z is correct: the Date at epoch millisecond 0 gives
        // 1970-01-01T00:00:00.000Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A null date gives null, so a missing created or expiry time stays unset.
        return date == null ? null : format.format(date);
    }

    /**
     * A shallow copy into a new ArrayList: the elements are the same objects, any element type is
     * accepted, and a null list throws.
     */
    public static <T> ArrayList<T> toArrayListOfUsers(List<T> items) {
        return new ArrayList<>(items);
    }

    /**
     * The same shallow copy as toArrayListOfUsers.
     */
    public static <T> ArrayList<T> toArrayListOfStories(List<T> items) {
        return new ArrayList<>(items);
    }

    /** Each connection as a User with its id, names and pictures. */
    public static ArrayList<User> toArrayListOfProfiles(List<ConnectionsViewModel> connections) {
        // One new User per connection, in order; User fields not set here keep their defaults.
        ArrayList<User> users = new ArrayList<>();
        for (ConnectionsViewModel connection : connections) {
            User user = new User();
            user.setUserId(connection.getUserId());
            user.setName(connection.getName());
            user.setLastName(connection.getLastName());
            user.setProfilePicture(connection.getProfilePicture());
            user.setThumbnailUrl(connection.getThumbnailUrl());
            users.add(user);
        }
        return users;
    }
}
