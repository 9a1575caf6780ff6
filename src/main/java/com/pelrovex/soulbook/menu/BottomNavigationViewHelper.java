/*
 * Turns off the label-shifting behaviour of a bottom navigation bar by setting the private
 * "mShiftingMode" flag of its menu view through reflection, then marks each item as not shifting.
 */
package com.pelrovex.soulbook.menu;

import android.annotation.SuppressLint;

import com.dorvavio.Utils.Logger;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;

/**
 * Helper class to disable shift mode for bottom navigation bar.
 */
public class BottomNavigationViewHelper {
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // The menu view is taken to be the bar's first child.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        try {

            // getDeclaredField looks only in the exact class of the menu view; if the field is not
            // there, NoSuchFieldException is logged and the items are left as they were.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            // Restores the field's accessibility once it has been written.
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // set once again checked value, so view will be updated
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Logger.debug("Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Logger.debug("Unable to change value of shift mode");
        }
    }
}
