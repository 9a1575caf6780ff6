/*
 * Binds the activity_inbox layout to an object holding its RelativeLayout root, a FrameLayout
 * container and a ProgressBar. inflate creates the view tree and passes it to bind. bind finds
 * both child views by id and throws, naming the missing one, if either is absent. getRoot exposes
 * the root view.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

public final class ActivityInboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fullScreenContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityInboxBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fullScreenContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.fullScreenContainer = fullScreenContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root, which bind casts
    // to RelativeLayout. Attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.activity_inbox, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // The lookups run in the order full_screen_container, then progressBar, and id keeps the one
    // being tried. If the first is missing, the message names full_screen_container and
    // progressBar is never looked up.
    missingId: {
      id = R.id.full_screen_container;
      FrameLayout fullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityInboxBinding((RelativeLayout) rootView, fullScreenContainer, progressBar);
    }
    // Resolves the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
