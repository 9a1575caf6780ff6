/*
 * Gives typed, non-null access to the invite screen's back button, title, toolbar and share rows
 * through the data binding library. The static inflate methods pass the layout id to
 * ViewDataBinding.inflateInternal, which builds the concrete binding that calls the protected
 * constructor with the views it found.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.dorvavio.mobile.R;

/**
 * Base binding for fragment_invite_member (generated code: one field per view with an id).
 */
public abstract class FragmentInviteMemberBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final LinearLayout copyInviteLink;

  @NonNull
  public final LinearLayout copyPassCode;

  @NonNull
  public final LinearLayout inviteFriends;

  @NonNull
  public final LinearLayout inviteTelegram;

  @NonNull
  public final LinearLayout inviteWhatsapp;

  @NonNull
  public final TextView screenTitle;

  @NonNull
  public final LinearLayout shareCustomLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Each view is stored once in a final field, so a field points at the same view for the
   * binding's whole life.
   */
  protected FragmentInviteMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView back, LinearLayout copyInviteLink, LinearLayout copyPassCode,
      LinearLayout inviteFriends, LinearLayout inviteTelegram, LinearLayout inviteWhatsapp,
      TextView screenTitle, LinearLayout shareCustomLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.copyInviteLink = copyInviteLink;
    this.copyPassCode = copyPassCode;
    this.inviteFriends = inviteFriends;
    this.inviteTelegram = inviteTelegram;
    this.inviteWhatsapp = inviteWhatsapp;
    this.screenTitle = screenTitle;
    this.shareCustomLayout = shareCustomLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static FragmentInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so most callers need only this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentInviteMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. The cast holds because the
    // binding built for this layout extends this class.
    return (FragmentInviteMemberBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.fragment_invite_member, root, attachToRoot, component);
  }
}
