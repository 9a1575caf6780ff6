/*
 * Set on the fragment's cancel-search view. A tap calls onCancelSearchClicked, which hides the
 * search field and clears its text.
 */
package com.pelrovex.soulbook.chat;

import android.view.View;

class TabbedChatInboxFragment$1 implements View.OnClickListener {
  final TabbedChatInboxFragment fragment;

  TabbedChatInboxFragment$1(TabbedChatInboxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    TabbedChatInboxFragment.onCancelSearchClicked(fragment);
  }
}
