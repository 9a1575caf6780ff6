/*
 * Positive-button handler for the disconnect confirmation opened from a connected row's options;
 * on click, it asks the fragment's presenter to disconnect the entry's user id, passing the entry
 * along.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

import com.pelrovex.soulbook.connection.model.SearchConnect;

class SearchPeopleConnectFragment$3 implements DialogInterface.OnClickListener {
   final SearchPeopleConnectFragment fragment;
   final SearchConnect connect;

   SearchPeopleConnectFragment$3(final SearchPeopleConnectFragment fragment, final SearchConnect connect) {
      this.fragment = fragment;
      this.connect = connect;
   }
   
   @Override
   public void onClick(final DialogInterface dialog, final int which) {
       SearchPeopleConnectFragment.getPresenter(fragment).disconnectUser(connect.getUserId(), connect);
   }
}
