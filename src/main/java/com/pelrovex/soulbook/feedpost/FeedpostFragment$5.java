/*
 * Dialog click listener keeping a fragment and an ArrayAdapter for its native onClick; for list
 * dialogs, which is the tapped item's position.
 */
package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;
import android.widget.ArrayAdapter;

class FeedpostFragment$5 implements DialogInterface.OnClickListener {
 final FeedpostFragment fragment;
 final ArrayAdapter adapter;

 static {
 System.loadLibrary("squid");
 }

 FeedpostFragment$5(FeedpostFragment fragment, ArrayAdapter adapter) {
 this.fragment = fragment;
 this.adapter = adapter;
 }

 @Override
 public native void onClick(DialogInterface dialog, int which);
}
