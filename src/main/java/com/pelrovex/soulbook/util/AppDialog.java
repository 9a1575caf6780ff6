/*
 * Shows app-wide alert dialogs and keeps at most one of them in the static currentDialog. Every
 * show path first dismisses the AppProgressLoader spinner and the tracked dialog, then builds a
 * non-cancelable AlertDialog, stores it and shows it, so a new dialog replaces the previous one.
 * The convenience methods funnel into showDialog and showFullDialog, using the app name as title
 * and the ok string as the positive label. The themed and confirm variants build their own
 * title-less dialogs. Exceptions while building or showing are logged, not thrown.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.dorvavio.Utils.Logger;

import in.dorvavio.mobile.R;

public class AppDialog {
    /**
     * Holds the last dialog shown by this class and stays set after that dialog is dismissed, so
     * callers check isShowing rather than null alone.
     */
    private static AlertDialog currentDialog = null;

    static AlertDialog getCurrentDialog() {
        return currentDialog;
    }

    public static void dismissCurrent() {
        try {
            // The isShowing check skips dialogs that are already closed, and any exception from
            // dismiss is logged.
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static boolean isCurrentShowing() {
        return currentDialog != null && currentDialog.isShowing();
    }

    public static void showMessageOnUiThread(Activity activity, String message) {
        // Checked before posting so no dialog is built for an activity that is going away. The
        // Runnable then moves the work onto the UI thread, where dialogs must be created and
        // shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(activity, activity.getResources().getString(R.string.app_name), message, null);
            }
        });
    }

    public static void showMessage(Context context, String message) {
        if(context == null) return;
            showDialog(context, context.getResources().getString(R.string.app_name), message, null);
    }

    public static void showAlert(Context context, String message) {
        showMessage(context, message);
    }

    public static void showMessageWithOk(Context context, String message, DialogInterface.OnClickListener listener) {
        if(context == null) return;
            showFullDialog(context, context.getResources().getString(R.string.app_name), message, context.getResources().getString(R.string.ok), listener, null, null);
    }

    public static void showTitledMessage(Context context, String title, String message) {
        showDialog(context, title, message, null);
    }

    public static void showAlertDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        showDialog(context, title, message, onClickListener);
    }

    public static void showDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        if(context == null) return;
        showFullDialog(context, title, message, context.getResources().getString(R.string.ok), onClickListener, null, null);
    }

    public static void showFullDialog(Context context, String title, String message, String positiveButtonLabel, DialogInterface.OnClickListener onPositiveButtonClickListener, String negativeButtonLabel, DialogInterface.OnClickListener negativeButtonLabelOnClickListener) {
        if(context == null) return;
        try {
            AppProgressLoader.getInstance().dismiss();
            dismissCurrent();
            // Dismissing the spinner and the previous dialog first keeps only one modal on screen.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            if (!TextUtils.isEmpty(title))
                alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setMessage(message);
            // Back or an outside tap will not close it, so the user must press a button; a null
            // listener still closes the dialog when its button is pressed.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(positiveButtonLabel, onPositiveButtonClickListener);
            // The negative button is added only when a label is given, so a null label yields a
            // single-button dialog.
            if (negativeButtonLabel != null)
                alertDialogBuilder.setNegativeButton(negativeButtonLabel, negativeButtonLabelOnClickListener);
            currentDialog = alertDialogBuilder.create();
            currentDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void showThemedDialog(Context context, String title, String message, String positiveButtonLabel, DialogInterface.OnClickListener onPositiveButtonClickListener, String negativeButtonLabel, DialogInterface.OnClickListener negativeButtonLabelOnClickListener) {
        if(context == null) return;
        try {
            AppProgressLoader.getInstance().dismiss();
            dismissCurrent();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
            alertDialogBuilder.setMessage(message);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton(positiveButtonLabel, onPositiveButtonClickListener);
            if (negativeButtonLabel != null)
                alertDialogBuilder.setNegativeButton(negativeButtonLabel, negativeButtonLabelOnClickListener);
            currentDialog = alertDialogBuilder.create();
            // Must be requested before show, since window features cannot be changed once content
            // is set.
            currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Button and message views exist only after the dialog is shown, so the styling runs
            // in the show listener. Both buttons get the Lato medium font at 16sp, the negative
            // one also gets the hint color, and the message text is set to 16sp.
            currentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Typeface tf = ResourcesCompat.getFont(context, R.font.lato_medium);
                    getCurrentDialog().getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getColor(R.color.community_hint));
                    getCurrentDialog().getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(tf);
                    getCurrentDialog().getButton(AlertDialog.BUTTON_NEGATIVE).setTypeface(tf);
                    getCurrentDialog().getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    getCurrentDialog().getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    TextView textView = (TextView) getCurrentDialog().getWindow().findViewById(android.R.id.message);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
            });
            currentDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public static void showConfirmDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        if(context == null) return;
        try {
            AppProgressLoader.getInstance().dismiss();
            dismissCurrent();
            // Uses the default dialog theme, unlike the other builders, and offers only an ok
            // button.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setCancelable(false);
            builder.setMessage(message);
            builder.setPositiveButton(context.getString(R.string.ok), onClickListener);
            currentDialog = builder.create();
            currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            currentDialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
