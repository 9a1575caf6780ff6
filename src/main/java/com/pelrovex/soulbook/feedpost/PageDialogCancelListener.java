/*
 * A dialog button listener whose onClick runs in native code from the squid library, loaded at
 * class initialisation.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;
import android.view.View;

class PageDialogCancelListener implements DialogInterface.OnClickListener {

  static {
    System.loadLibrary("squid");
  }

  PageDialogCancelListener(View.OnClickListener parentListener) {}

  @Override
  public native void onClick(DialogInterface dialog, int which);
}
