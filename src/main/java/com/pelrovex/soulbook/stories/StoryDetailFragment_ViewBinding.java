/*
 * Binds the pager and the story container onto StoryDetailFragment fields when constructed and
 * nulls them on unbind. Nulling targetFragment first makes a second unbind throw
 * IllegalStateException.
 */
package com.pelrovex.soulbook.stories;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrario.app.R;

public class StoryDetailFragment_ViewBinding implements Unbinder {
  private StoryDetailFragment targetFragment;

  @UiThread
  public StoryDetailFragment_ViewBinding(StoryDetailFragment target, View source) {
    this.targetFragment = target;

    // findRequiredViewAsType throws when the view is missing or of another type, naming the field
    // in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, in.dorvavio.mobile.R.id.story_container, "field 'mLayoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryDetailFragment target = this.targetFragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.targetFragment = null;

    target.mViewPager = null;
    target.mLayoutContainer = null;
  }
}
