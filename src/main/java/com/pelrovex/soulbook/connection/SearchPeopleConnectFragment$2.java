/*
 * Negative-button handler for the ignore-request confirmation; it only dismisses the dialog, so
 * the request stays unchanged.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

class SearchPeopleConnectFragment$2 implements DialogInterface.OnClickListener {
   
   SearchPeopleConnectFragment$2(final SearchPeopleConnectFragment fragment) {
   }
   
   @Override
   public void onClick(final DialogInterface dialog, final int which) {
       dialog.dismiss();
   }
}
