/*
 * Click listener that keeps no fragment; its onClick body comes from the loaded native library.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class FeedpostFragment$10 implements View.OnClickListener {
 static {
 System.loadLibrary("squid");
 }

 FeedpostFragment$10(FeedpostFragment fragment) {
 }

 @Override
 public native void onClick(View view);
}
