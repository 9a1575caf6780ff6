package com.pelrovex.soulbook.chat;

import android.view.View;

import runtime.RuntimeInitializer;

/**
 * Click listener tied to one fragment instance.
 */
class TabbedChatInboxFragment$1 implements View.OnClickListener {
  /**
   * The fragment it acts on, fixed at construction.
   */
  final TabbedChatInboxFragment fragment;

  static {
    RuntimeInitializer.onInitialize(TabbedChatInboxFragment$1.class);
  }

  TabbedChatInboxFragment$1(TabbedChatInboxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public native void onClick(View v);
}
