/*
 * Negative-button handler for the unblock confirmation; it only dismisses the dialog, so the block
 * stays in place.
 */
package com.pelrovex.soulbook.connection;

import android.content.DialogInterface;

class SearchPeopleConnectFragment$6 implements DialogInterface.OnClickListener {
   
   SearchPeopleConnectFragment$6(final SearchPeopleConnectFragment fragment) {
   }
   
   @Override
   public void onClick(final DialogInterface dialog, final int which) {
       dialog.dismiss();
   }
}
