/*
 * Fills three views of PageFollowersActivity: the followers list, the progress bar and the error
 * text. Each id comes from a looked-up selector through a nested conditional. A missing or wrongly
 * typed view makes ButterKnife throw IllegalStateException. unbind is native.
 */
package com.pelrovex.soulbook.pages;

import runtime.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class PageFollowersActivity_ViewBinding implements Unbinder {
  private PageFollowersActivity target;

  static {
    // Loaded here too, because this class has a native method of its own and may be initialized
    // before the activity.
    System.loadLibrary("squid");
  }

  @UiThread
  public PageFollowersActivity_ViewBinding(PageFollowersActivity target, View source) {
    this.target = target;

    // Each looked-up value selects which view id gets bound.
    int listSelector = ValueLookup.get(610);
    // A positive listSelector picks the first literal id, zero picks R.id.followersListView and a
    // negative one the last.
    target.followersListView = Utils.findRequiredViewAsType(source,
        listSelector >= 0 ? listSelector != 0 ? 1065681402 : R.id.followersListView : 1547133449,
        ValueLookup.get("487"), RecyclerView.class);
    int progressSelector = ValueLookup.get(611);
    target.progressDialog = Utils.findRequiredViewAsType(source,
        progressSelector >= 0 ? progressSelector != 0 ? 1787776452 : -16146693 : R.id.progressDialog,
        ValueLookup.get("327"), ProgressBar.class);
    int errorSelector = ValueLookup.get(612);
    target.textErrorStatus = Utils.findRequiredViewAsType(source,
        errorSelector >= 0 ? errorSelector != 0 ? R.id.textErrorStatus : R.id.textArticleTitle : 19919288,
        ValueLookup.get("332"), TextView.class);
   }

  @Override
  public native void unbind();
}
