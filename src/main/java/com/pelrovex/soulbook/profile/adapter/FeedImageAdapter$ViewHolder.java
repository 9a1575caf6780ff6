/*
 * A plain View subclass whose only constructor passes its Context on to View.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.content.Context;
import android.view.View;

class FeedImageAdapter$ViewHolder extends View {
  FeedImageAdapter$ViewHolder(Context context) {
    super(context);
  }
}
