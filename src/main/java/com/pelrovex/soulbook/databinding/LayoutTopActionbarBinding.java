/*
 * Abstract data-binding base holding eleven view references for a top bar layout as public final
 * fields, filled once by a subclass through the constructor.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public abstract class LayoutTopActionbarBinding extends ViewDataBinding {

    // views
    @NonNull
    public final View actionBarSeparator;
    /**
     * Declared second but passed eighth to the constructor, so the field order here does not
     * follow the parameter order.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final ImageView editImageView;
    @NonNull
    public final ImageView ivProfile;
    @NonNull
    public final LinearLayout noInternetContainer;
    @NonNull
    public final ProgressBar noInternetProgressBar;
    @NonNull
    public final TextView textToolBarTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ProgressBar toolbarProgressBar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final TextView waitingForInternet;

    /**
     * Several parameters share a type (two ImageViews, two ProgressBars, three TextViews), so
     * swapped arguments still compile and silently bind the wrong view. Callers must keep this
     * exact order: textToolBarTitle is sixth, toolbarTitle tenth and waitingForInternet eleventh.
     */
    protected LayoutTopActionbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View actionBarSeparator, ImageView editImageView, ImageView ivProfile,
        LinearLayout noInternetContainer, ProgressBar noInternetProgressBar,
        TextView textToolBarTitle, Toolbar toolbar, AppBarLayout appBarLayout,
        ProgressBar toolbarProgressBar, TextView toolbarTitle, TextView waitingForInternet) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarSeparator = actionBarSeparator;
        this.editImageView = editImageView;
        this.ivProfile = ivProfile;
        this.noInternetContainer = noInternetContainer;
        this.noInternetProgressBar = noInternetProgressBar;
        this.textToolBarTitle = textToolBarTitle;
        this.toolbar = toolbar;
        this.appBarLayout = appBarLayout;
        this.toolbarProgressBar = toolbarProgressBar;
        this.toolbarTitle = toolbarTitle;
        this.waitingForInternet = waitingForInternet;
    }

}
