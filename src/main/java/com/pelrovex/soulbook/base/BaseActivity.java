/*
 * Base activity that checks runtime permissions and, when some are missing, asks the system. The
 * answer is routed back through onRequestPermissionsResult to the action that asked. Only one
 * request is pending at a time, since the action waits in a field between requestPermissions and
 * the result. The public request methods differ only in which permission set from
 * RequiredPermission they pass.
 */
package com.pelrovex.soulbook.base;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelrovex.soulbook.permission.RequiredPermission;

/**
 * Parent of the app's activities: asks for runtime permissions and reports the outcome to a
 * RequestPermissionAction.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Lets onRequestPermissionsResult pick out the answers to this class's own requests.
     */
    private static final int PERMISSION_REQUEST_CODE = 1010;
    /**
     * Set only while a system prompt is out. A new request made before the answer replaces it, and
     * the earlier action then never hears back.
     */
    private RequestPermissionAction permissionAction;

    public interface RequestPermissionAction {
        void onGranted();

        void onDenied();
    }

    /**
     * An empty list returns true, because no permission fails the check.
     */
    public boolean hasPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the media (storage) permissions.
     */
    public void requestMediaPermissions(RequestPermissionAction action) {
        requestPermissions(RequiredPermission.INSTANCE.getStoragePermissions(), action);
    }

    /**
     * Asks for the storage permissions a picture pick needs.
     */
    public void requestRequiredPermissions(RequestPermissionAction action) {
        requestPermissions(RequiredPermission.INSTANCE.getStoragePermissions(), action);
    }

    /**
     * Asks for the contact permissions through the platform's request call.
     */
    public void requestLegacyPermissions(RequestPermissionAction action) {
        requestPermissions(RequiredPermission.INSTANCE.getContactPermissions(), action);
    }

    /**
     * Permissions already held report onGranted at once; otherwise the system prompt decides.
     */
    private void requestPermissions(String[] permissions, RequestPermissionAction action) {
        if (hasPermissions(permissions)) {
            action.onGranted();
        } else {
            permissionAction = action;
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionAction == null) {
            return;
        }
        RequestPermissionAction action = permissionAction;
        // Cleared before the callback, so an action that asks again can store its own action
        // without it being wiped afterwards.
        permissionAction = null;
        // An empty result, which the system sends when the request is cancelled, counts as denied.
        // Otherwise every entry must be granted, so [granted, denied] gives onDenied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            action.onGranted();
        } else {
            action.onDenied();
        }
    }
}
