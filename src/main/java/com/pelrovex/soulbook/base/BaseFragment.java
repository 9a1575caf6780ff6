/*
 * Base fragment with two permission launchers that share one result handler and one stored action,
 * plus static permission checks and a network check. requestPermission runs the action at once
 * when the storage permissions are held. Otherwise it stores the action and launches
 * permissionLauncher, and the handler runs the action only when no requested permission came back
 * denied. The storage aliases all go through requestPermission.
 */
package com.pelrovex.soulbook.base;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pelrovex.soulbook.permission.RequiredPermission;
import com.pelrovex.soulbook.util.NetworkUtil;

import java.util.Map;

/**
 * Parent of the app's fragments: runs a RequestPermissionAction once its permissions are held.
 */
public class BaseFragment extends Fragment {

    /**
     * Shared by both launchers and left set after it runs, so a later all-granted result from
     * either launcher runs whichever action was stored last.
     */
    private RequestPermissionAction requestPermissionAction;

    /**
     * Asks for the permissions it is launched with; when all are granted the stored action runs.
     */
    protected ActivityResultLauncher<String[]> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    /**
     * Asks for the permissions a call needs; as with permissionLauncher, the stored action runs
     * once all are granted.
     */
    public ActivityResultLauncher<String[]> callLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onPermissionsResult);

    public interface RequestPermissionAction {
        void onPermissionGranted();
    }

    /**
     * A result with any denial does nothing and leaves the action stored; when every permission is
     * granted, the action runs.
     */
    private void onPermissionsResult(Map<String, Boolean> results) {
        if (!results.containsValue(Boolean.FALSE) && requestPermissionAction != null) {
            requestPermissionAction.onPermissionGranted();
        }
    }

    /**
     * A null activity, as getActivity() gives while detached, returns false; an empty permission
     * list returns true.
     */
    public static boolean hasPermissions(Activity activity, String... permissions) {
        if (activity == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * False while the fragment is detached, as there is no context to ask.
     */
    public boolean isConnected() {
        return NetworkUtil.isNetworkAvailable(getContext());
    }

    public boolean isNetworkConnected() {
        return isConnected();
    }

    /**
     * Tells whether the permissions are already held.
     */
    public boolean requestLegacyPermissions(Activity activity, String... permissions) {
        return hasPermissions(activity, permissions);
    }

    /**
     * The action runs after the permissions launched through permissionLauncher are granted.
     */
    public void setRequestPermissionAction(RequestPermissionAction action) {
        requestPermissionAction = action;
    }

    /**
     * Stores the action without launching anything, so the caller must follow with
     * callLauncher.launch to get the prompt.
     */
    public void requestCallPermission(RequestPermissionAction action) {
        setRequestPermissionAction(action);
    }

    /**
     * Runs the action now when the storage permissions are held, otherwise after they are granted.
     */
    public void requestPermission(RequestPermissionAction action) {
        String[] permissions = RequiredPermission.INSTANCE.getStoragePermissions();
        if (hasPermissions(getActivity(), permissions)) {
            action.onPermissionGranted();
        } else {
            setRequestPermissionAction(action);
            permissionLauncher.launch(permissions);
        }
    }

    public void requestStoragePermission(RequestPermissionAction action) {
        requestPermission(action);
    }

    public void runWithPermission(RequestPermissionAction action) {
        requestPermission(action);
    }

    public void withPermission(RequestPermissionAction action) {
        requestPermission(action);
    }
}
