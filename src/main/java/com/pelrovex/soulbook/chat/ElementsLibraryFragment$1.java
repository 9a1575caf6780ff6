/*
 * Item click listener for ElementsListAdapter that keeps its ElementsLibraryFragment. onItemClick
 * receives the tapped view and its list position and runs natively after the squid library loads.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

import com.pelrovex.soulbook.chat.adapter.ElementsListAdapter;

class ElementsLibraryFragment$1 implements ElementsListAdapter.ItemClickListener {
   final ElementsLibraryFragment fragment;

   static {
      System.loadLibrary("squid");
   }

   ElementsLibraryFragment$1(ElementsLibraryFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public native void onItemClick(View view, int position);
}
