/*
 * A dialog button listener that holds only the fragment. Its onClick is native and comes from the
 * "squid" library.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

class FindConnectFragment$7 implements DialogInterface.OnClickListener {
    final FindConnectFragment fragment;

    static {
        System.loadLibrary("squid");
    }

    FindConnectFragment$7(FindConnectFragment findConnectFragment) {
        this.fragment = findConnectFragment;
    }

    @Override
    public native void onClick(DialogInterface dialog, int which);
}
