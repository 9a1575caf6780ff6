/*
 * Abstract base for the invite-to-group layout binding, holding a typed reference to each of its
 * nine views. A subclass supplies the views through the protected constructor after the view tree
 * has been mapped. Both inflate methods go through ViewDataBinding.inflateInternal with
 * R.layout.fragment_invite_to_group; the three-argument one adds DataBindingUtil's default
 * component.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.dorvavio.mobile.R;

public abstract class FragmentInviteToGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatBack;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final ImageView imageGroupProfilePic;

  @NonNull
  public final TextView textAnyoneWithelyment;

  @NonNull
  public final TextView textCopyLink;

  @NonNull
  public final TextView textShareLink;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView toolbarUserName;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the views arrive
   * in parameter order and are stored unchanged, so a subclass must pass them in this order.
   */
  protected FragmentInviteToGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatBack, RelativeLayout headerLayout, TextView groupName,
      ImageView imageGroupProfilePic, TextView textAnyoneWithelyment, TextView textCopyLink,
      TextView textShareLink, RelativeLayout toolbarLayout, TextView toolbarUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatBack = chatBack;
    this.headerLayout = headerLayout;
    this.groupName = groupName;
    this.imageGroupProfilePic = imageGroupProfilePic;
    this.textAnyoneWithelyment = textAnyoneWithelyment;
    this.textCopyLink = textCopyLink;
    this.textShareLink = textShareLink;
    this.toolbarLayout = toolbarLayout;
    this.toolbarUserName = toolbarUserName;
  }

  @NonNull
  public static FragmentInviteToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default binding component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInviteToGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the inflated layout typed as ViewDataBinding, so it
    // is cast to this class before being returned.
    return (FragmentInviteToGroupBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_invite_to_group, root, attachToRoot, component);
  }
}
