/*
 * Click listener tied to its SelraRioShareBottomSheet. onClick runs natively, so the static block
 * loads the squid library before any click.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class SelraRioShareBottomSheet$1 implements View.OnClickListener {
   final SelraRioShareBottomSheet sheet;

   static {
      System.loadLibrary("squid");
   }

   SelraRioShareBottomSheet$1(SelraRioShareBottomSheet sheet) {
      this.sheet = sheet;
   }

   @Override
   public native void onClick(View view);
}
