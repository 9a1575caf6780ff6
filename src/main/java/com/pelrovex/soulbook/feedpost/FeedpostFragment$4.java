/*
 * Dialog click listener made with a FeedpostFragment it does not keep; the native library supplies
 * onClick.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class FeedpostFragment$4 implements DialogInterface.OnClickListener {
 static {
 System.loadLibrary("squid");
 }

 FeedpostFragment$4(FeedpostFragment fragment) {
 }

 @Override
 public native void onClick(DialogInterface dialog, int which);
}
