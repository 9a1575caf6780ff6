/*
 * Binds StoryFragment's three annotated view fields to views in the inflated layout and sets them
 * back to null on unbind. Calling unbind a second time throws.
 */
package com.pelrovex.soulbook.stories;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class StoryFragment_ViewBinding implements Unbinder {
  private StoryFragment target;

  @UiThread
  public StoryFragment_ViewBinding(StoryFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field.
    target.FLStoryList = Utils.findRequiredViewAsType(source, R.id.FLStoryList, "field 'FLStoryList'", FrameLayout.class);
    target.rvStoryList = Utils.findRequiredViewAsType(source, R.id.rvStoryList, "field 'rvStoryList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.story_progress, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.FLStoryList = null;
    target.rvStoryList = null;
    target.progressBar = null;
  }
}
