/*
 * Second click listener bound to a ClipsDeleteBottomSheet. onClick runs natively once the squid
 * library has loaded in the static block.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class ClipsDeleteBottomSheet$2 implements View.OnClickListener {
   final ClipsDeleteBottomSheet sheet;

   static {
      System.loadLibrary("squid");
   }

   ClipsDeleteBottomSheet$2(ClipsDeleteBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public native void onClick(View view);
}
