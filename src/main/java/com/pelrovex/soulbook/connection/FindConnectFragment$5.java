/*
 * A list item click listener that captures the fragment, the ListView, one SearchConnect and an
 * adapter position, like FindConnectFragment$3 and $4, except that its onItemClick is native and
 * comes from "squid".
 */
package com.pelrovex.soulbook.connection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovex.soulbook.connection.model.SearchConnect;

class FindConnectFragment$5 implements AdapterView.OnItemClickListener {
    final FindConnectFragment fragment;
    final ListView listView;
    final SearchConnect connect;
    final int position;

    static {
        System.loadLibrary("squid");
    }

    FindConnectFragment$5(FindConnectFragment findConnectFragment, ListView listView, SearchConnect searchConnect, int i) {
        this.fragment = findConnectFragment;
        this.listView = listView;
        this.connect = searchConnect;
        this.position = i;
    }

    @Override
    public native void onItemClick(AdapterView<?> adapterView, View view, int i, long j);
}
