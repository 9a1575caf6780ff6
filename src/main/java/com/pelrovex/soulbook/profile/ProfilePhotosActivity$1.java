/*
 * Receives tab selection events for ProfilePhotosActivity from a TabLayout. All three callbacks
 * are native methods supplied by the squid library, and each instance keeps the activity it was
 * created for.
 */
package com.pelrovex.soulbook.profile;

import com.google.android.material.tabs.TabLayout;

class  ProfilePhotosActivity$1 implements TabLayout.OnTabSelectedListener{
    /**
     * Activity passed at construction, available to the native callbacks through this object.
     */
    final ProfilePhotosActivity activity;

    ProfilePhotosActivity$1(ProfilePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onTabSelected(TabLayout.Tab tab);


    @Override
    public native void onTabUnselected(TabLayout.Tab tab);


    @Override
    public native void onTabReselected(TabLayout.Tab tab);
    
    static {
    	// Loads the library when the class initializes, before any native callback can run. If
    	// loading fails, an UnsatisfiedLinkError is thrown.
    	System.loadLibrary("squid");
    }
}
