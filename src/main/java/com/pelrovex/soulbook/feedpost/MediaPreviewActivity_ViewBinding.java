/*
 * Connects MediaPreviewActivity's view fields to the views in its layout and later disconnects
 * them. The constructor looks up each id in the source view and assigns the matching
 * package-private field, so it must run after the layout exists. unbind sets every one of those
 * fields back to null and may be called only once.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.VideoEditingView;

import in.dorvavio.mobile.R;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Holding the activity lets unbind clear its fields. A null value marks that unbinding has
   * already happened.
   */
  private MediaPreviewActivity target;

  @UiThread
  public MediaPreviewActivity_ViewBinding(MediaPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is absent or the
    // view has another type. So each id here must exist in the layout with that view class.
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.videoPreview, "field 'videoPreview'", VideoEditingView.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", TextView.class);
    target.ivSquare = Utils.findRequiredViewAsType(source, R.id.ivSquare, "field 'ivSquare'", ImageView.class);
    target.ivLandscape = Utils.findRequiredViewAsType(source, R.id.ivLandscape, "field 'ivLandscape'", ImageView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    target.ivSquareTick = Utils.findRequiredViewAsType(source, R.id.ivSquareTick, "field 'ivSquareTick'", ImageView.class);
    target.imageBackButton = Utils.findRequiredViewAsType(source, R.id.imageBackButton, "field 'imageBackButton'", ImageView.class);
    target.ivPortraitTick = Utils.findRequiredViewAsType(source, R.id.ivPortraitTick, "field 'ivPortraitTick'", ImageView.class);
    target.ivLandscapeTick = Utils.findRequiredViewAsType(source, R.id.ivLandscapeTick, "field 'ivLandscapeTick'", ImageView.class);
    target.rlSquare = Utils.findRequiredViewAsType(source, R.id.rlSquare, "field 'rlSquare'", RelativeLayout.class);
    target.rlLandscape = Utils.findRequiredViewAsType(source, R.id.rlLandscape, "field 'rlLandscape'", RelativeLayout.class);
    target.rlPortrait = Utils.findRequiredViewAsType(source, R.id.rlPortrait, "field 'rlPortrait'", RelativeLayout.class);
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tvSquare, "field 'tvSquare'", TextView.class);
    target.tvLandscape = Utils.findRequiredViewAsType(source, R.id.tvLandscape, "field 'tvLandscape'", TextView.class);
    target.tvPortrait = Utils.findRequiredViewAsType(source, R.id.tvPortrait, "field 'tvPortrait'", TextView.class);
    target.textLabelChangeImage = Utils.findRequiredViewAsType(source, R.id.textLabelChangeImage, "field 'textLabelChangeImage'", TextView.class);
    target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.mediaContainer, "field 'mediaContainer'", FrameLayout.class);
    target.imageLoadingProgress = Utils.findRequiredViewAsType(source, R.id.imageLoadingProgress, "field 'imageLoadingProgress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPreviewActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binder keeps nothing of the
    // activity afterwards.
    this.target = null;

    // Each view field is set to null, so the activity no longer refers to its views after unbind.
    target.videoPreview = null;
    target.ivDone = null;
    target.ivSquare = null;
    target.ivLandscape = null;
    target.ivPortrait = null;
    target.ivSquareTick = null;
    target.imageBackButton = null;
    target.ivPortraitTick = null;
    target.ivLandscapeTick = null;
    target.rlSquare = null;
    target.rlLandscape = null;
    target.rlPortrait = null;
    target.tvSquare = null;
    target.tvLandscape = null;
    target.tvPortrait = null;
    target.textLabelChangeImage = null;
    target.mediaContainer = null;
    target.imageLoadingProgress = null;
  }
}
