/*
 * Displays a single photo full screen, reading its URL, id, owner, ownership flag and timestamp
 * from the hosting activity's intent through ProfilePresentation once the view exists. ButterKnife
 * binds the annotated views in onViewCreated. After that the photo is either loaded from its URL
 * or shown without one. The menu button is hidden for photos that are not the user's own or whose
 * id marks a profile picture, and the close button goes back through the activity's back handling.
 */
package com.pelrovex.soulbook.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.constants.AppConstants;
import com.pelrovex.soulbook.profile.presentator.ProfilePresentation;
import com.pelrovex.soulbook.profile.view.ProfileView;
import com.pelrovex.soulbook.util.SoulImageVideoView;

import in.dorvavio.mobile.R;

/**
 * Shows the photo passed in the activity's intent.
 */
public class ImageDetailFragment extends BaseFragment implements View.OnClickListener, ProfileView {


    @BindView(R.id.IV_my_menu)
    AppCompatImageView iVMyMenu;
    @BindView(R.id.IV_close)
    AppCompatImageView iVClose;
    @BindView(R.id.IV_photo)
    SoulImageVideoView iVPhoto;

    @BindView(R.id.LL_view_story)
    LinearLayout lLViewStory;

    @BindView(R.id.TV_view_story)
    AppCompatTextView tVViewStory;

    @BindView(R.id.textViewLikes)
    AppCompatTextView textViewLikes;

    /**
     * Copied from the intent in onViewCreated; it is 0 when the intent carries no screen data, and
     * it is passed to the image loader along with the URL.
     */
    long updatedAt;
    ProfilePresentation presentation;
    String photoUrl;
    String photoId, userId;
    /**
     * Compared with photoId ignoring case, so an id of "PROFILEPIC" also hides the menu.
     */
    public static String PROFILE_PIC_TYPE = "profilePic";
    boolean mine = false;

    /**
     * Factory method for this fragment class.
     */
    public static ImageDetailFragment newInstance() {
        // No arguments bundle is set; everything the fragment shows comes from the activity's
        // intent instead.
        final ImageDetailFragment f = new ImageDetailFragment();

        return f;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_image_detail, container, false);

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view field is read below; until then those fields are null.
        ButterKnife.bind(this, view);
        presentation = new ProfilePresentation(this, getActivity());

        Intent i = getActivity().getIntent();
        photoUrl = presentation.getPhotoUrl(i);
        photoId = presentation.getPhotoId(i);
        userId = presentation.getPhotoUserId(i);
        mine = presentation.isPhotoMine(i);
        updatedAt = presentation.getPhotoUpdatedAt(i);

        ViewCompat.setTransitionName(iVPhoto, AppConstants.IMAGE);

        // TextUtils.isEmpty treats null and "" alike, so a missing URL also takes the showImage
        // path.
        if (TextUtils.isEmpty(photoUrl)) {
            iVPhoto.showImage();
        } else {
            iVPhoto.loadImage(photoUrl, ImageView.ScaleType.FIT_CENTER, updatedAt);
        }

        if (!mine) {
            iVMyMenu.setVisibility(View.GONE);
        }
        iVMyMenu.setOnClickListener(this);
        iVClose.setOnClickListener(this);

        if (PROFILE_PIC_TYPE.equalsIgnoreCase(photoId)) {
            iVMyMenu.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == iVClose.getId()) {
            getActivity().onBackPressed();
        }
    }

}
