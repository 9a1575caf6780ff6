/*
 * Second click listener holding a SelraRioShareBottomSheet. Its native onClick relies on the squid
 * library loaded in the static block.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class SelraRioShareBottomSheet$2 implements View.OnClickListener {
   final SelraRioShareBottomSheet sheet;

   static {
      System.loadLibrary("squid");
   }

   SelraRioShareBottomSheet$2(SelraRioShareBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public native void onClick(View view);
}
