/*
 * Starts call screens and the call service, and shows the permission dialog that gates outgoing
 * calls. Outgoing launchCall overloads fill in defaults and end in one of two core methods: one
 * requests missing permissions with Activity.requestPermissions, the other with a caller-supplied
 * ActivityResultLauncher. Both stop at the first missing permission. Only when all are granted do
 * they build a RecipientCallModel, hand it to the call manager and open WebRtcCallActivity with
 * the model as JSON. showCustom passes its dialog to its own show listener through the static
 * mAlertDialog field.
 */
package com.pritelor.android.core;

import static com.pritelor.android.activity.WebRtcCallActivity.ACTIVE_AUDIO_CALL;
import static com.pritelor.android.activity.WebRtcCallActivity.ACTIVE_VIDEO_CALL;
import static com.pritelor.android.activity.WebRtcCallActivity.EXTRA_CALL_USER_DETAILS;
import static com.pritelor.android.activity.WebRtcCallActivity.EXTRA_CALL_VIEW_TYPE;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;

import com.pritelor.android.CallsActivity;
import com.pritelor.android.IncomingCallActivity;
import com.pritelor.android.R;
import com.pritelor.android.activity.WebRtcCallActivity;
import com.pritelor.android.app.services.SignallingClient;
import com.pritelor.android.app.utils.AppUtils;
import com.pritelor.android.app.utils.Logger;
import com.pritelor.android.core.service.CurrentCallService;
import com.pritelor.android.dependencies.ApplicationDependencies;
import com.pritelor.android.telecomUtil.AndroidTelecomUtil;
import com.pritelor.android.telecomUtil.RecipientCallModel;
import com.google.gson.Gson;

import java.util.Date;

public class ActivityLauncher {

    /**
     * Shared by every showCustom call: each call overwrites it with the newly created dialog, and
     * the show listener reads it back through getAlertDialog rather than through a local variable.
     */
    private static AlertDialog mAlertDialog;

    /**
     * Package-private accessor; the show listener created in showCustom uses it to reach the
     * dialog's buttons and message view.
     */
    static AlertDialog getAlertDialog() {
        return mAlertDialog;
    }

    /**
     * Only builds the intent and does not start it, so the caller chooses how to launch it. The
     * destination class is passed in, and each argument goes into an extra of the same name,
     * except CHANNELNAME, which is stored under "ROOMID". For example, CHANNELNAME "room7" is read
     * back with getStringExtra("ROOMID").
     */
    public static Intent callActivitiesIntent(Context context, Class<?> destinationActivity, boolean OutgoingCall, String call_type, String MyUserID,
                                              String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic, String CHANNELNAME) {
        Intent videoCallingIntent = new Intent(context, destinationActivity);
        videoCallingIntent.putExtra("OutgoingCall", OutgoingCall);

        videoCallingIntent.putExtra("OpponentProfilePic", OpponentProfilePic);
        videoCallingIntent.putExtra("ContactOpponentName", ContactOpponentName);
        videoCallingIntent.putExtra("OpponentUserID", OpponentUserID);
        videoCallingIntent.putExtra("call_type", call_type);
        videoCallingIntent.putExtra("MyUserID", MyUserID);
        videoCallingIntent.putExtra("MyContactName", MyContactName);
        videoCallingIntent.putExtra("MyProfilePic", MyProfilePic);
        videoCallingIntent.putExtra("ROOMID", CHANNELNAME);
        videoCallingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return videoCallingIntent;
    }

