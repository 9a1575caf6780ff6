/*
 * Generic RecyclerView adapter that keeps a list and passes each item to its holder's bind when a
 * row is bound. A null list at construction gives a count of zero.
 */
package com.pelrovex.soulbook.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, V extends BaseViewHolder>
        extends RecyclerView.Adapter<V>
{
    private List<T> items;

    public BaseRecyclerAdapter(List<T> items)
    {
        this.items = items;
    }

    public T getItem(int position)
            throws IndexOutOfBoundsException
    {
        return items.get(position);
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(V holder, int position)
    {
        holder.bind(getItem(position));
    }

    public void setItems(List<T> items)
    {
        // A null list is ignored, so the current items stay and no refresh is sent.
        if (null != items)
        {
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
