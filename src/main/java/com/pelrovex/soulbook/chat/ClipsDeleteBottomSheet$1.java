/*
 * Click listener that keeps its ClipsDeleteBottomSheet. Its onClick body is native, so the static
 * block loads the squid library first.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class ClipsDeleteBottomSheet$1 implements View.OnClickListener {
   final ClipsDeleteBottomSheet sheet;

   static {
      System.loadLibrary("squid");
   }

   ClipsDeleteBottomSheet$1(ClipsDeleteBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public native void onClick(View view);
}
