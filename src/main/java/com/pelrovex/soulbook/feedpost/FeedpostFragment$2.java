/*
 * Text watcher holding one FeedpostFragment for its three callbacks, whose bodies come from the
 * native library.
 */
package com.pelrovex.soulbook.feedpost;

import android.text.Editable;
import android.text.TextWatcher;

class FeedpostFragment$2 implements TextWatcher {
 final FeedpostFragment fragment;

 static {
 // Runs at class initialization, before any callback; if loading fails, initialization throws
 // UnsatisfiedLinkError.
 System.loadLibrary("squid");
 }

 FeedpostFragment$2(FeedpostFragment fragment) {
 this.fragment = fragment;
 }

 @Override
 public native void beforeTextChanged(CharSequence s, int start, int count, int after);

 @Override
 public native void onTextChanged(CharSequence s, int start, int before, int count);

 @Override
 public native void afterTextChanged(Editable s);
}
