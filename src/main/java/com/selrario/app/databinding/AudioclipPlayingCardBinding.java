/*
 * Binds the audio clip playing card layout: nine view references plus one ClipsData variable,
 * which a concrete subclass applies through setClipsData and its rebind logic. Callers get an
 * instance from the inflate overloads, which create the views from
 * R.layout.audioclip_playing_card, or from bind, which wraps a view already inflated from that
 * layout. Each overload without a component argument passes DataBindingUtil.getDefaultComponent()
 * and forwards to one of the two component-taking variants, which do the work.
 */
package com.selrario.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrario.app.R;
import com.selrario.app.database.model.ClipsData;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class AudioclipPlayingCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivNextClip;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final RelativeLayout rlActions;

  @NonNull
  public final SeekBar seekClipsPlayProgress;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvClipDesc;

  @NonNull
  public final TextView tvTimeRemainingPlaying;

  /**
   * Holds the last ClipsData handed to setClipsData; getClipsData and the subclass's rebind both
   * read it. Null is allowed, and the views are then bound with empty values.
   */
  @Bindable
  protected ClipsData mClipsData;

  /**
   * Receives the views the subclass has already located and stores each one once. All are final,
   * so a binding instance stays tied to a single inflated layout.
   */
  protected AudioclipPlayingCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAction, ImageView ivNextClip, AppCompatImageView ivProfile,
      CircularProgressIndicator progressIndicator, RelativeLayout rlActions,
      SeekBar seekClipsPlayProgress, TextView tvChannelName, TextView tvClipDesc,
      TextView tvTimeRemainingPlaying) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAction = ivAction;
    this.ivNextClip = ivNextClip;
    this.ivProfile = ivProfile;
    this.progressIndicator = progressIndicator;
    this.rlActions = rlActions;
    this.seekClipsPlayProgress = seekClipsPlayProgress;
    this.tvChannelName = tvChannelName;
    this.tvClipDesc = tvClipDesc;
    this.tvTimeRemainingPlaying = tvTimeRemainingPlaying;
  }

  public abstract void setClipsData(@Nullable ClipsData clipsData);

  @Nullable
  public ClipsData getClipsData() {
    return mClipsData;
  }

  @NonNull
  public static AudioclipPlayingCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AudioclipPlayingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AudioclipPlayingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the returned root view is not added to root, but root still
    // supplies its layout parameters.
    return ViewDataBinding.<AudioclipPlayingCardBinding>inflateInternal(inflater, R.layout.audioclip_playing_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AudioclipPlayingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AudioclipPlayingCardBinding>inflateInternal(inflater, R.layout.audioclip_playing_card, null, false, component);
  }

  public static AudioclipPlayingCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AudioclipPlayingCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's id so the binding that comes back is of this type, which the cast
    // relies on.
    return (AudioclipPlayingCardBinding)bind(component, view, R.layout.audioclip_playing_card);
  }
}
