/*
 * Binds the color swatch image and the row layout of a TextPostAdapter.TextItemViewHolder to their
 * views by id, and nulls them in unbind. A lookup fails if an id is missing or has another type; a
 * repeated unbind throws because target is already null.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class TextPostAdapter$TextItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private TextPostAdapter.TextItemViewHolder target;

  @UiThread
  public TextPostAdapter$TextItemViewHolder_ViewBinding(TextPostAdapter.TextItemViewHolder target,
      View source) {
    this.target = target;

    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.iv_color_bg, "field 'mIvBackground'", AppCompatImageView.class);
    target.mLayoutBackground = Utils.findRequiredViewAsType(source, R.id.layout_row, "field 'mLayoutBackground'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextPostAdapter.TextItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBackground = null;
    target.mLayoutBackground = null;
  }
}
