/*
 * Shows contacts in a RecyclerView, each with an image, a name and a ticked checkbox. When a
 * listener is set, unticking a row removes it and reports the contact to the IBlockListener as not
 * blocked. connects holds all contacts and filteredConnects holds the rows on screen. They are one
 * list object until filter builds a separate copy. Binding, counting and removal index
 * filteredConnects, and removeItem also drops the contact from connects so that a later filter
 * cannot bring it back.
 */
package com.pelrovex.soulbook.settings.privacy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrilor.chatsdk.messaging.roomdb.ContactEntity;
import com.pelrovex.soulbook.settings.privacy.callback.IBlockListener;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class BlockConnectsAdapter extends RecyclerView.Adapter<BlockConnectsAdapter.ViewHolder> {

    /**
     * The constructor and setConnects keep the passed list object itself, so removals made here
     * change the caller's list.
     */
    private ArrayList<ContactEntity> connects = new ArrayList<>();
    private ArrayList<ContactEntity> filteredConnects = new ArrayList<>();
    private IBlockListener blockListener;

    public BlockConnectsAdapter(ArrayList<ContactEntity> connects, IBlockListener blockListener) {
        this.connects = connects;
        this.filteredConnects = this.connects;
        this.blockListener = blockListener;
    }

    private void bindItem(final ContactEntity contact, final ViewHolder holder, final int position) {
        // A new timestamp in milliseconds is passed as the signature on every bind.
        holder.soulImageFriendProfile.loadImageWithSignature(contact.getImage(), Calendar.getInstance().getTimeInMillis());

        final String name = contact.getName();
        holder.textFriendName.setText(name);

        holder.radio_select.setTag(contact);
        // Every row is ticked on bind. A row that was unticked has already been removed, so no
        // unticked state needs restoring.
        holder.radio_select.setChecked(true);

        holder.radio_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blockListener != null) {
                    // The position is taken at click time, not at bind time, because removals
                    // shift rows. It indexes the shown list, which differs from connects once a
                    // filter is active.
                    removeItem(holder.getAdapterPosition());
                    holder.radio_select.setChecked(false);
                    blockListener.onBlockChanged(contact, false);
                }
            }
        });

    }
    public void filter(final String query) {
        // Filtering always starts from a copy of connects, so both narrowing and widening the
        // query work, and connects itself is not changed here.
        ArrayList<ContactEntity> filteredArrayList = new ArrayList<>();
        filteredArrayList.addAll(connects);

        CollectionUtils.filter(filteredArrayList, new Predicate<ContactEntity>() {
            @Override
            public boolean evaluate(ContactEntity contactEntity) {
                // This is a case-insensitive substring match. An empty query matches every name,
                // and "an" keeps both "Anna" and "Joanne".
                return contactEntity.getName().toLowerCase()
                        .contains(query.toLowerCase());
            }
        });
        filteredConnects = filteredArrayList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        bindItem(filteredConnects.get(position), holder, position);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_connections_item, null);
        v.setTag(new ViewHolder(v));
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return filteredConnects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.soulImageFriendProfile)
        SoulImageView soulImageFriendProfile;
        @BindView(R.id.textFriendName)
        TextView textFriendName;
        @BindView(R.id.radio_select)
        CheckBox radio_select;

        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void removeItem(int position) {
        // Removing from the shown list returns the contact object. When a filter has split the two
        // lists, that object is then removed from connects by equality. When they are the same
        // list, one remove is enough.
        ContactEntity removed = filteredConnects.remove(position);
        if (filteredConnects != connects) {
            connects.remove(removed);
        }
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    public void setConnects(ArrayList<ContactEntity> connects) {
        // Replacing the data also drops any active filter, since both fields now point at the new
        // list.
        this.connects = connects;
        this.filteredConnects = this.connects;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just the row position, so they shift when rows above are removed.
        return position;
    }
}
