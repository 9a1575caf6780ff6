/*
 * Copies the header row's title TextView and divider view, found by id in the given root view,
 * into the holder. unbind clears both fields. findRequiredView calls fail when an id is missing
 * from the layout.
 */
package com.pelrovex.soulbook.connection.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class SearchConnectAdapter$ViewHeaderHolder_ViewBinding implements Unbinder {
  private SearchConnectAdapter.ViewHeaderHolder target;

  @UiThread
  public SearchConnectAdapter$ViewHeaderHolder_ViewBinding(SearchConnectAdapter.ViewHeaderHolder target,
      View source) {
    this.target = target;

    target.lblHeader = Utils.findRequiredViewAsType(source, R.id.lblHeader, "field 'lblHeader'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConnectAdapter.ViewHeaderHolder target = this.target;
    // The target is cleared before its fields, so a second unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblHeader = null;
    target.viewLine = null;
  }
}
