/*
 * A second text watcher bound to one FeedpostFragment; before, during and after each edit it calls
 * native code.
 */
package com.pelrovex.soulbook.feedpost;

import android.text.Editable;
import android.text.TextWatcher;

class FeedpostFragment$3 implements TextWatcher {
 final FeedpostFragment fragment;

 static {
 // The library loads once per class; a failed load stops this watcher's class from initializing at
 // all.
 System.loadLibrary("squid");
 }

 FeedpostFragment$3(FeedpostFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void beforeTextChanged(CharSequence s, int start, int count, int after);

 @Override
 public native void onTextChanged(CharSequence s, int start, int before, int count);

 @Override
 public native void afterTextChanged(Editable s);
}
