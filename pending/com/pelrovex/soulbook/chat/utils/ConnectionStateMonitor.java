/*
 * Watches Android connectivity for cellular or Wi-Fi networks and turns the callbacks into chat
 * state. A network becoming available marks the chat SDK online and starts an XMPP connect. A loss
 * that leaves no usable network marks it offline. Each change is reported through ConnectionState
 * with a code: 0 or 1 on availability, 2 on loss. register must run before any callback, because
 * the callbacks use the context and listener it stores. On loss, a unique WorkManager job is
 * queued to run ConnectionWorker once a connected network returns.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pritelor.android.app.utils.AppUtils;
import com.dorvavio.Utils.Logger;
import com.evrilor.chatsdk.api.service.SDKManager;
import com.evrilor.chatsdk.api.service.SDKUtils;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.worker.ConnectionWorker;

public class ConnectionStateMonitor extends ConnectivityManager.NetworkCallback {
    private NetworkRequest networkRequest;
    private Context context;
    public interface ConnectionState{
        public void onConnectionChanged(int state);
    }
    ConnectionState connectionState;

    public ConnectionStateMonitor() {
        // Adding two transport types makes the request match networks that have either transport,
        // so only cellular and Wi-Fi networks reach these callbacks.
        networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build();
    }

    private void enqueueConnectionWorker() {
        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest oneTimeWorkRequest =
                new OneTimeWorkRequest.Builder(ConnectionWorker.class)
                        .setConstraints(constraints)
                        .build();
        // REPLACE under one fixed name means repeated losses keep a single pending job, the
        // newest, instead of stacking workers. The CONNECTED constraint holds that job until some
        // network is up.
        WorkManager.getInstance(context).enqueueUniqueWork("internet_connection_worker_manager", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }

    public void register(SoulBookApplication context) {
        try{
            this.context = context.getApplicationContext();
            // The application instance serves both as the context source and as the
            // ConnectionState listener that receives the codes.
            this.connectionState = context;
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)this.context.getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if(connectivityManager!=null) {
                // Callbacks start arriving after this call. A null service or any exception leaves
                // the monitor unregistered, and the error is only logged.
                connectivityManager.registerNetworkCallback(networkRequest, this);
            }

        }catch(Exception e){
            Logger.logException(e);

        }
    }




    @Override
    public void onAvailable(Network network) {
        try{
            Logger.logDebug("isConnectedUser --> onAvailable");
            SDKManager.Companion.getInstance().isNetworkOnline(true);
            SoulBookApplication.getInstance().setChatRequested(true);
            // 0 when the XMPP connection is already up, 1 otherwise
            connectionState.onConnectionChanged(SDKUtils.Companion.isXmppConnected()?0:1);
            SoulBookApplication.getInstance().connectXmpp();
        }catch(Exception e){
            Logger.logException(e);
        }

    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        Logger.logDebug("isConnectedUser --> onLosing"+maxMsToLive);
        // Another network may still be up while this one winds down, so only a device with no
        // usable connection is treated as offline.
        if(AppUtils.isNetworkAvailable(context)) {
            return;
        }
        // Unlike onLost, this path reports code 2 and queues the worker without clearing the SDK
        // online flag or the chat-requested flag.
        connectionState.onConnectionChanged(2);
        enqueueConnectionWorker();

    }

    @Override
    public void onLost(Network network) {
        Logger.logDebug("isConnectedUser --> onLost");
        if(AppUtils.isNetworkAvailable(context)) {
            return;
        }
        SoulBookApplication.getInstance().setChatRequested(false);
        SDKManager.Companion.getInstance().isNetworkOnline(false);
        connectionState.onConnectionChanged(2);
        enqueueConnectionWorker();


    }

    @Override
    public void onUnavailable() {
        Logger.logDebug("isConnectedUser --> onUnavailable");
        if(AppUtils.isNetworkAvailable(context)) {
            return;
        }
        SoulBookApplication.getInstance().setChatRequested(false);
        SDKManager.Companion.getInstance().isNetworkOnline(false);
        connectionState.onConnectionChanged(2);
        enqueueConnectionWorker();

    }



}
