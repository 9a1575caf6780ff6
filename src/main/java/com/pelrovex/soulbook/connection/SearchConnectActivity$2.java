/*
 * Debounce timer for the search box: onQueryTextChange starts one per keystroke with 500 ms, and
 * onFinish searches only if the captured query still equals the activity's current text, so
 * outdated input never triggers a search.
 */
package com.pelrovex.soulbook.connection;

import android.os.CountDownTimer;

class SearchConnectActivity$2 extends CountDownTimer {
   final SearchConnectActivity activity;
   final String query;

   SearchConnectActivity$2(final SearchConnectActivity activity, final long millisInFuture, final long countDownInterval, final String query) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
      this.query = query;
   }
   
   @Override
   public void onFinish() {
       if (query.equals(SearchConnectActivity.getSearchQuery(activity))) {
           activity.search(query);
       }
   }
   
   @Override
   public void onTick(final long millisUntilFinished) {
   }
}
