/*
 * Keeps a preference flag recording that contact permission was asked, and combines it with
 * Android's rationale check.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ContactPermissionUtils {

    public static boolean isContactPermissionAsked() {
        return SharedPreferenceUtil.getInstance2().hasContactSyncPermission();
    }

    public static boolean shouldShowPermissionRationale(Activity activity, String... permissions) {
        boolean isRationaleShouldShow = isContactPermissionAsked();
        List<Boolean> shouldShowPermissionRationale = new ArrayList<>();
        for (String permission : permissions) {
            boolean isPermissionRational = activity.shouldShowRequestPermissionRationale(permission);
            shouldShowPermissionRationale.add(isPermissionRational);
        }
        // Returns true when the stored flag and "every permission wants a rationale" disagree. For
        // example, flag true with one permission lacking a rationale gives true != false, so true,
        // while flag true with all wanting one gives false. An empty permission list counts as all
        // wanting one.
        return isRationaleShouldShow != shouldShowPermissionRationale.stream().allMatch(aBoolean -> aBoolean);
    }

    public static void markContactPermissionAsked() {
        SharedPreferenceUtil.getInstance2().setContactSyncPermission(true);
    }

}
