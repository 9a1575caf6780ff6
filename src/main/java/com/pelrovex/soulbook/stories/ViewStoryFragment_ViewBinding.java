/*
 * Connects ViewStoryFragment's eight view fields to the layout and routes taps on the close,
 * views, likes and replies rows to onClosed, onClickViews, onClickLikes and onClickReplies.
 * Clickable views stay in private fields until unbind, which sets the fragment's fields to null
 * and removes the four listeners. A missing or mistyped id makes the constructor throw, and a
 * second unbind throws too.
 */
package com.pelrovex.soulbook.stories;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class ViewStoryFragment_ViewBinding implements Unbinder {
  private ViewStoryFragment target;

  /**
   * Kept only so unbind can remove the listener from the same view object.
   */
  private View closeView;

  private View viewsView;

  private View likesView;

  private View repliesView;

  @UiThread
  public ViewStoryFragment_ViewBinding(final ViewStoryFragment target, View source) {
    this.target = target;

    View view;
    // Found first as a plain View because the untyped object is kept for the listener, while the
    // cast only sets the fragment's field.
    view = Utils.findRequiredView(source, R.id.IV_close, "field 'IVClose' and method 'onClosed'");
    target.IVClose = Utils.castView(view, R.id.IV_close, "field 'IVClose'", LinearLayout.class);
    closeView = view;
    // After one click the debouncing listener ignores further clicks until it re-enables itself,
    // so a double tap calls onClosed only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosed();
      }
    });
    // The RecyclerView and the three counter texts are bound without click handlers.
    target.rvViewStoryList = Utils.findRequiredViewAsType(source, R.id.rvViewStoryList, "field 'rvViewStoryList'", RecyclerView.class);
    target.tvViewStory = Utils.findRequiredViewAsType(source, R.id.tv_view_story, "field 'tvViewStory'", AppCompatTextView.class);
    target.tvViewStoryLikes = Utils.findRequiredViewAsType(source, R.id.tv_view_story_likes, "field 'tvViewStoryLikes'", AppCompatTextView.class);
    target.tvViewStoryReplies = Utils.findRequiredViewAsType(source, R.id.tv_view_story_replies, "field 'tvViewStoryReplies'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_views, "field 'rlViews' and method 'onClickViews'");
    target.rlViews = Utils.castView(view, R.id.rl_views, "field 'rlViews'", RelativeLayout.class);
    viewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViews();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_likes, "field 'rlLikes' and method 'onClickLikes'");
    target.rlLikes = Utils.castView(view, R.id.rl_likes, "field 'rlLikes'", RelativeLayout.class);
    likesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLikes();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_replies, "field 'rlReplies' and method 'onClickReplies'");
    target.rlReplies = Utils.castView(view, R.id.rl_replies, "field 'rlReplies'", RelativeLayout.class);
    repliesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplies();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewStoryFragment target = this.target;
    // Reading target into a local before setting the field to null lets the fields still be
    // cleared below. A repeated call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IVClose = null;
    target.rvViewStoryList = null;
    target.tvViewStory = null;
    target.tvViewStoryLikes = null;
    target.tvViewStoryReplies = null;
    target.rlViews = null;
    target.rlLikes = null;
    target.rlReplies = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    closeView.setOnClickListener(null);
    closeView = null;
    viewsView.setOnClickListener(null);
    viewsView = null;
    likesView.setOnClickListener(null);
    likesView = null;
    repliesView.setOnClickListener(null);
    repliesView = null;
  }
}
