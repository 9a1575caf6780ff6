/*
 * Holds references to the eleven views of the channel tabbed list screen: an app bar with a
 * collapsing toolbar, profile image, title, continue text and search icon, plus a shimmer
 * placeholder, a tab strip and a ViewPager2. It declares no bound variables, so it offers only
 * typed view access. Instances come from the inflate overloads, which create views from
 * R.layout.fragment_channel_tabbed_list, or from bind on an existing view of that layout. Each
 * overload defaults the component to DataBindingUtil.getDefaultComponent().
 */
package com.selrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrario.app.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentChannelTabbedListBinding extends ViewDataBinding {
  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final ImageView ivEnableSearch;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TabLayout tabLayoutCategories;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View topBarSeparatorView;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvScreenTitle;

  @NonNull
  public final ViewPager2 viewPagerLayout;

  /**
   * Argument order must match the order in which the subclass passes the located views. Swapping
   * two views of the same type, such as ivEnableSearch and ivProfile, would still compile but bind
   * the wrong view to each field.
   */
  protected FragmentChannelTabbedListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CollapsingToolbarLayout collapsingLayout, ImageView ivEnableSearch,
      ImageView ivProfile, ShimmerFrameLayout shimmerLayout, TabLayout tabLayoutCategories,
      Toolbar toolbar, AppBarLayout toolbarLayout, View topBarSeparatorView, TextView tvContinue,
      TextView tvScreenTitle, ViewPager2 viewPagerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.collapsingLayout = collapsingLayout;
    this.ivEnableSearch = ivEnableSearch;
    this.ivProfile = ivProfile;
    this.shimmerLayout = shimmerLayout;
    this.tabLayoutCategories = tabLayoutCategories;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.topBarSeparatorView = topBarSeparatorView;
    this.tvContinue = tvContinue;
    this.tvScreenTitle = tvScreenTitle;
    this.viewPagerLayout = viewPagerLayout;
  }

  @NonNull
  public static FragmentChannelTabbedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentChannelTabbedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChannelTabbedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root with attachToRoot false lets root supply layout parameters without adding the
    // view to it.
    return ViewDataBinding.<FragmentChannelTabbedListBinding>inflateInternal(inflater, R.layout.fragment_channel_tabbed_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentChannelTabbedListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container until it is
    // attached elsewhere.
    return ViewDataBinding.<FragmentChannelTabbedListBinding>inflateInternal(inflater, R.layout.fragment_channel_tabbed_list, null, false, component);
  }

  public static FragmentChannelTabbedListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChannelTabbedListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reuses views already inflated from this layout instead of creating new ones; the cast
    // depends on the layout id passed here.
    return (FragmentChannelTabbedListBinding)bind(component, view, R.layout.fragment_channel_tabbed_list);
  }
}
