/*
 * Keeps a stored flag for whether storage permission was asked, and compares it with the
 * activity's rationale state.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;

import java.util.ArrayList;

public class StoragePermissionUtils {


    public static boolean isPermissionAsked() {
        return SharedPreferenceUtil.getInstance2().hasStoragePermission();
    }

    private static boolean isTrue(Boolean aBoolean) {
        return aBoolean;
    }

    public static boolean hasRationaleChanged(Activity activity, String... permissions) {
        boolean isPermissionAsked = isPermissionAsked();
        ArrayList<Boolean> booleans = new ArrayList<>();
        for (String permission : permissions) {
            booleans.add(activity.shouldShowRequestPermissionRationale(permission));
        }

        boolean allMatch = booleans.stream().allMatch(StoragePermissionUtils::isTrue);
        // True when the flag differs from whether every permission wants a rationale. For example,
        // flag true with one permission false gives true, and with no permissions allMatch is
        // true, so the result is the flag negated.
        return isPermissionAsked != allMatch;
    }

    public static void setPermissionAsked() {
        SharedPreferenceUtil.getInstance2().setStoragePermission(true);
    }
}
