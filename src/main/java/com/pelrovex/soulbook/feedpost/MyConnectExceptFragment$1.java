/*
 * Text watcher that holds a MyConnectExceptFragment. Its three TextWatcher callbacks are native,
 * resolved from the squid library loaded in the static block.
 */
package com.pelrovex.soulbook.feedpost;

import android.text.Editable;
import android.text.TextWatcher;

class MyConnectExceptFragment$1 extends Object
    implements TextWatcher {
  final MyConnectExceptFragment fragment;
  
  MyConnectExceptFragment$1(MyConnectExceptFragment fragment){
    this.fragment = fragment;
  }
  
  /**
   * For each edit, Android calls beforeTextChanged first, then onTextChanged, then
   * afterTextChanged.
   */
  @Override
  public native void onTextChanged(CharSequence s, int start, int before, int count);
  static{System.loadLibrary("squid");}
  
  @Override
  public native void afterTextChanged(Editable s);

  @Override
  public native void beforeTextChanged(CharSequence s, int start, int count, int after);
}
