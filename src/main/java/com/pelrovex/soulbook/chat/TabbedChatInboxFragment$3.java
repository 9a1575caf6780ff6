package com.pelrovex.soulbook.chat;

import com.google.android.material.tabs.TabLayout;

import runtime.RuntimeInitializer;

/**
 * Reacts to tab changes in tabLayoutCategories for the owning fragment.
 */
class TabbedChatInboxFragment$3 implements TabLayout.OnTabSelectedListener {
  final TabbedChatInboxFragment fragment;

  static {
    RuntimeInitializer.onInitialize(TabbedChatInboxFragment$3.class);
  }

  TabbedChatInboxFragment$3(TabbedChatInboxFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public native void onTabSelected(TabLayout.Tab tab);

  @Override
  public native void onTabUnselected(TabLayout.Tab tab);

  /**
   * Fires when the tab that is already selected is tapped again; onTabSelected is not called in
   * that case.
   */
  @Override
  public native void onTabReselected(TabLayout.Tab tab);
}
