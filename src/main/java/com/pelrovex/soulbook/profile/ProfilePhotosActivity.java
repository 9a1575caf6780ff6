/*
 * Activity showing a user's photos in a tabbed grid with a back button, a title, a loading
 * indicator and error text. Its view fields are filled by ProfilePhotosActivity_ViewBinding.
 * Lifecycle, click handling and PhotosView callbacks are native methods in the squid library.
 * Package-private fields selectedTab and ownerId are read by the photo adapter class
 * ProfilePhotosActivity$3 when a photo is opened.
 */
package com.pelrovex.soulbook.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.feedpost.customviews.EndlessScrollListener;
import com.pelrovex.soulbook.profile.adapter.ImagePhotoAdapter;
import com.pelrovex.soulbook.profile.model.ProfilePhoto;
import com.pelrovex.soulbook.profile.presentator.ImagePresentor;
import com.pelrovex.soulbook.profile.view.PhotosView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class ProfilePhotosActivity extends BaseActivity implements View.OnClickListener, PhotosView {
    @BindView(R.id.recylerViewGridPhoto)
    RecyclerView recylerViewGridPhoto;

    @BindView(R.id.tabLayoutPhotos)
    TabLayout tabLayoutPhotos;

    @BindView(R.id.imageBackButton)
    ImageView imageBackButton;

    @BindView(R.id.textToolBarTitle)
    TextView textToolBarTitle;

    @BindView(R.id.progressLoading)
    ProgressBar progressLoading;

    @BindView(R.id.textError)
    TextView textError;

    /**
     * Typed ProfilePhoto adapter; ProfilePhotosActivity$3 is an ImagePhotoAdapter of this type
     * that the activity's code can use.
     */
    private ImagePhotoAdapter<ProfilePhoto> photoAdapter;

    /**
     * Starts empty and is never null from the Java side.
     */
    private ArrayList<ProfilePhoto> photos = new ArrayList<>();
    /**
     * Package-private, like selectedTab and ownerId, so same-package classes can reach it.
     */
    ImagePresentor presenter;

    private EndlessScrollListener scrollListener;
    private boolean isLoading = false;
    private int currentPage;
    /**
     * Null until a tab is set. The adapter saves its position on click, or "0" while it is null.
     */
    TabLayout.Tab selectedTab;
    /**
     * ownerId is compared with the stored user id to mark photos as the user's own. nextCursor
     * starts null.
     */
    String ownerId, nextCursor = null;

    /**
     * Static native method that takes the activity explicitly and returns a raw ArrayList.
     */
    static native ArrayList getPhotos(ProfilePhotosActivity obj);


    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onClick(View view);


    @Override
    public native void showProgress();

    @Override
    public native void showData(Object data);

    @Override
    public native void showPhotoCount(int count);


    @Override
    public native void showEmptyState();


    @Override
    public native void showData();

    @Override
    public native void onResume();


    @Override
    public native void onPause();


    @Override
    public native void onDestroy();
    
    static {
    	// Native methods are resolved through this library. They cannot be called unless it loaded
    	// when the class initialized.
    	System.loadLibrary("squid");
    }
}
