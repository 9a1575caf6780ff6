/*
 * Dialog click listener made from a FeedpostFragment$5 it does not keep; onClick comes from native
 * code.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;

class FeedpostFragment$5$1 implements DialogInterface.OnClickListener {
 static {
 System.loadLibrary("squid");
 }

 FeedpostFragment$5$1(FeedpostFragment$5 listener) {
 }

 @Override
 public native void onClick(DialogInterface dialog, int which);
}
