/*
 * Binds the two views of PageCategoryListActivity into its package-visible fields with
 * Butterknife's Utils.findRequiredViewAsType, which finds each view by id in source and casts it
 * to the given class. Each id is picked from an int that ValueLookup returns: a positive value
 * chooses the first id, zero the second and a negative value the third. The description strings
 * also come from ValueLookup.
 */
package com.pelrovex.soulbook.pages;

import lookup.ValueLookup;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class PageCategoryListActivity_ViewBinding implements Unbinder {
    private PageCategoryListActivity target;

    static {
        System.loadLibrary("squid");
    }

    @UiThread
    public PageCategoryListActivity_ViewBinding(PageCategoryListActivity target, View source) {
      this.target = target;

      int id = ValueLookup.get(595);
      target.recycleViewCategories = Utils.findRequiredViewAsType(source, id >=0? id !=0 ?
             R.id.recycleViewCategories:R.id.replyImage: 56088510, ValueLookup.get("473"), RecyclerView.class);
      int id2 = ValueLookup.get(596);
      target.progress_categoriesList = Utils.findRequiredViewAsType(source,
          id2 >=0? id2 !=0 ? com.selrario.app.R.id.parallax:R.id.recyclerViewContacts: R.id.progress_categoriesList,
          ValueLookup.get("474"), ProgressBar.class);
    }

  @Override
  native public void unbind();
}
