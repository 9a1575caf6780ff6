/*
 * Binds the title text and the inner RecyclerView of a
 * TaggedFriendListAdapter.TaggedFriendViewHolder to views in its row by id, and clears both in
 * unbind. A lookup fails if an id is missing or its view has another type.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class TaggedFriendListAdapter$TaggedFriendViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private TaggedFriendListAdapter.TaggedFriendViewHolder target;

  @UiThread
  public TaggedFriendListAdapter$TaggedFriendViewHolder_ViewBinding(
      TaggedFriendListAdapter.TaggedFriendViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTitle'", AppCompatTextView.class);
    target.mInnerRV = Utils.findRequiredViewAsType(source, R.id.inner_recyclerview, "field 'mInnerRV'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaggedFriendListAdapter.TaggedFriendViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mInnerRV = null;
  }
}
