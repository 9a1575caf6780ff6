/*
 * Lazily created singleton holding one ProgressDialog, used as a blocking please-wait spinner.
 * Each show call builds a fresh non-cancelable dialog and replaces the held reference. The earlier
 * dialog is cancelled first only if it is showing and the app has a task in the running list.
 * dismiss and hide cancel the held dialog when it is showing, and AppDialog calls dismiss before
 * showing its own alerts.
 */
package com.pelrovex.soulbook.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.List;

import in.dorvavio.mobile.R;

/**
 * App loader for API success and error response
 */

public class AppProgressLoader {
    private static AppProgressLoader instance;

    private ProgressDialog progressDialog;

    private AppProgressLoader() {
    }

    public static AppProgressLoader getInstance() {
        if (instance == null) {
            instance = new AppProgressLoader();
        }
        return instance;
    }

    public void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void hide() {
        dismiss();
    }

    public void dismissOnUiThread(Activity activity) {
        if (activity == null) return;
        // Posts to the UI thread so callers on background threads can close the dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    public boolean isAppInForeground(Context context) {
        // Scans the running task list for a task whose base activity belongs to this app's
        // package. A missing ActivityManager counts as false.
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if(activityManager == null){
            return false;
        }
        List<ActivityManager.RunningTaskInfo> services = activityManager
                .getRunningTasks(Integer.MAX_VALUE);
        boolean isActivityFound = false;
        for (ActivityManager.RunningTaskInfo runningTaskInfo : services) {
            if (context.getPackageName()
                    .equalsIgnoreCase(runningTaskInfo.baseActivity.getPackageName())) {
                isActivityFound = true;
                break;
            }
        }
        return isActivityFound;
    }

    public void show(Context context) {
        showPleaseWait(context);
    }

    public void showPleaseWait(Context context) {
        if(context == null) return;
        if (progressDialog != null && progressDialog.isShowing() && isAppInForeground(context)) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // For a finishing activity the dialog is built and stored but not shown, while
        // non-activity contexts always show it.
        if(context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.show();
        }
    }

    /**
     * Same flow as showPleaseWait, but with a caller-supplied message instead of the please_wait
     * string.
     */
    public void showWithMessage(Context context, String message) {
        if(context == null) return;
        if (progressDialog != null && progressDialog.isShowing() && isAppInForeground(context)) {
            progressDialog.cancel();
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        if(context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                progressDialog.show();
            }
        } else {
            progressDialog.show();
        }
    }

}
