/*
 * Hosts one StoryDetailFragment in a full-screen container and gives it all of the intent's extras
 * as arguments. It also forwards resume and pause to that fragment, so story playback follows the
 * screen's visibility.
 */
package com.pelrovex.soulbook;

import android.os.Bundle;

import com.pelrovex.soulbook.stories.StoryDetailFragment;
import com.pelrovex.soulbook.util.ActivityInitializer;

import in.dorvavio.mobile.R;

/**
 * Shows stories full screen: SCREEN_DATA tells whose ("MYSTORY" or "FRIENDSTORY"), SCREEN_CODE
 * the row to start at.
 */
public class StoryDetailActivity extends SwipeLeftRightActivity {

    String storyTitle;
    Bundle storyBundle;

    /**
     * A swipe down closes the stories.
     */
    @Override
    public void onSwipeDown() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.create(this, R.layout.activity_fullscreen, false, false, true);
        storyTitle = getIntent().getStringExtra("SCREEN_DATA");
        storyBundle = getIntent().getExtras();
        // This runs only on first creation, because after recreation the fragment manager restores
        // the fragment itself; adding another would put a second fragment in the container.
        if (savedInstanceState == null) {
            StoryDetailFragment fragment = StoryDetailFragment.newInstance();
            fragment.setArguments(storyBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.full_screen_container, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup returns null when the container holds no fragment, and the playback calls are
        // skipped then.
        if (stories() != null) {
            stories().resumeStory();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (stories() != null) {
            stories().pauseStory();
        }
    }

    /**
     * The cast relies on the full-screen container only ever holding a StoryDetailFragment.
     */
    private StoryDetailFragment stories() {
        return (StoryDetailFragment) getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
    }
}
