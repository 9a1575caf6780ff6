/*
 * Reports tab choices to the fragment's onTabChanged with the tab's position. A reselection is
 * reported too, so tapping the current tab still leaves selection mode and search. An unselection
 * does nothing.
 */
package com.pelrovex.soulbook.chat;

import com.google.android.material.tabs.TabLayout;

class TabbedChatInboxFragment$3 implements TabLayout.OnTabSelectedListener {
  final TabbedChatInboxFragment fragment;

  TabbedChatInboxFragment$3(TabbedChatInboxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    fragment.onTabChanged(tab.getPosition());
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    // The tab that takes over does the work in onTabSelected.
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    fragment.onTabChanged(tab.getPosition());
  }
}
