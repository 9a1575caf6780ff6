/*
 * Looks up the two inner lists and the title of a feed row by id and assigns them to a
 * FeedPostViewHolder. unbind nulls those fields and the target.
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

public class FeedPostAdapter$FeedPostViewHolder_ViewBinding implements Unbinder {
  private FeedPostAdapter.FeedPostViewHolder target;

  @UiThread
  public FeedPostAdapter$FeedPostViewHolder_ViewBinding(FeedPostAdapter.FeedPostViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the row view or
    // has a different view type.
    target.mInnerRV = Utils.findRequiredViewAsType(source, R.id.inner_recyclerview, "field 'mInnerRV'", RecyclerView.class);
    target.mImageRV = Utils.findRequiredViewAsType(source, R.id.image_recyclerview, "field 'mImageRV'", RecyclerView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.mTxtTitle, "field 'mTxtTitle'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedPostAdapter.FeedPostViewHolder target = this.target;
    // The null check makes a repeated unbind throw instead of silently clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInnerRV = null;
    target.mImageRV = null;
    target.mTxtTitle = null;
  }
}
