/*
 * Extracts single fields of a photo from an intent. Each method fetches the JSON string the
 * application holds for the intent, parses it afresh and returns one value. When no data is found,
 * every method returns its default (null, false or 0L), so callers get a value without checking
 * the payload themselves.
 */
package com.pelrovex.soulbook.profile.presentator;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.profile.model.ProfilePhoto;
import com.pelrovex.soulbook.profile.view.ProfileView;

import java.util.HashMap;
import java.util.Map;

public class ProfilePresentation {
    ProfileView view;
    Activity activity;

    public ProfilePresentation(ProfileView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    public String getPhotoId(Intent intent) {

        // The screen data is JSON with ProfilePhoto's keys, so its "pictureId" value becomes the
        // returned id.
        String data = SoulBookApplication.getInstance().getScreenData(intent);
        if (data != null) {
            ProfilePhoto profilePhoto = new Gson().fromJson(data, ProfilePhoto.class);
            return profilePhoto.getId();
        }
        return null;

    }

    public boolean isPhotoMine(Intent intent) {

        String data = SoulBookApplication.getInstance().getScreenData(intent);
        if (data != null) {
            ProfilePhoto profilePhoto = new Gson().fromJson(data, ProfilePhoto.class);
            return profilePhoto.isMine();
        }
        return false;

    }

    public long getPhotoUpdatedAt(Intent intent) {

        String data = SoulBookApplication.getInstance().getScreenData(intent);
        if (data != null) {
            ProfilePhoto profilePhoto = new Gson().fromJson(data, ProfilePhoto.class);
            return profilePhoto.getUpdatedAt();
        }
        // The result is 0L both for missing screen data and for JSON without an updatedAt key,
        // since a missing primitive stays at its default.
        return 0L;

    }

    public String getPhotoUrl(Intent intent) {

        // the url is read from a plain map rather than a ProfilePhoto object

        String data = SoulBookApplication.getInstance().getScreenData(intent);
        if (data != null) {
            // The raw map lookup uses the same "url" key that ProfilePhoto maps to its url field.
            Map<String, String> urlMap = new Gson().fromJson(data, HashMap.class);
            return urlMap.get("url");
        }
        return null;

    }

    public String getPhotoUserId(Intent intent) {

        String data = SoulBookApplication.getInstance().getScreenData(intent);
        if (data != null) {
            ProfilePhoto profilePhoto = new Gson().fromJson(data, ProfilePhoto.class);
            return profilePhoto.getUserId();
        }
        return null;
    }
}
