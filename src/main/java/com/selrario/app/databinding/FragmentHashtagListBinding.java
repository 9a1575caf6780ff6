/*
 * Gives typed access to the single RecyclerView of the hashtag list layout, with no bound
 * variables. The inflate overloads create views from R.layout.fragment_hashtag_list, and bind
 * wraps an existing view of that layout. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent().
 */
package com.selrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;

public abstract class FragmentHashtagListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvHashTag;

  protected FragmentHashtagListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvHashTag) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once for each inflated layout; the adapter and layout manager are not set here.
    this.rvHashTag = rvHashTag;
  }

  @NonNull
  public static FragmentHashtagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHashtagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHashtagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHashtagListBinding>inflateInternal(inflater, R.layout.fragment_hashtag_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHashtagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentHashtagListBinding>inflateInternal(inflater, R.layout.fragment_hashtag_list, null, false, component);
  }

  public static FragmentHashtagListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHashtagListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHashtagListBinding)bind(component, view, R.layout.fragment_hashtag_list);
  }
}
