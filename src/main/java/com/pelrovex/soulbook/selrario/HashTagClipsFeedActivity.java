package com.pelrovex.soulbook.selrario;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.base.BaseActivity;
import com.pelrovex.soulbook.constants.AppConstants;
import com.pelrovex.soulbook.constants.ScreenName;

import in.dorvavio.mobile.R;

/**
 * Activity with a collapsing app bar, header image and content container: the clips of one hashtag
 * (SCREEN_DATA, the tag as JSON). The header image is the way back.
 */
public class HashTagClipsFeedActivity extends BaseActivity {
    private ImageView hashTagImage;
    private AppBarLayout appBarLayout;
    private FrameLayout contentContainer;

    /**
     * Static accessor lets the nested listener classes reach the private content container.
     */
    static FrameLayout getContentContainer(HashTagClipsFeedActivity activity) {
        return activity.contentContainer;
    }

    /** Shows the clips of the tag (JSON) in the content container; type is the feed's screen code. */
    private void showTagClips(int type, String tag) {
        SoulBookApplication.getInstance().createFragment(getSupportFragmentManager(), R.id.contentContainer,
                ScreenName.CHANNEL_CLIPS_FEED, tag, type, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClipsUICallbackImpl.install(this);
        setContentView(R.layout.activity_hashtag_clips_feed);
        hashTagImage = findViewById(R.id.hashTagImage);
        appBarLayout = findViewById(R.id.appBarLayout);
        contentContainer = findViewById(R.id.contentContainer);
        hashTagImage.setOnClickListener(new HashTagClipsFeedActivity$1(this));
        appBarLayout.addOnOffsetChangedListener(new HashTagClipsFeedActivity$2(this,
                (CoordinatorLayout.LayoutParams) contentContainer.getLayoutParams(), getResources().getDimensionPixelSize(R.dimen.hashtag_header_height)));
        showTagClips(AppConstants.HASHTAG_CLIPS, getIntent().getStringExtra("SCREEN_DATA"));
    }

}
