/*
 * Gives typed access to the views of the fragment_bots_inbox layout: eight direct views plus two
 * included layouts, each wrapped in its own binding class. inflate builds the layout and hands it
 * to bind, which finds each view by id. bind wraps the two includes and passes everything to the
 * private constructor. The root must be a RelativeLayout, and a missing direct view makes bind
 * throw instead of returning a binding.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

public final class FragmentBotsInboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioCallLay;

  /**
   * Not a raw view: this is the included layout under R.id.bottomNavView, wrapped by
   * BottomNavigationBinding.bind.
   */
  @NonNull
  public final BottomNavigationBinding bottomNavView;

  @NonNull
  public final ChatHeaderViewBinding chatHeader;

  @NonNull
  public final LinearLayout headerLay;

  @NonNull
  public final LinearLayout linearBottombar;

  @NonNull
  public final RelativeLayout mainLay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarView;

  /**
   * Bound from R.id.rvBots.
   */
  @NonNull
  public final RecyclerView botsList;

  @NonNull
  public final TextView textToolBarTitle;

  private FragmentBotsInboxBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioCallLay, @NonNull BottomNavigationBinding bottomNavView,
      @NonNull ChatHeaderViewBinding chatHeader, @NonNull LinearLayout headerLay,
      @NonNull LinearLayout linearBottombar, @NonNull RelativeLayout mainLay,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressBarView,
      @NonNull RecyclerView botsList, @NonNull TextView textToolBarTitle) {
    this.rootView = rootView;
    this.audioCallLay = audioCallLay;
    this.bottomNavView = bottomNavView;
    this.chatHeader = chatHeader;
    this.headerLay = headerLay;
    this.linearBottombar = linearBottombar;
    this.mainLay = mainLay;
    this.progressBar = progressBar;
    this.progressBarView = progressBarView;
    this.botsList = botsList;
    this.textToolBarTitle = textToolBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same scheme as ChatInboxItemLayoutBinding.bind: id is set before each lookup, and the
   * first null breaks out of the labeled block to the error path.
   */
  @NonNull
  public static FragmentBotsInboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.audio_call_lay;
      LinearLayout audioCallLay = ViewBindings.findChildViewById(rootView, id);
      if (audioCallLay == null) {
        break missingId;
      }

      id = R.id.bottomNavView;
      // Looked up as a plain View, because its inner views are resolved by its own binding class.
      View bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }
      // Any inner views of the include are handled inside BottomNavigationBinding.bind. id tracks
      // only this method's direct lookups, so the error path below never names those inner views.
      BottomNavigationBinding binding_bottomNavView = BottomNavigationBinding.bind(bottomNavView);

      id = R.id.chatHeader;
      View chatHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatHeader == null) {
        break missingId;
      }
      // Same handling as the bottom navigation include: the found view is wrapped by
      // ChatHeaderViewBinding.bind before the next lookup.
      ChatHeaderViewBinding binding_chatHeader = ChatHeaderViewBinding.bind(chatHeader);

      id = R.id.header_lay;
      LinearLayout headerLay = ViewBindings.findChildViewById(rootView, id);
      if (headerLay == null) {
        break missingId;
      }

      id = R.id.linear_bottombar;
      LinearLayout linearBottombar = ViewBindings.findChildViewById(rootView, id);
      if (linearBottombar == null) {
        break missingId;
      }

      id = R.id.mainLay;
      RelativeLayout mainLay = ViewBindings.findChildViewById(rootView, id);
      if (mainLay == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBarView;
      LinearLayout progressBarView = ViewBindings.findChildViewById(rootView, id);
      if (progressBarView == null) {
        break missingId;
      }

      id = R.id.rvBots;
      RecyclerView botsList = ViewBindings.findChildViewById(rootView, id);
      if (botsList == null) {
        break missingId;
      }

      id = R.id.textToolBarTitle;
      TextView textToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolBarTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A root that is not a RelativeLayout and is
      // also missing a view therefore reports the missing view first, not a ClassCastException.
      return new FragmentBotsInboxBinding((RelativeLayout) rootView, audioCallLay,
          binding_bottomNavView, binding_chatHeader, headerLay, linearBottombar, mainLay,
          progressBar, progressBarView, botsList, textToolBarTitle);
    }
    // id names the lookup that failed; for example, if rvBots is absent, the message carries the
    // resource name of R.id.rvBots.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentBotsInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the new root itself; parent is used only for
    // layout params unless attachToParent adds the view below, and that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_bots_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
