/*
 * Looks up the imageVideoFeed view in a row as a SoulFullImageVideoView for a
 * FeedImageAdapter$ViewHolder and implements ButterKnife's Unbinder.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulFullImageVideoView;

import in.dorvavio.mobile.R;

public class FeedImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public FeedImageAdapter$ViewHolder_ViewBinding(FeedImageAdapter$ViewHolder target, View source) {
    // This throws if source has no imageVideoFeed view or the view found has another type.
    SoulFullImageVideoView imageVideoFeed = Utils.findRequiredViewAsType(source, R.id.imageVideoFeed, "field 'imageVideoFeed'", SoulFullImageVideoView.class);
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
