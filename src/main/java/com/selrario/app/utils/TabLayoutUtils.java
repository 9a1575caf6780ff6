/*
 * Turns a TabLayout's tabs on or off and fetches single tab views by reaching into the layout's
 * first child, which is treated as the container holding one view per tab. Both public methods go
 * through getTabViewGroup and quietly do nothing or return null when that container is absent, so
 * callers need no layout checks of their own.
 */
package com.selrario.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.selrario.app.R;
import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    /**
     * Disabled tabs get a transparent indicator and the same grey for selected and unselected
     * text, so no tab looks chosen; enabled tabs show the primary colour and darker selected text.
     * isEnabled is a Boolean that is unboxed here, so passing null throws.
     */
    public static void enableTabs(TabLayout tabs, Boolean isEnabled) {
        tabs.setSelectedTabIndicatorColor(isEnabled ? tabs.getContext().getColor(R.color.colorPrimary) : tabs.getContext().getColor(R.color.transparent));
        tabs.setTabTextColors(
                Color.parseColor("#4F4F4F"),
                isEnabled ? Color.parseColor("#181818") : Color.parseColor("#4F4F4F")
        );

        ViewGroup tabGroup = getTabViewGroup(tabs);
        if(null != tabGroup) {
            // Disabling each child view is what stops taps, since the colour changes above alter
            // only appearance.
            for (int i = 0; i < tabGroup.getChildCount(); i++) {
                View child = tabGroup.getChildAt(i);
                if(null != child) child.setEnabled(isEnabled);
            }
        }
    }

    public static View getTabView(TabLayout tabs, int index) {
        View view = null;

        ViewGroup tabGroup = getTabViewGroup(tabs);
        // An index at or past the child count yields null instead of an out-of-range lookup, e.g.
        // three tabs and index 3 gives null.
        if(null != tabGroup && tabGroup.getChildCount() > index) {
            view = tabGroup.getChildAt(index);
        }

        return view;
    }

    private static ViewGroup getTabViewGroup(TabLayout tabs){
        ViewGroup group = null;
        
        // Returns null for a null layout, an empty layout, or a first child that is not a
        // ViewGroup.
        if(null != tabs && tabs.getChildCount() > 0) {
            View childAt = tabs.getChildAt(0);
            if(null != childAt && childAt instanceof ViewGroup) {
                group = (ViewGroup) childAt;
            }
        }
        
        return group;
    }
}
