/*
 * Entry points for starting calls and checking call state. Both start methods first make sure the
 * signalling client is running, initialising it with the caller id, then check whether the callee
 * is blocked. A blocked callee or a USERTYPE of 3 shows a blocked-user dialog instead of a launch.
 * Otherwise ActivityLauncher opens the call screen, and the second variant also passes a
 * permission launcher through.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.core.ActivityLauncher;
import com.pritelor.android.telecomUtil.AndroidTelecomUtil;
import com.evrilor.chatsdk.api.service.SDKUtils;

import in.dorvavio.mobile.R;

public class CallUtils {

    public static void startCall(Activity activity,int USERTYPE, String callType, String callerId, String callerName, String callerPic, String callee, String calleeName, String calleePic) {
        // Init runs only when the client is not already running, so an active client is left as it
        // is.
        if(!SignallingClient.getInstance().isRunning())
        SignallingClient.getInstance().init(callerId);
        boolean isBlocked = SDKUtils.Companion.getBlockingService().isBlocked(callee);
        if(USERTYPE==3||isBlocked){
            showBlockedDialog(activity);
            return;
        }
        ActivityLauncher.launchCall(activity, callType, callerId, callerName, callerPic, callee, calleeName, calleePic);

    }
    public static void startCallWithLauncher(ActivityResultLauncher<String[]> requestPermissionLauncher, @NonNull Activity activity,int USERTYPE, String callType, String callerId, String callerName, String callerPic, String callee, String calleeName, String calleePic) {
        if(!SignallingClient.getInstance().isRunning())
            SignallingClient.getInstance().init(callerId);
        boolean isBlocked = SDKUtils.Companion.getBlockingService().isBlocked(callee);
        if(USERTYPE==3||isBlocked){
            showBlockedDialog(activity);
            return;
        }
        ActivityLauncher.launchCall(requestPermissionLauncher,activity, callType, callerId, callerName, callerPic, callee, calleeName, calleePic);

    }

    /**
     * Shows the on-call alert and returns true when a VOIP call is active, so callers can stop
     * their action. False means nothing was shown.
     */
    public static boolean rejectIfVoipCallActive(Context context) {
        if (AndroidTelecomUtil.isActiveVOIPCall()) {
            AppDialog.showMessage(context, context.getString(R.string.on_call_alert));
            return true;
        }
        return false;
    }

    public static boolean isInCall(Context context) {
        // Also true for a call reported by AppUtils.isOngoingCall, so this covers more than the
        // VOIP check alone.
        return AndroidTelecomUtil.isActiveVOIPCall() || AppUtils.isOngoingCall(context);
    }

    private static void showBlockedDialog(Activity activity){
        // A plain dialog whose only button is cancel, which just dismisses it. It is not tracked
        // by AppDialog, so AppDialog.dismissCurrent will not close it.
        AlertDialog.Builder blockedDialog = new AlertDialog.Builder(activity);
        blockedDialog.setNegativeButton(activity.getString(R.string.cancel), null);
        blockedDialog.setMessage("The user is blocked.\nPlease unblock to make call.");
        blockedDialog.show();
    }
}
