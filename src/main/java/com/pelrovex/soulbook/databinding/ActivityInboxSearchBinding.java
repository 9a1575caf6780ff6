/*
 * Binds the activity_inbox_search layout to an object holding its RelativeLayout root and six
 * required views: a header layout, a search EditText, an error TextView, a results RecyclerView, a
 * separator View and a cancel TextView. inflate creates the view tree and hands its top view to
 * bind. bind looks up each id in a fixed order. It returns a fully filled instance, or throws at
 * the first absent view, naming its id.
 */
package com.pelrovex.soulbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.dorvavio.mobile.R;

public final class ActivityInboxSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a RelativeLayout because bind casts the view with id appBarLayout to that type.
   */
  @NonNull
  public final RelativeLayout appBarLayout;

  @NonNull
  public final EditText searchEditText;

  /**
   * Filled from the id errorMessge, spelled as in the resource.
   */
  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final RecyclerView searchResultsList;

  /**
   * Typed as a plain View, so any widget with id topBarSeparatorView fits.
   */
  @NonNull
  public final View topBarSeparator;

  @NonNull
  public final TextView cancelSearchText;

  private ActivityInboxSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appBarLayout, @NonNull EditText searchEditText,
      @NonNull TextView errorMessage, @NonNull RecyclerView searchResultsList,
      @NonNull View topBarSeparator, @NonNull TextView cancelSearchText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.searchEditText = searchEditText;
    this.errorMessage = errorMessage;
    this.searchResultsList = searchResultsList;
    this.topBarSeparator = topBarSeparator;
    this.cancelSearchText = cancelSearchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the inflated layout itself and not parent, as bind
    // requires.
    View root = inflater.inflate(R.layout.activity_inbox_search, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, and parent must then be non-null or addView throws
      // a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxSearchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    // id is assigned before every lookup, so after a break it names the view that was not found.
    // The lookups stop at the first null, so later views are not checked.
    missingId: {
      id = R.id.appBarLayout;
      RelativeLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.errorMessge;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView searchResultsList = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsList == null) {
        break missingId;
      }

      id = R.id.topBarSeparatorView;
      View topBarSeparator = ViewBindings.findChildViewById(rootView, id);
      if (topBarSeparator == null) {
        break missingId;
      }

      id = R.id.tvCancelSearch;
      TextView cancelSearchText = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchText == null) {
        break missingId;
      }

      // Casting rootView throws a ClassCastException when the view passed to bind is not a
      // RelativeLayout.
      return new ActivityInboxSearchBinding((RelativeLayout) rootView, appBarLayout, searchEditText,
          errorMessage, searchResultsList, topBarSeparator, cancelSearchText);
    }
    // Turns the numeric id into its resource name for the message. For example, if only
    // rvSearchResults is absent, the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
