/*
 * Grid adapter over ProfilePhoto items. On a click it saves the activity's selected tab position
 * under "Tab_id" in shared preferences, marks the photo as the user's own when ownerId matches the
 * stored user id, and opens the image detail screen with the photo serialized to JSON by Gson.
 */
package com.pelrovex.soulbook.profile;

import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.constants.ScreenName;
import com.pelrovex.soulbook.profile.adapter.ImagePhotoAdapter;
import com.pelrovex.soulbook.profile.model.ProfilePhoto;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;

import java.util.List;

class ProfilePhotosActivity$3 extends ImagePhotoAdapter<ProfilePhoto> {
    final ProfilePhotosActivity activity;

    ProfilePhotosActivity$3(ProfilePhotosActivity activity, List list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(Object object) {
        // The adapter passes items as Object. A ClassCastException follows if anything other than
        // a ProfilePhoto arrives.
        ProfilePhoto photo= (ProfilePhoto) object;
        // With no tab selected yet, "0" is stored. Otherwise the position is stored as text, for
        // example position 2 is saved as "2".
        if (activity.selectedTab==null){
            SharedPreferenceUtil.getInstance().putString("Tab_id", "0");
        }else{
            SharedPreferenceUtil.getInstance().putString("Tab_id", activity.selectedTab.getPosition()+"");
        }
       // The null check comes first, so a null ownerId never marks the photo and equals is never
       // called on null.
       if (activity.ownerId!=null&&activity.ownerId.equals(SharedPreferenceUtil.getInstance().getUserId())){
           photo.setMine(true);
       }
        // Serialization happens after setMine, so the JSON sent to the detail screen carries that
        // flag.
        SoulBookApplication.getInstance().openScreen(activity, ScreenName.IMAGE_DETAIL,new Gson().toJson(photo));

    }
}
