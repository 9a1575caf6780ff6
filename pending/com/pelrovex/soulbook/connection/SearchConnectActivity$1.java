package com.pelrovex.soulbook.connection;

import com.google.android.material.tabs.TabLayout;

/**
 * Reacts to tab changes; the activity passed to the constructor is not stored.
 */
class SearchConnectActivity$1 implements TabLayout.OnTabSelectedListener {
   static {
      System.loadLibrary("squid");
   }
   
   SearchConnectActivity$1(final SearchConnectActivity activity) {
   }
   
   @Override
   public native void onTabReselected(final TabLayout.Tab tab);
   
   @Override
   public native void onTabSelected(final TabLayout.Tab tab);
   
   @Override
   public native void onTabUnselected(final TabLayout.Tab tab);
}
