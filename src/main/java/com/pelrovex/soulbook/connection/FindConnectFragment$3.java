/*
 * Handles a tap in a bottom-sheet action list for one connected contact. The tapped label is
 * matched against localized strings and turned into a fixed English action name for the fragment's
 * t2, and the sheet is always closed afterwards. A tap on row 0 that is not cancel then marks the
 * captured contact with status 7 in the adapter and redraws it.
 */
package com.pelrovex.soulbook.connection;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovex.soulbook.connection.model.SearchConnect;

import in.dorvavio.mobile.R;

class FindConnectFragment$3 implements AdapterView.OnItemClickListener {
    final FindConnectFragment fragment;
    final ListView listView;
    final SearchConnect connect;
    /**
     * This is the contact's index in the adapter, captured when the listener was built. It is not
     * the tapped row number, which onItemClick receives as posi.
     */
    final int position;

    FindConnectFragment$3(FindConnectFragment findConnectFragment, ListView listView, SearchConnect searchConnect, int i) {
        this.fragment = findConnectFragment;
        this.listView = listView;
        this.connect = searchConnect;
        this.position = i;
    }

    @Override
    public void onItemClick(AdapterView<?> ad, View v, int posi, long id) {
        // List items must be Strings, or the cast throws.
        String selectedItem = (String) this.listView.getItemAtPosition(posi);
        // Comparison is case-insensitive against the localized labels, while t2 always receives
        // the English action names. Labels that match neither choice call no action.
        if (selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.un_connect))) {
            this.fragment.t2("Un-connect", this.connect);
        } else if (selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.connect_block))) {
            this.fragment.t2("Block", this.connect);
        }
        // The sheet is dismissed for every tap, including cancel and unmatched labels.
        this.fragment.bottomSheet.dismiss();
        // This check uses the row index, not the label. For example, tapping row 0 labelled
        // un_connect calls t2 with "Un-connect", closes the sheet and sets status 7. A null
        // adapter from k2 or a cancel label skips the update.
        if (posi == 0 && FindConnectFragment.k2(this.fragment) != null && !selectedItem.equalsIgnoreCase(this.fragment.getString(R.string.cancel))) {
            FindConnectFragment.k2(this.fragment).getContact(this.position).setContactStatus(7);
            FindConnectFragment.k2(this.fragment).notifyDataSetChanged();
        }
    }
}