    /**
     * Chooses one of four static permission arrays by two factors. The OS version decides the
     * owner: WebRtcCallActivity's lists on Android 12 (API 31, VERSION_CODES.S) and later, and
     * CallsActivity's lists on earlier versions. The flag then picks the audio list or the video
     * list.
     */
    private static String[] getPermissionsToCheck(boolean isAudioCall) {
        String[] permissionsToCheck;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionsToCheck = isAudioCall ? WebRtcCallActivity.MANDATORY_AUDIO_CALL_12_PERMISSIONS : WebRtcCallActivity.MANDATORY_VIDEO_CALL_12_PERMISSIONS;
        } else {
            permissionsToCheck = isAudioCall ? CallsActivity.MANDATORY_AUDIO_CALL_PERMISSIONS : CallsActivity.MANDATORY_VIDEO_CALL_PERMISSIONS;
        }
        return permissionsToCheck;
    }

    /**
     * Passes OutgoingCall as false and continues in the requestPermissions-based core overload.
     */
    public static void launchCall(Activity activity,  String callType, String MyUserID,
                                  String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic) {
        launchCall(activity, callType, false,MyUserID,
                MyContactName, MyProfilePic, OpponentUserID, ContactOpponentName,OpponentProfilePic);
    }

    /**
     * Entry point for a call that arrives at this device. A null callType makes it return without
     * signalling or showing anything.
     */
    public static void launchIncomingCall(Context context,  String callType, String MyUserID,
                                          String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic, String CHANNELNAME, boolean profileUpdated) {

        if (callType == null) {
            return;
        }

        // While another VOIP call is reported active, the new call only gets a busy signal on its
        // channel, and no screen is opened.
        if(AndroidTelecomUtil.isActiveVOIPCall()){
            SignallingClient.getInstance().emitUserBusy(CHANNELNAME);
        }else {

            Intent videoCallintent = new Intent(context, IncomingCallActivity.class);
            videoCallintent.putExtra("OutgoingCall", false);

            videoCallintent.putExtra("OpponentProfilePic", OpponentProfilePic);
            videoCallintent.putExtra("ContactOpponentName", ContactOpponentName);
            videoCallintent.putExtra("OpponentUserID", OpponentUserID);
            videoCallintent.putExtra("MyUserID", MyUserID);
            videoCallintent.putExtra("call_type", callType);
            videoCallintent.putExtra("MyContactName", MyContactName);
            videoCallintent.putExtra("MyProfilePic", MyProfilePic);
            videoCallintent.putExtra("ROOMID", CHANNELNAME);
            videoCallintent.putExtra("profileUpdated", profileUpdated);
            // FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity context such
            // as a service. Android refuses to start an activity from such a context without this
            // flag.
            videoCallintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(videoCallintent);
        }
    }


    /**
     * Shows a dialog with the message, a positive button and an optional negative button, which is
     * added only when label2 is non-null. A null context makes the method do nothing. Any
     * exception while building or showing the dialog is logged with its message and not rethrown,
     * so callers never see a failure.
     */
    public static void showCustom(final Context context, String title, String message, final String label1, final DialogInterface.OnClickListener listener1, String label2, final DialogInterface.OnClickListener listener2) {
        if(context != null) {
            try {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);

                mBuilder.setMessage(message);
                // With cancelable set to false, back presses and outside touches do not close the
                // dialog, so the user has to pick a button.
                mBuilder.setCancelable(false);
                mBuilder.setPositiveButton(label1, listener1);
                if (label2 != null) {
                    mBuilder.setNegativeButton(label2, listener2);
                }

                // Stored in the static field before show(), because the OnShowListener below reads
                // the dialog back through getAlertDialog.
                mAlertDialog = mBuilder.create();

                mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Buttons are styled in onShow because AlertDialog creates its button views only
                // when it is shown. Both buttons and the message text are set to 16sp, both
                // buttons use the lato_medium font, and only the negative button gets the hint
                // color.
                mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    // Context.getColor(int) exists only from API 23, which is why this annotation
                    // is needed.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        Typeface lato_medium = ResourcesCompat.getFont(context, R.font.lato_medium);
                        getAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.community_hint));
                        getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(lato_medium);

                        getAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(lato_medium);
                        getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        getAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                        ((TextView) getAlertDialog().getWindow().findViewById(android.R.id.message)).setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                    }
                });
                mAlertDialog.show();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }
    }


    /**
     * Starts CurrentCallService with the call details as extras, including "ROOMID" for
     * CHANNELNAME. "OutgoingCall" is always false here.
     */
    public static void startCurrentCallService(Context context, String call_type, String MyUserID,
                                               String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic, String CHANNELNAME, boolean profileUpdated){

        Intent serviceIntent = new Intent(context, CurrentCallService.class);
        serviceIntent.putExtra("OutgoingCall", false);

        serviceIntent.putExtra("OpponentProfilePic", OpponentProfilePic);
        serviceIntent.putExtra("call_type", call_type);
        serviceIntent.putExtra("ContactOpponentName", ContactOpponentName);
        serviceIntent.putExtra("OpponentUserID", OpponentUserID);
        serviceIntent.putExtra("MyUserID", MyUserID);
        serviceIntent.putExtra("MyContactName", MyContactName);
        serviceIntent.putExtra("MyProfilePic", MyProfilePic);
        serviceIntent.putExtra("ROOMID", CHANNELNAME);

        serviceIntent.putExtra("OutgoingCall", false);
        serviceIntent.putExtra("profileUpdated", profileUpdated);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // From Android O (API 26), apps must use startForegroundService to start a service from
        // the background. A service started this way must then call startForeground promptly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                // When the OS refuses the foreground start, the exception is swallowed and
                // reported only as the analytics event "os_restricted_foreground_service" with the
                // user ID and channel. The service is not started in that case.
                context.startForegroundService(serviceIntent);
            }
            catch (Exception e){
                AppUtils.sendAnalyticsEvent("os_restricted_foreground_service", MyUserID, CHANNELNAME);
            }

        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Passes OutgoingCall as false and continues in the ActivityResultLauncher-based core
     * overload.
     */
    public static void launchCall(ActivityResultLauncher<String[]> resultLauncher, Activity activity,
                                  String callType, String MyUserID,
                                  String MyContactName, String MyProfilePic, String OpponentUserID,
                                  String ContactOpponentName, String OpponentProfilePic) {
        launchCall(resultLauncher, activity, callType, false,MyUserID,
                MyContactName, MyProfilePic, OpponentUserID, ContactOpponentName,OpponentProfilePic);
    }

    // Starts an audio call
    public static void launchCall(Activity activity, String MyUserID,
                                  String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic) {
        // Fixes the type to the audio value and goes through the overload above, so the same
        // permission checks apply.
        launchCall(activity, CallsActivity.CallType.AUDIO.getValue(), MyUserID,
                MyContactName, MyProfilePic, OpponentUserID, ContactOpponentName, OpponentProfilePic);
    }

    // Starts an audio call
    public static void launchCall(Activity activity, boolean OutgoingCall, String MyUserID,
                                  String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic) {
        // Forwards the caller's OutgoingCall value along with the fixed audio type.
        launchCall(activity, CallsActivity.CallType.AUDIO.getValue(), OutgoingCall, MyUserID,
                MyContactName, MyProfilePic, OpponentUserID, ContactOpponentName, OpponentProfilePic);
    }

    /**
     * Core outgoing path that uses requestPermissions. A null callType returns at once. Each
     * missing permission ends the method after either showing the rationale dialog or requesting
     * permissions. In both cases no call starts during this invocation, so the caller must call
     * again after permission is granted.
     */
    public static void launchCall(Activity activity,  String callType, boolean OutgoingCall, String MyUserID,
                                  String MyContactName, String MyProfilePic, String OpponentUserID, String ContactOpponentName, String OpponentProfilePic) {

        if (callType == null) {
            return;
        }

        // Audio is recognized only by an exact, case-sensitive match with the AUDIO value. Any
        // other non-null type gets the video permission list.
        String[] permissionsToCheck = getPermissionsToCheck(callType.equals(CallsActivity.CallType.AUDIO.getValue()));
        for(String permission : permissionsToCheck) {
            if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

                // This returns true when the user has denied the permission before without
                // blocking further requests. In that case the user is sent toward the app's
                // settings instead of being prompted again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)){
                    String permissionName;

                    // Turns the permission string into a readable name for the message. Checks run
                    // in order and the first substring match wins. For example,
                    // "android.permission.RECORD_AUDIO" maps to "microphone", and an unmatched
                    // string maps to the combined label.
                    if (permission.contains("READ_PHONE_STATE")) {
                        permissionName = "telephone";
                    } else if (permission.contains("RECORD_AUDIO")) {
                        permissionName = "microphone";
                    } else if(permission.contains("BLUETOOTH_CONNECT")){
                        permissionName = "Nearby devices";
                    }
                    else if(permission.contains("CAMERA")){
                        permissionName = "camera";
                    }
                    else {
                        permissionName = "microphone/telephone/camera";
                    }
                    showCustom(activity, "ChatApp",
                            callType.equals(CallsActivity.CallType.AUDIO.getValue()) ? activity.getString(R.string.enable_mic_for_voice,permissionName)
                                    :activity.getString(R.string.enable_permission_for_video, permissionName),
                            activity.getString(R.string.action_settings),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    final Dialog dialog = (Dialog) dialogInterface;
                                    final Context context = dialog.getContext();
                                    // Opens the system details screen for this app, identified by
                                    // a "package:" URI with the app's own package name. The dialog
                                    // is then cancelled.
                                    final Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                    context.startActivity(settingsIntent);
                                    dialog.cancel();
                                }
                            }, activity.getString(R.string.cancel), (dialog, which) -> dialog.cancel());
                }
                else {
                    if (callType.equals(CallsActivity.CallType.AUDIO.getValue())) {
                        // Requests the whole list, including entries already granted. Code 100
                        // marks an audio request and 101 a video request, so the activity's
                        // permission-result callback can tell them apart.
                        activity.requestPermissions(permissionsToCheck, 100);
                    } else {
                        activity.requestPermissions(permissionsToCheck, 101);
                    }
                    AppUtils.setShouldPopupNextTime(activity);
                }
                // Stops at the first missing permission, so at most one dialog or one request
                // comes from each invocation.
                return;
            }
        }

        // Clears the remote-reject flag on the signalling singleton before the new call is set up.
        SignallingClient.getInstance().setIsRemoteRejectCall(false);

        // The third model field combines caller, callee and the current epoch milliseconds. For
        // example, users "a" and "b" at 123456 ms give "a_b_123456", so repeated calls between the
        // same pair get distinct values.
        String time = String.valueOf(new Date().getTime());
        // The video flag uses a case-insensitive match with the VIDEO value, while the permission
        // check above used a case-sensitive match with AUDIO.
        RecipientCallModel callUserModel = new RecipientCallModel(OpponentUserID,ContactOpponentName, OpponentProfilePic,MyUserID+"_"+OpponentUserID+"_"+time,
                MyUserID, MyContactName,MyProfilePic,true,callType.equalsIgnoreCase(WebRtcCallActivity.CallType.VIDEO.getValue()));

        // The model is registered with the call manager before the call screen starts.
        ApplicationDependencies.getDorvavioCallManager().initiateOutgoingCall(callUserModel);

        Intent intent = new Intent(activity, WebRtcCallActivity.class);
        // The view type follows the model's video flag. The whole model goes to the activity as a
        // Gson JSON string, so its fields must stay serializable by Gson.
        intent.putExtra(EXTRA_CALL_VIEW_TYPE, callUserModel.isVideoCall() ? ACTIVE_VIDEO_CALL : ACTIVE_AUDIO_CALL);
        intent.putExtra(EXTRA_CALL_USER_DETAILS, new Gson().toJson(callUserModel));
        // setFlags replaces any existing flags on the intent with FLAG_ACTIVITY_NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        // Only a launching activity whose simple class name equals "CallDetailsActivity", ignoring
        // case, is finished. The isEmpty check covers anonymous classes, whose simple name is
        // empty.
        if (!TextUtils.isEmpty(activity.getClass().getSimpleName()) && activity.getClass().getSimpleName().equalsIgnoreCase("CallDetailsActivity")) {
            activity.finish();
        }
    }


    /**
     * Same flow as the core overload above, but missing permissions go through resultLauncher,
     * whose callback was registered by the caller. A null activity, like a null callType, makes
     * the method do nothing.
     */
    public static void launchCall(ActivityResultLauncher<String[]> resultLauncher, Activity activity,
                                  String callType, boolean OutgoingCall, String MyUserID,
                                  String MyContactName, String MyProfilePic, String OpponentUserID,
                                  String ContactOpponentName, String OpponentProfilePic) {
        if (callType == null) {
            return;
        }

        if(activity != null) {
            String[] permissionsToCheck = getPermissionsToCheck(callType.equals(CallsActivity.CallType.AUDIO.getValue()));
            for (String permission : permissionsToCheck) {
                if (activity.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {

                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        String permissionName;

                        if (permission.contains("READ_PHONE_STATE")) {
                            permissionName = "telephone";
                        } else if (permission.contains("RECORD_AUDIO")) {
                            permissionName = "microphone";
                        } else if (permission.contains("BLUETOOTH_CONNECT")) {
                            permissionName = "Nearby devices";
                        } else if (permission.contains("CAMERA")) {
                            permissionName = "camera";
                        } else {
                            permissionName = "microphone/telephone/camera";
                        }
                        showCustom(activity, "ChatApp",
                                callType.equals(CallsActivity.CallType.AUDIO.getValue()) ? activity.getString(R.string.enable_mic_for_voice, permissionName)
                                        : activity.getString(R.string.enable_permission_for_video, permissionName),
                                activity.getString(R.string.action_settings),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final Dialog dialog = (Dialog) dialogInterface;
                                        final Context context = dialog.getContext();
                                        final Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        settingsIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                                        context.startActivity(settingsIntent);
                                        dialog.cancel();
                                    }
                                }, activity.getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.cancel());
                    } else {
                        // Launches with the full permission array. The grant results arrive in the
                        // launcher's callback, not in onRequestPermissionsResult.
                        resultLauncher.launch(permissionsToCheck);

                        AppUtils.setShouldPopupNextTime(activity);
                    }
                    return;
                }
            }

            // From here the steps match the other core overload: reset the reject flag, build the
            // model with the "caller_callee_millis" value, register it with the call manager and
            // open WebRtcCallActivity.
            SignallingClient.getInstance().setIsRemoteRejectCall(false);
            String time = String.valueOf(new Date().getTime());
            RecipientCallModel callUserModel = new RecipientCallModel(OpponentUserID, ContactOpponentName, OpponentProfilePic, MyUserID + "_" + OpponentUserID + "_" + time,
                    MyUserID, MyContactName, MyProfilePic, true, callType.equalsIgnoreCase(WebRtcCallActivity.CallType.VIDEO.getValue()));

            ApplicationDependencies.getDorvavioCallManager().initiateOutgoingCall(callUserModel);

            Intent intent = new Intent(activity, WebRtcCallActivity.class);
            intent.putExtra(EXTRA_CALL_VIEW_TYPE, callUserModel.isVideoCall() ? ACTIVE_VIDEO_CALL : ACTIVE_AUDIO_CALL);
            intent.putExtra(EXTRA_CALL_USER_DETAILS, new Gson().toJson(callUserModel));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            // As above, only a launcher named CallDetailsActivity is closed after the call screen
            // starts.
            if (!TextUtils.isEmpty(activity.getClass().getSimpleName()) && activity.getClass().getSimpleName().equalsIgnoreCase("CallDetailsActivity")) {
                activity.finish();
            }
        }
    }
}
