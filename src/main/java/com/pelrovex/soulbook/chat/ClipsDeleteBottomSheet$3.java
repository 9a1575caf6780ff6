/*
 * Third click listener holding its ClipsDeleteBottomSheet. Its native onClick needs the squid
 * library, which the static block loads.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class ClipsDeleteBottomSheet$3 implements View.OnClickListener {
   final ClipsDeleteBottomSheet sheet;

   static {
      System.loadLibrary("squid");
   }

   ClipsDeleteBottomSheet$3(ClipsDeleteBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public native void onClick(View view);
}
