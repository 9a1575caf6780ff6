/*
 * Another view click listener tied to one FeedpostFragment; the library loaded below provides its
 * onClick.
 */
package com.pelrovex.soulbook.feedpost;

import android.view.View;

class FeedpostFragment$7 implements View.OnClickListener {
 final FeedpostFragment fragment;

 static {
 System.loadLibrary("squid");
 }

 FeedpostFragment$7(FeedpostFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void onClick(View view);
}
