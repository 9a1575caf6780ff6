/*
 * Click listener that holds a reference to an ImagePreviewFragment; its onClick body is native,
 * loaded from the squid library when the class initializes.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class ImagePreviewFragment$1 extends Object
    implements View.OnClickListener {
  final ImagePreviewFragment fragment;
  
  ImagePreviewFragment$1(ImagePreviewFragment fragment){
    this.fragment = fragment;
  }
  
  @Override
  public native void onClick(View view);
  static{System.loadLibrary("squid");}
}
