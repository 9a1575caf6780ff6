/*
 * Row handler for the options sheet of a connected user. It first closes the sheet through the
 * fragment's optionsSheet field. Row 0 opens the user's profile via showResult, and any other row
 * shows a disconnect confirmation whose OK button is SearchPeopleConnectFragment$3 and whose
 * Cancel button is $4.
 */
package com.pelrovex.soulbook.connection;

import androidx.appcompat.app.AlertDialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovex.soulbook.connection.model.SearchConnect;

class SearchPeopleConnectFragment$7 implements AdapterView.OnItemClickListener {
   final SearchPeopleConnectFragment fragment;
   final ListView listView;
   final SearchConnect connect;
   final int position;

   SearchPeopleConnectFragment$7(final SearchPeopleConnectFragment fragment, final ListView listView, final SearchConnect connect, final int position) {
      this.fragment = fragment;
      this.listView = listView;
      this.connect = connect;
      this.position = position;
   }
   
   @Override
   public void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
       fragment.optionsSheet.dismiss();
       if (index == 0) {
           fragment.showResult(connect);
       } else {
           new AlertDialog.Builder(fragment.getContext()).setMessage(in.dorvavio.mobile.R.string.disconnect_confirm)
                   .setPositiveButton(android.R.string.ok, new SearchPeopleConnectFragment$3(fragment, connect))
                   .setNegativeButton(android.R.string.cancel, new SearchPeopleConnectFragment$4(fragment)).show();
       }
   }
}
