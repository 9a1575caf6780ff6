/*
 * Hands the SearchView's close event to PostShareChatFragment.closeSearch.
 */
package com.pelrovex.soulbook.chat;

import androidx.appcompat.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    
  final PostShareChatFragment fragment;
  @Override
  public boolean onClose() {
      fragment.closeSearch();
      // False keeps the SearchView's own close handling.
      return false;
  }

  SearchCloseListener(PostShareChatFragment fragment) {
      this.fragment = fragment;
  }
}
