/*
 * Binds a progress bar, a text view and a recycler view from a source view onto a fragment's
 * fields, and clears them again in unbind. The constructor works out each view id from a looked-up
 * switch value and then requires a view of the given type at that id.
 */
package com.pelrovex.soulbook.connection;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class SearchPeopleConnectFragment_ViewBinding implements Unbinder {
  private SearchPeopleConnectFragment target;

  @UiThread
  public SearchPeopleConnectFragment_ViewBinding(SearchPeopleConnectFragment target, View source) {
    this.target = target;

    // The looked-up switch values select which view id is actually bound
    int progressIdSwitch = ValueLookup.get(415);
    // A negative switch value picks the last constant, zero picks R.id.progressDialog and any
    // positive value picks the middle constant. The other two fields repeat this three-way choice.
    target.progressDialog = Utils.findRequiredViewAsType(source,
        progressIdSwitch >= 0 ? progressIdSwitch != 0 ? -14022128 : R.id.progressDialog : 1388200438,
        ValueLookup.get("327"), ProgressBar.class);
    int errorIdSwitch = ValueLookup.get(416);
    target.textErrorStatus = Utils.findRequiredViewAsType(source,
        errorIdSwitch >= 0 ? errorIdSwitch != 0 ? 10819105 : R.id.textErrorStatus : 1065682077,
        ValueLookup.get("332"), TextView.class);
    int listIdSwitch = ValueLookup.get(417);
    // Here zero picks R.id.comment_text and a positive value picks R.id.connectsListView, so the
    // recycler view is not bound to the id its name suggests when the value is zero.
    target.mRecyclerView = Utils.findRequiredViewAsType(source,
        listIdSwitch >= 0 ? listIdSwitch != 0 ? R.id.connectsListView : R.id.comment_text : com.selrario.app.R.id.exo_rew,
        ValueLookup.get("333"), RecyclerView.class);
  }

  /**
   * Clears the bound fields.
   */
  @Override
  public void unbind() {
    SearchPeopleConnectFragment target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressDialog = null;
    target.textErrorStatus = null;
    target.mRecyclerView = null;

  }
}
