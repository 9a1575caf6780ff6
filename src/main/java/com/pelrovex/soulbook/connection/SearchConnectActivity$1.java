/*
 * Tab-selection listener that SearchConnectActivity.onCreate attaches to its TabLayout; the
 * constructor and all three callbacks are empty, so tab changes do nothing beyond the
 * TabLayout–ViewPager link.
 */
package com.pelrovex.soulbook.connection;

import com.google.android.material.tabs.TabLayout;

class SearchConnectActivity$1 implements TabLayout.OnTabSelectedListener {
   
   SearchConnectActivity$1(final SearchConnectActivity activity) {
   }
   
   @Override
   public void onTabReselected(final TabLayout.Tab tab) {
   }
   
   @Override
   public void onTabSelected(final TabLayout.Tab tab) {
   }
   
   @Override
   public void onTabUnselected(final TabLayout.Tab tab) {
   }
}
