/*
 * Handles a tap in the bottom-sheet list shown for a pending request. Labels matching
 * accept_request, decline_request or connect_block are passed to the fragment's t2 as fixed
 * English action names, and the sheet is always closed. A tap on row 1 that is not cancel then
 * gives the captured contact status 7 and refreshes the adapter.
 */
package com.pelrovex.soulbook.connection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovex.soulbook.connection.model.SearchConnect;

import in.dorvavio.mobile.R;

class FindConnectFragment$4 implements AdapterView.OnItemClickListener {
    final FindConnectFragment fragment;
    final ListView listView;
    final SearchConnect connect;
    final int position;

    FindConnectFragment$4(FindConnectFragment findConnectFragment, ListView listView, SearchConnect searchConnect, int i) {
        this.fragment = findConnectFragment;
        this.listView = listView;
        this.connect = searchConnect;
        this.position = i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast requires String items, and a null item would throw in equalsIgnoreCase.
        String selectedItem = (String) this.listView.getItemAtPosition(i);
        // Labels are compared case-insensitively against the localized strings, and at most one
        // action fires.
        if (selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.accept_request))) {
            this.fragment.t2("Accept Request", this.connect);
        } else if (selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.decline_request))) {
            this.fragment.t2("Decline Request", this.connect);
        } else if (selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.connect_block))) {
            this.fragment.t2("Block", this.connect);
        }
        // Closing happens whether or not a label matched.
        this.fragment.bottomSheet.dismiss();
        // Unlike FindConnectFragment$3, the status update is keyed to row 1. For example, if row 1
        // is decline_request, the tap sends "Decline Request" to t2, closes the sheet and sets
        // status 7. A null adapter or a cancel label skips the update.
        if (i == 1 && FindConnectFragment.k2(this.fragment) != null && !selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.cancel))) {
            FindConnectFragment.k2(this.fragment).getContact(this.position).setContactStatus(7);
            FindConnectFragment.k2(this.fragment).notifyDataSetChanged();
        }
    }

}
