/*
 * A dialog button listener that captures the fragment and one SearchConnect for its native
 * onClick, which is supplied by the "squid" library loaded in the static block.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

import com.pelrovex.soulbook.connection.model.SearchConnect;

class FindConnectFragment$10 implements DialogInterface.OnClickListener {
    final FindConnectFragment fragment;
    final SearchConnect connect;

    static {
        System.loadLibrary("squid");
    }

    FindConnectFragment$10(FindConnectFragment findConnectFragment, SearchConnect searchConnect) {
        this.fragment = findConnectFragment;
        this.connect = searchConnect;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
