/*
 * Base RecyclerView holder that wraps an item view; subclasses implement bind to show one DATA
 * item.
 */
package com.ui.chat.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(DATA item);
}
