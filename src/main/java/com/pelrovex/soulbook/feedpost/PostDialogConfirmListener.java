/*
 * A dialog button listener whose onClick runs in native code from the squid library; it keeps the
 * given click listener in a field.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;
import android.view.View;

class PostDialogConfirmListener implements DialogInterface.OnClickListener {

  final View.OnClickListener parentListener;

  static {
    System.loadLibrary("squid");
  }

  PostDialogConfirmListener(View.OnClickListener parentListener) {
    this.parentListener = parentListener;
  }

  @Override
  public native void onClick(DialogInterface dialog, int which);
}
