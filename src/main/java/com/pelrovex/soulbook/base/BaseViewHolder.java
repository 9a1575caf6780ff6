/*
 * View holder base that remembers its last bound item; bind stores it before calling onBind, so
 * getItem is current inside onBind.
 */
package com.pelrovex.soulbook.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<T>
        extends RecyclerView.ViewHolder
{
    private T item;

    public BaseViewHolder(View view)
    {
        super(view);
    }

    public T getItem()
    {
        return item;
    }

    protected abstract void onBind(T item);

    public void bind(T item)
    {
        this.item = item;
        onBind(item);
    }
}
