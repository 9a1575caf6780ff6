/*
 * Row handler for the options sheet of a pending request. It closes the sheet, sends the request
 * update and updates the adapter row at once, without waiting for the server.
 */
package com.pelrovex.soulbook.connection;

import com.pelrovex.soulbook.notifications.model.ConnectRequest;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrovex.soulbook.connection.model.SearchConnect;

class SearchPeopleConnectFragment$9 implements AdapterView.OnItemClickListener {
   final SearchPeopleConnectFragment fragment;
   final ListView listView;
   final SearchConnect connect;
   final int position;

   SearchPeopleConnectFragment$9(final SearchPeopleConnectFragment fragment, final ListView listView, final SearchConnect connect, final int position) {
      this.fragment = fragment;
      this.listView = listView;
      this.connect = connect;
      this.position = position;
   }
   
   @Override
   public void onItemClick(final AdapterView<?> parent, final View view, final int index, final long id) {
       fragment.optionsSheet.dismiss();
       // Row 0 sends status "2", the same value handleRequestAction uses to accept; any other row
       // sends "3", the value used to ignore.
       SearchPeopleConnectFragment.getPresenter(fragment).updateRequestWithConnect(new ConnectRequest(connect.getUserId(), index == 0 ? "2" : "3"), connect);
       // The adapter row at position becomes 2 for row 0 and 0 otherwise, matching the status just
       // sent.
       SearchPeopleConnectFragment.getPeopleAdapter(fragment).updateRequestStatus(position, index == 0 ? 2 : 0);
   }
}
