/*
 * Abstract binding that exposes four views: the next-arrow ImageButton, the contacts RecyclerView,
 * the display-name TextView and the Toolbar. It passes the binding component, root and local field
 * count to ViewDataBinding. LayoutContactDetailFieldBindingImpl resolves the views and passes them
 * in.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LayoutContactDetailFieldBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton fabArrowNext;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  @NonNull
  public final TextView textContactDisplayName;

  @NonNull
  public final Toolbar toolbar;

  protected LayoutContactDetailFieldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton fabArrowNext, RecyclerView recyclerViewContacts,
      TextView textContactDisplayName, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabArrowNext = fabArrowNext;
    this.recyclerViewContacts = recyclerViewContacts;
    this.textContactDisplayName = textContactDisplayName;
    this.toolbar = toolbar;
  }
}
