/*
 * A dialog button listener that holds only the fragment. Its onClick is native and comes from the
 * "squid" library loaded here.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

class FindConnectFragment$11 implements DialogInterface.OnClickListener {
    final FindConnectFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    FindConnectFragment$11(FindConnectFragment findConnectFragment) {
        this.fragment = findConnectFragment;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
