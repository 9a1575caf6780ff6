/*
 * Connects ViewStoryDetailFragment's view fields and its five click handlers (menu, close, view
 * story, like, reply) to the inflated layout, and undoes both on unbind. Each clickable view is
 * found once as a plain View, saved in a private field, cast into the fragment's field, and given
 * a DebouncingOnClickListener that calls the matching handler. unbind sets every field to null and
 * then removes each listener. It may run only once per binding.
 */
package com.pelrovex.soulbook.stories;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.pelrovex.soulbook.plugins.stepprogress.StepProgressView;
import com.pelrovex.soulbook.util.SoulFullImageVideoView;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

public class ViewStoryDetailFragment_ViewBinding implements Unbinder {
  private ViewStoryDetailFragment target;

  /**
   * These five views keep a reference only so unbind can remove their click listeners.
   */
  private View menuView;

  private View closeView;

  private View viewStoryView;

  private View likeStoryView;

  private View replyButtonView;

  /**
   * Fields are bound in the order written. A missing required id throws partway through and leaves
   * the later fields unset.
   */
  @UiThread
  public ViewStoryDetailFragment_ViewBinding(final ViewStoryDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: find it, cast it into the field, remember it for unbind,
    // then attach the listener.
    View view;
    target.IVPhoto = Utils.findRequiredViewAsType(source, R.id.iv_stories_content, "field 'IVPhoto'", SoulFullImageVideoView.class);
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StepProgressView.class);
    target.IVStoryImage = Utils.findRequiredViewAsType(source, R.id.IV_story_image, "field 'IVStoryImage'", SoulImageView.class);
    target.TVProfileName = Utils.findRequiredViewAsType(source, R.id.TV_profile_name, "field 'TVProfileName'", AppCompatTextView.class);
    target.TVUploadTime = Utils.findRequiredViewAsType(source, R.id.TV_upload_time, "field 'TVUploadTime'", AppCompatTextView.class);
    // The description names both the field and the handler, so a lookup failure message points at
    // both.
    view = Utils.findRequiredView(source, R.id.IV_my_menu, "field 'IVMyMenu' and method 'onMenuClicked'");
    target.IVMyMenu = Utils.castView(view, R.id.IV_my_menu, "field 'IVMyMenu'", LinearLayout.class);
    menuView = view;
    // After one click the debouncing listener ignores further clicks until it re-enables itself,
    // so a fast double tap calls onMenuClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.IV_close, "field 'IVClose' and method 'onCloseClicked'");
    target.IVClose = Utils.castView(view, R.id.IV_close, "field 'IVClose'", LinearLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.TVViewStory = Utils.findRequiredViewAsType(source, R.id.TV_view_story, "field 'TVViewStory'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.LL_view_story, "field 'LLViewStory' and method 'onViewStoryClicked'");
    target.LLViewStory = Utils.castView(view, R.id.LL_view_story, "field 'LLViewStory'", LinearLayout.class);
    viewStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewStoryClicked();
      }
    });
    target.TVTitle = Utils.findRequiredViewAsType(source, R.id.TV_title, "field 'TVTitle'", AppCompatTextView.class);
    target.rl_parent_laout = Utils.findRequiredViewAsType(source, R.id.rl_parent_laout, "field 'rl_parent_laout'", RelativeLayout.class);
    target.layout_touch = Utils.findRequiredViewAsType(source, R.id.layout_touch, "field 'layout_touch'", FrameLayout.class);
    // These two are bound as plain View with no type check, so any kind of view with these ids
    // satisfies the binding.
    target.leftContentView = Utils.findRequiredView(source, R.id.left_content_View, "field 'leftContentView'");
    target.rightContectView = Utils.findRequiredView(source, R.id.right_content_View, "field 'rightContectView'");
    target.TVTextView = Utils.findRequiredViewAsType(source, R.id.TV_text_view, "field 'TVTextView'", AppCompatTextView.class);
    target.LLTextView = Utils.findRequiredViewAsType(source, R.id.LL_text_view, "field 'LLTextView'", LinearLayout.class);
    // This id comes from the com.selrario.app R class, not the app's own, so that view must exist
    // under that id in this layout.
    target.progressDialog = Utils.findRequiredViewAsType(source, com.selrario.app.R.id.progress, "field 'progressDialog'", ProgressBar.class);
    target.profileImageProgress = Utils.findRequiredViewAsType(source, R.id.profile_image_progress, "field 'profileImageProgress'", ProgressBar.class);
    target.keyboard_info_container = Utils.findRequiredViewAsType(source, R.id.keyboard_info_container, "field 'keyboard_info_container'", LinearLayout.class);
    target.editTextReply = Utils.findRequiredViewAsType(source, R.id.editTextReply, "field 'editTextReply'", TextInputEditText.class);
    // radioLikeStory is a CheckBox but is wired through a click listener. onLikeToStory runs after
    // the CheckBox has toggled its own checked state, except on clicks the debounce drops.
    view = Utils.findRequiredView(source, R.id.radioLikeStory, "field 'radioLikeStory' and method 'onLikeToStory'");
    target.radioLikeStory = Utils.castView(view, R.id.radioLikeStory, "field 'radioLikeStory'", CheckBox.class);
    likeStoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikeToStory();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageReplyButton, "field 'imageReplyButton' and method 'onReplayToStory'");
    target.imageReplyButton = Utils.castView(view, R.id.imageReplyButton, "field 'imageReplyButton'", ImageView.class);
    replyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplayToStory();
      }
    });
    target.uploadingLoader = Utils.findRequiredViewAsType(source, R.id.uploadingLoader, "field 'uploadingLoader'", ProgressBar.class);
    target.layoutProgressUpdate = Utils.findRequiredViewAsType(source, R.id.layoutProgressUpdate, "field 'layoutProgressUpdate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local before clearing the field lets the nulling below proceed. The
    // null check makes a repeated unbind throw instead of clearing twice.
    ViewStoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.IVPhoto = null;
    target.storiesProgressView = null;
    target.IVStoryImage = null;
    target.TVProfileName = null;
    target.TVUploadTime = null;
    target.IVMyMenu = null;
    target.IVClose = null;
    target.TVViewStory = null;
    target.LLViewStory = null;
    target.TVTitle = null;
    target.rl_parent_laout = null;
    target.layout_touch = null;
    target.leftContentView = null;
    target.rightContectView = null;
    target.TVTextView = null;
    target.LLTextView = null;
    target.progressDialog = null;
    target.profileImageProgress = null;
    target.keyboard_info_container = null;
    target.editTextReply = null;
    target.radioLikeStory = null;
    target.imageReplyButton = null;
    target.uploadingLoader = null;
    target.layoutProgressUpdate = null;

    // Removing the listeners drops their captured references to the fragment, so the fragment is
    // not kept alive through these views if the views outlive it.
    menuView.setOnClickListener(null);
    menuView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    viewStoryView.setOnClickListener(null);
    viewStoryView = null;
    likeStoryView.setOnClickListener(null);
    likeStoryView = null;
    replyButtonView.setOnClickListener(null);
    replyButtonView = null;
  }
}
