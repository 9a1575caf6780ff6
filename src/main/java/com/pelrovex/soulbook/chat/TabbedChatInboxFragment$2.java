package com.pelrovex.soulbook.chat;

import android.text.Editable;
import android.text.TextWatcher;

import runtime.RuntimeInitializer;

/**
 * Watches the search text for one fragment. All three TextWatcher callbacks must be present, even
 * if some of them do nothing.
 */
class TabbedChatInboxFragment$2 implements TextWatcher {
  final TabbedChatInboxFragment fragment;

  static {
    RuntimeInitializer.onInitialize(TabbedChatInboxFragment$2.class);
  }

  TabbedChatInboxFragment$2(TabbedChatInboxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public native void beforeTextChanged(CharSequence s, int start, int count, int after);

  @Override
  public native void onTextChanged(CharSequence s, int start, int before, int count);

  /**
   * Called after each edit to the search text, with the final text.
   */
  @Override
  public native void afterTextChanged(Editable s);
}
