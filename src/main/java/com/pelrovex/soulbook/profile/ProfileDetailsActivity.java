/*
 * Shows a user's profile from JSON handed over through the intent, parsed with Gson, and closes at
 * once if nothing parses. Whether the profile belongs to the signed-in user decides between
 * showing the edit button and showing the connect and chat actions. The about text toggles between
 * three lines and its full length, and search and edit each open their own screen.
 */
package com.pelrovex.soulbook.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.ButterKnife;

import com.dorvavio.model.User;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.connection.SearchConnectActivity;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

/**
 * A person's profile: picture, name, about, work, education and the actions on them (connect,
 * chat), or the edit button on one's own. The person comes as User JSON in SCREEN_DATA.
 */
public class ProfileDetailsActivity extends BaseActivity {
    SoulImageView imageProfilePicture;
    TextView textFirstName;
    RelativeLayout profileViewLay;
    AppCompatEditText etSearch;
    ProgressBar progressBar;
    ImageView logo;
    RelativeLayout rlRestrictedUserAlert;
    CollapsingToolbarLayout layoutCoordinator;
    AppBarLayout app_bar;
    TextView textGender;
    TextView textRelationship;
    TextView textLivesIn;
    TextView textHomeCityIn;
    TextView textWork;
    TextView textEducation;
    TextView textDOB;
    TextView textJoinedOn;
    TextView textAbout;
    TextView tvAboutTitle;
    TextView textMore;
    RelativeLayout rlProfileDetails;
    Button btnEditProfile;
    TextView tvCurrentWorkPlace;
    TextView tvCurrentWorkPlaceValue;
    TextView tvPrevWorkPlace;
    TextView tvPrevWorkPlaceValue;
    TextView tvCurrentEducation;
    TextView tvPrevEducation;
    TextView tvPrevEducationValue;
    TextView tvCurrentEducationValue;
    TextView tvPost;
    TextView tvMedia;
    TextView tvFriends;
    RelativeLayout rlOtherUserStatus;
    Button btnConnectStatus;
    Button btnChat;
    LinearLayout profileActionLayout;
    ImageButton btnAdded;
    TextView lblTitle;

    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        ButterKnife.bind(this);
        // A null result, as Gson gives for null input, closes the screen before any view is
        // filled.
        user = new Gson().fromJson(SoulBookApplication.getInstance().getScreenData(getIntent()), User.class);
        if (user == null) {
            finish();
            return;
        }
        // The profile is one's own when the ids match ignoring case. A user without an id is never
        // treated as one's own.
        boolean own = user.getUserId() != null && user.getUserId().equalsIgnoreCase(SharedPreferenceUtil.getInstance().getUserId());
        // The full name fills both the toolbar title and the name field.
        lblTitle.setText(user.getFullName());
        textFirstName.setText(user.getFullName());
        imageProfilePicture.setProfileImageUrlRounded(user.getProfilePicture());
        textAbout.setText(user.getBiodata());
        textLivesIn.setText(user.getCurrentCity());
        textHomeCityIn.setText(user.getHomeTown());
        textDOB.setText(user.getDob());
        textJoinedOn.setText(user.getJoinedDate());
        // One's own profile gets only the edit button; someone else's gets only the connect and
        // chat actions.
        btnEditProfile.setVisibility(own ? View.VISIBLE : View.GONE);
        profileActionLayout.setVisibility(own ? View.GONE : View.VISIBLE);
        // Everything shown comes from the passed user and no request is made, so no loading is
        // pending.
        progressBar.setVisibility(View.GONE);
    }

    void onSearchClicked() {
        startActivity(new Intent(this, SearchConnectActivity.class));
    }

    /**
     * Expanded about text has unlimited lines, so a click cuts it to three lines and shows the
     * more label. Any other line count expands it and hides the label. The first click therefore
     * expands the text unless the layout already starts it unlimited.
     */
    void onProfileDetailsClicked() {
        boolean shown = textAbout.getMaxLines() == Integer.MAX_VALUE;
        textAbout.setMaxLines(shown ? 3 : Integer.MAX_VALUE);
        textMore.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    void onEditProfileClicked() {
        startActivity(new Intent(this, EditProfileActivity.class));
    }
}
