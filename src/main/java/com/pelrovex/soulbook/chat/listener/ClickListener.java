/*
 * Callback pair receiving the touched item view and its adapter position.
 */
package com.pelrovex.soulbook.chat.listener;

import android.view.View;

public interface ClickListener {
    public void onClick(View view, int position);

    public void onLongClick(View view, int position);
}
