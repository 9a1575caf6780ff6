/*
 * Sets up an AppCompatActivity's window and content by requesting an indeterminate progress
 * feature, inflating the layout, binding ButterKnife views, optionally building the app bar and
 * navigation bar, and installing the crash handler. Use create, or the constructor followed by
 * initialize. getAppBar returns null unless initialize ran with showAppbar true.
 */
package com.pelrovex.soulbook.util;

import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.pelrovex.soulbook.menu.AppBar;
import com.pelrovex.soulbook.menu.NavigationBar;

/**
 * Base container initializer. Initializes the Top and Bottom menu bars
 */

public class ActivityInitializer {
    private final AppCompatActivity activity;
    private AppBar appBar;
    private NavigationBar navigationBar;
    private final int layoutId;

    public ActivityInitializer(AppCompatActivity activity, int layoutId) {
        this.activity = activity;
        this.layoutId = layoutId;
    }

    public static ActivityInitializer create(AppCompatActivity activity, int layoutId, boolean showAppbar, boolean showNavibar, boolean hideStatusBar) {
        ActivityInitializer initializer = new ActivityInitializer(activity, layoutId);
        initializer.initialize(showAppbar, showNavibar, hideStatusBar);
        return initializer;
    }

    public AppBar getAppBar() {
        return appBar;
    }

    public void initialize(boolean showAppbar, boolean showNavibar, boolean hideStatusBar) {
        // The window feature must be requested before setContentView, otherwise the framework
        // throws.
        activity.supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        activity.setContentView(layoutId);

        activity.setProgressBarIndeterminateVisibility(false);
        // Binding runs after setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(activity);
        if (showAppbar) {
            appBar = new AppBar(activity);
            appBar.initViews();
        }
        if (showNavibar) {
            initNavigationBar();
        }
        // Replaces the process-wide default uncaught exception handler with one tied to this
        // activity.
        new ExceptionHandler(activity).registerAsDefault();
    }

    public void initNavigationBar() {
        navigationBar = new NavigationBar(activity);
        navigationBar.setup();
    }
}
