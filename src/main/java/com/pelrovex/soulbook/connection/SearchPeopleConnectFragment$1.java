/*
 * Positive-button handler for the ignore-request confirmation built in handleRequestAction; on
 * click, it passes the ConnectRequest prepared there, with status "3", and its entry to the
 * fragment's presenter through getPresenter.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

import com.pelrovex.soulbook.connection.model.SearchConnect;
import com.pelrovex.soulbook.notifications.model.ConnectRequest;

class SearchPeopleConnectFragment$1 implements DialogInterface.OnClickListener {
   final SearchPeopleConnectFragment fragment;
   final ConnectRequest request;
   final SearchConnect connect;

   SearchPeopleConnectFragment$1(final SearchPeopleConnectFragment fragment, final ConnectRequest request, final SearchConnect connect) {
      this.fragment = fragment;
      this.request = request;
      this.connect = connect;
   }
   
   @Override
   public void onClick(final DialogInterface dialog, final int which) {
       SearchPeopleConnectFragment.getPresenter(fragment).updateRequestWithConnect(request, connect);
   }
}
