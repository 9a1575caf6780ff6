/*
 * Attaches the imageSoulPhotos view of an ImagePhotoAdapter row to its ViewHolder and clears it
 * again, following ButterKnife's Unbinder contract. The lookup throws if the id is missing or has
 * another type, and unbind may be called only once.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class ImagePhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagePhotoAdapter.ViewHolder target;

  @UiThread
  public ImagePhotoAdapter$ViewHolder_ViewBinding(ImagePhotoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageSoulPhotos = Utils.findRequiredViewAsType(source, R.id.imageSoulPhotos, "field 'imageSoulPhotos'", SoulImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePhotoAdapter.ViewHolder target = this.target;
    // target is set to null just below, so a second unbind call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSoulPhotos = null;
  }
}
