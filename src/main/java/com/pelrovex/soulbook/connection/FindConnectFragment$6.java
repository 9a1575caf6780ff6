/*
 * A dialog button listener that captures the fragment, a ConnectRequest and a SearchConnect. Its
 * onClick is native and is supplied by the "squid" library loaded in the static block.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.model.ConnectRequest;

class FindConnectFragment$6 implements DialogInterface.OnClickListener {
    final FindConnectFragment fragment;
    final ConnectRequest request;
    final SearchConnect connect;

    static {
        System.loadLibrary("squid");
    }

    FindConnectFragment$6(FindConnectFragment findConnectFragment, ConnectRequest connectRequest, SearchConnect searchConnect) {
        this.fragment = findConnectFragment;
        this.request = connectRequest;
        this.connect = searchConnect;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
