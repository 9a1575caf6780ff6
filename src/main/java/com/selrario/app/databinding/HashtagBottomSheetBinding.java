/*
 * Gives typed access to the hashtag bottom sheet's three views: a TabLayout, a plain toggle View
 * and a ViewPager2, with no bound variables. The inflate overloads build the views from
 * R.layout.hashtag_bottom_sheet, and bind wraps an existing view of that layout. Overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * component-taking variants, which do the work.
 */
package com.selrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrario.app.R;
import com.google.android.material.tabs.TabLayout;

public abstract class HashtagBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayoutThemes;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View toggleView;

  @NonNull
  public final ViewPager2 viewPagerTags;

  /**
   * Stores the three views once; they stay fixed for the life of this binding.
   */
  protected HashtagBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayoutThemes, View toggleView, ViewPager2 viewPagerTags) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayoutThemes = tabLayoutThemes;
    this.toggleView = toggleView;
    this.viewPagerTags = viewPagerTags;
  }

  @NonNull
  public static HashtagBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HashtagBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HashtagBottomSheetBinding>inflateInternal(inflater, R.layout.hashtag_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static HashtagBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating without a parent returns an unattached root view, which the caller must place in a
    // container itself.
    return ViewDataBinding.<HashtagBottomSheetBinding>inflateInternal(inflater, R.layout.hashtag_bottom_sheet, null, false, component);
  }

  public static HashtagBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    return (HashtagBottomSheetBinding)bind(component, view, R.layout.hashtag_bottom_sheet);
  }
}
