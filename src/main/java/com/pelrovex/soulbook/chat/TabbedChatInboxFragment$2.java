package com.pelrovex.soulbook.chat;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search text for one fragment. All three TextWatcher callbacks must be present, even
 * if some of them do nothing.
 */
class TabbedChatInboxFragment$2 implements TextWatcher {
  final TabbedChatInboxFragment fragment;

  TabbedChatInboxFragment$2(TabbedChatInboxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Called after each edit to the search text, with the final text. The fragment's pending update
   * runs once typing has paused.
   */
  @Override
  public void afterTextChanged(Editable s) {
    Handler handler = TabbedChatInboxFragment.getUiHandler(fragment);
    Runnable pending = TabbedChatInboxFragment.getPendingRunnable(fragment);
    handler.removeCallbacks(pending);
    TabbedChatInboxFragment.setLastUpdateTime(fragment, System.currentTimeMillis());
    handler.postDelayed(pending, TabbedChatInboxFragment.SEARCH_DELAY);
  }
}
