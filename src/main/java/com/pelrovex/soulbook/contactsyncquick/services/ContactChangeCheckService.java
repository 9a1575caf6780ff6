/*
 * Runs a started service whose lifetime brackets the contact library's change registration.
 * onCreate registers the sync process for contact changes with the application context, and
 * onDestroy unregisters it before the superclass teardown. start hands the work to AsyncTask's
 * shared background executor, which checks the contacts permissions and calls startService. Any
 * exception raised there is logged and not thrown.
 */
package com.pelrovex.soulbook.contactsyncquick.services;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.IBinder;

import in.dorvavio.contactsync.library.manager.PhoneContactsManager;
import in.dorvavio.contactsync.library.utils.Logger;

public class ContactChangeCheckService extends Service {

    /**
     * Returns at once. The permission check and startService run later on a background thread, so
     * the caller gets no result or error back.
     */
    public static void start(Context context) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                startServiceIfPermitted(context);
            }
        });
    }

    private static void startServiceIfPermitted(Context context) {

        Logger.error(ContactChangeCheckService.class.getName() + "----->starting service");

        try {
            if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED){
                context.startService(new Intent(context, ContactChangeCheckService.class));
                Logger.error(ContactChangeCheckService.class.getName() + "----->started service");
            } else {
                context.startService(new Intent(context, ContactChangeCheckService.class));
            }
        }catch (Exception e){
            Logger.error(ContactChangeCheckService.class.getName() + "-----> service failed to start");
            com.dorvavio.Utils.Logger.logException(e);
        }

    }

    /**
     * The service is only started, never bound, and a bind attempt throws.
     */
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.error(ContactChangeCheckService.class.getName() + "--------------->onCreate");
        try {
            // If the contacts manager is not initialized, the error is logged and the service
            // keeps running without a change registration.
            PhoneContactsManager.getInstance().getSyncProcess().registerForChange(getApplicationContext());
        } catch (PhoneContactsManager.NotInitializedException e) {
            com.dorvavio.Utils.Logger.logException(e);
        }
    }


    @Override
    public void onDestroy() {
        Logger.error(ContactChangeCheckService.class.getName() + "--------------->onDestroy");

        try {
            // Unregisters before super.onDestroy, using the same application context that was
            // passed at registration.
            PhoneContactsManager.getInstance().getSyncProcess().unregisterForChange(getApplicationContext());
        } catch (PhoneContactsManager.NotInitializedException e) {
            com.dorvavio.Utils.Logger.logException(e);
        }

        super.onDestroy();
    }


}
