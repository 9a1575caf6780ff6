/*
 * Abstract binding that exposes five views: a share Button, a LinearLayout container, the contacts
 * RecyclerView, the display-name TextView and the Toolbar. It passes the binding component, root
 * and local field count to ViewDataBinding. A subclass must resolve the views and pass them in, in
 * the constructor's parameter order.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutContactDetailViewBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShare;

  @NonNull
  public final LinearLayout contactDetailLayout;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final TextView textContactDisplayName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters are in alphabetical order of the field names, so a subclass must pass the views in
   * this order, not in layout order.
   */
  protected LayoutContactDetailViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnShare, LinearLayout contactDetailLayout,
      RecyclerView recyclerViewContacts, TextView textContactDisplayName, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.contactDetailLayout = contactDetailLayout;
    this.recyclerViewContacts = recyclerViewContacts;
    this.textContactDisplayName = textContactDisplayName;
    this.toolbar = toolbar;
  }
}
