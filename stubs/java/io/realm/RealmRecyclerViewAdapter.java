/*
 * Stand-in for Realm's RecyclerView adapter (io.realm:android-adapters): a RecyclerView adapter over
 * managed results, redrawn whenever a commit changes them.
 */
package io.realm;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RealmRecyclerViewAdapter<T, S extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<S> {
    private OrderedRealmCollection<T> adapterData;
    private final boolean autoUpdate;
    private final OrderedRealmCollectionChangeListener<RealmResults<T>> listener = (results, changeSet) -> notifyDataSetChanged();

    /**
     * updateOnModification is ignored, and every change redraws the whole list. Only RealmResults
     * data gets a listener. The listener is added here, not when the adapter is attached to a
     * RecyclerView as in Realm's adapter.
     */
    public RealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.adapterData = data;
        this.autoUpdate = autoUpdate;
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
    }

    @Override
    public int getItemCount() {
        return adapterData != null && adapterData.isValid() ? adapterData.size() : 0;
    }

    @Nullable
    public T getItem(int index) {
        return adapterData != null && adapterData.isValid() && index >= 0 && index < adapterData.size() ? adapterData.get(index) : null;
    }

    @Nullable
    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        if (autoUpdate && adapterData instanceof RealmResults) {
            ((RealmResults<T>) adapterData).removeChangeListener(listener);
        }
        adapterData = data;
        if (autoUpdate && data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        }
        notifyDataSetChanged();
    }
}
