/*
 * Abstract binding that exposes the section-name TextView and passes the binding component, root
 * and local field count to ViewDataBinding. ItemSectionBindingImpl resolves the view and supplies
 * it.
 */
package com.pelrovex.soulbook.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemSectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView sectionName;

  protected ItemSectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView sectionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sectionName = sectionName;
  }
}
