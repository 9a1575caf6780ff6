/*
 * Binds LikeListFragment's four view fields from a root view and attaches a debouncing click
 * listener to the back layout. Each id is chosen by the sign of a ValueLookup value, and each
 * lookup throws a ButterKnife exception if the view is absent or of the wrong type.
 */
package com.pelrovex.soulbook.feedpost;

import lookup.ValueLookup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class LikeListFragment_ViewBinding  implements Unbinder {
  private LikeListFragment target;

  /**
   * Holds the clickable back layout. Inside the constructor a local variable with the same name
   * shadows this field, which is why the assignment uses this.view.
   */
  private View view;

  @UiThread
  public LikeListFragment_ViewBinding(final LikeListFragment target, View source) {
    this.target = target;

    View view;
    int selector;
    int id;
    // Each view id is chosen by the value the lookup table returns for its key
    selector = ValueLookup.get(471);
    // For key 471, a positive value selects R.id.add_participant, zero a numeric literal, and a
    // negative value R.id.LL_Back. The same view and id are then cast to LinearLayout.
    id = selector > -1 ? selector != 0 ? R.id.add_participant : 1609529610 : R.id.LL_Back;
    view = Utils.findRequiredView(source, id, ValueLookup.get("334"));
    target.LLBack = Utils.castView(view, id, ValueLookup.get("335"), LinearLayout.class);
    this.view = view;
    // The click body is native; the debouncing base drops repeat clicks until its next main-thread
    // reset.
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public native void doClick(View p0);
      static{System.loadLibrary("squid");}
    });
    selector = ValueLookup.get(472);
    target.TVLike = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? -19376017 : R.id.TV_like : 9688008, ValueLookup.get("336"), AppCompatTextView.class);
    selector = ValueLookup.get(473);
    target.rvLikeList = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.rlPlayer : R.id.separatorCancel : R.id.rvLikeList, ValueLookup.get("337"), RecyclerView.class);
    selector = ValueLookup.get(474);
    target.commentShareImage = Utils.findRequiredViewAsType(source, selector > -1 ? selector != 0 ? R.id.bottom_layout : R.id.etCaption : R.id.comment_share_image, ValueLookup.get("338"), AppCompatImageView.class);
  }

  @Override
  public native void unbind();
  static{System.loadLibrary("squid");}
}
