/*
 * Connects CreateStoryFragment's view fields and click handlers to the inflated layout and
 * releases them again. The constructor looks up each id in source, casting it to the field's type,
 * and registers debouncing click listeners on the close, story, wall and send views. Those
 * listeners forward to Onclosed, onStoryClick, onMyWallClick and onSendClicked. The four clickable
 * views are kept so that unbind, called from the fragment's onDestroyView, can detach their
 * listeners after nulling every field.
 */
package com.pelrovex.soulbook.stories;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class CreateStoryFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private CreateStoryFragment target;

  /**
   * Each of these four fields keeps one clickable view only so unbind can remove its listener.
   */
  private View closeView;

  private View myStoryView;

  private View myWallView;

  private View sendView;

  @UiThread
  public CreateStoryFragment_ViewBinding(final CreateStoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from source, so
    // the layout must contain every bound id.
    target.IVProfileImage = Utils.findRequiredViewAsType(source, R.id.IV_profile_image, "field 'IVProfileImage'", SoulImageView.class);
    // The description names both the field and the method, so a lookup failure message shows
    // everything that needed this view.
    view = Utils.findRequiredView(source, R.id.IV_close, "field 'IVClose' and method 'Onclosed'");
    target.IVClose = Utils.castView(view, R.id.IV_close, "field 'IVClose'", LinearLayout.class);
    closeView = view;
    // DebouncingOnClickListener ignores taps arriving in quick succession, so a rapid double tap
    // does not reach the fragment's handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclosed();
      }
    });
    target.TVStoryTitle = Utils.findRequiredViewAsType(source, R.id.TV_Story_title, "field 'TVStoryTitle'", AppCompatTextView.class);
    target.TVStoryVisibility = Utils.findRequiredViewAsType(source, R.id.TV_Story_visibility, "field 'TVStoryVisibility'", AppCompatTextView.class);
    target.IVTimer = Utils.findRequiredViewAsType(source, R.id.IV_timer, "field 'IVTimer'", AppCompatImageView.class);
    target.IVMyStory = Utils.findRequiredViewAsType(source, R.id.IV_my_story, "field 'IVMyStory'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.LL_my_story, "field 'LLMyStory' and method 'onStoryClick'");
    target.LLMyStory = Utils.castView(view, R.id.LL_my_story, "field 'LLMyStory'", LinearLayout.class);
    myStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStoryClick();
      }
    });
    target.IVWallImage = Utils.findRequiredViewAsType(source, R.id.IV_wall_image, "field 'IVWallImage'", AppCompatImageView.class);
    target.TVWallTitle = Utils.findRequiredViewAsType(source, R.id.TV_wall_title, "field 'TVWallTitle'", AppCompatTextView.class);
    target.TVWallVisibility = Utils.findRequiredViewAsType(source, R.id.TV_wall_visibility, "field 'TVWallVisibility'", AppCompatTextView.class);
    target.IVMyWall = Utils.findRequiredViewAsType(source, R.id.IV_my_wall, "field 'IVMyWall'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.LL_my_wall, "field 'LLMyWall' and method 'onMyWallClick'");
    target.LLMyWall = Utils.castView(view, R.id.LL_my_wall, "field 'LLMyWall'", LinearLayout.class);
    myWallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyWallClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.TV_send, "field 'TVSend' and method 'onSendClicked'");
    target.TVSend = Utils.castView(view, R.id.TV_send, "field 'TVSend'", AppCompatButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateStoryFragment target = this.target;
    // A second call throws instead of passing silently, and target is cleared before anything else
    // so the bindings count as released from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IVProfileImage = null;
    target.IVClose = null;
    target.TVStoryTitle = null;
    target.TVStoryVisibility = null;
    target.IVTimer = null;
    target.IVMyStory = null;
    target.LLMyStory = null;
    target.IVWallImage = null;
    target.TVWallTitle = null;
    target.TVWallVisibility = null;
    target.IVMyWall = null;
    target.LLMyWall = null;
    target.TVSend = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the fragment.
    closeView.setOnClickListener(null);
    closeView = null;
    myStoryView.setOnClickListener(null);
    myStoryView = null;
    myWallView.setOnClickListener(null);
    myWallView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
