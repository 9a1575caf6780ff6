/*
 * Looks up each of the fragment's six annotated view fields in the inflated layout by id and
 * assigns it. On unbind it clears them all again, so the fragment holds no references to the
 * destroyed views.
 */
package com.pelrovex.soulbook.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageVideoView;

import in.dorvavio.mobile.R;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  private ImageDetailFragment target;

  @UiThread
  public ImageDetailFragment_ViewBinding(ImageDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or the view is not of the given type.
    target.iVMyMenu = Utils.findRequiredViewAsType(source, R.id.IV_my_menu, "field 'iVMyMenu'", AppCompatImageView.class);
    target.iVClose = Utils.findRequiredViewAsType(source, R.id.IV_close, "field 'iVClose'", AppCompatImageView.class);
    target.iVPhoto = Utils.findRequiredViewAsType(source, R.id.IV_photo, "field 'iVPhoto'", SoulImageVideoView.class);
    target.lLViewStory = Utils.findRequiredViewAsType(source, R.id.LL_view_story, "field 'lLViewStory'", LinearLayout.class);
    target.tVViewStory = Utils.findRequiredViewAsType(source, R.id.TV_view_story, "field 'tVViewStory'", AppCompatTextView.class);
    target.textViewLikes = Utils.findRequiredViewAsType(source, R.id.textViewLikes, "field 'textViewLikes'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailFragment target = this.target;
    // Setting target to null below is what makes a second unbind call throw here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iVMyMenu = null;
    target.iVClose = null;
    target.iVPhoto = null;
    target.lLViewStory = null;
    target.tVViewStory = null;
    target.textViewLikes = null;
  }
}
