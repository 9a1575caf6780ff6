/*
 * Lists connections for picking and tracks the picked ones by user id. items holds every
 * connection, while shown is the subset currently displayed, and filter rebuilds shown from items.
 * Selection lives in selectedUsers, keyed by id, so marks survive filtering and rebinding.
 * Subclasses can override onSelectionChanged to react to each tap, and callers read
 * getSelectedUsers for the result.
 */
package com.pelrovex.soulbook.settings.privacy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.User;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The connections to pick from: a row per connection with its name and a mark; tapping a row marks
 * or unmarks it. The ids first given as selected start marked.
 */
public class ConnectionsAdapter extends RecyclerView.Adapter<ConnectionsAdapter.ViewHolder> {

    /**
     * Kept as the caller's list, not copied; filter always reads from it.
     */
    private final List<User> items;
    private final List<User> shown;
    /**
     * Insertion-ordered, so the initial selections come first in items order, followed by later
     * picks in tap order.
     */
    private final Map<String, User> selectedUsers = new LinkedHashMap<>();

    public ConnectionsAdapter(ArrayList items, ArrayList selectedItems) {
        this.items = items;
        this.shown = new ArrayList<>(items);
        for (User user : this.items) {
            // selectedItems is compared against user ids, and a null list means nothing starts
            // marked.
            if (selectedItems != null && selectedItems.contains(user.getUserId())) {
                selectedUsers.put(user.getUserId(), user);
            }
        }
    }

    /**
     * Called after each mark or unmark; state is whether the row is now marked.
     */
    public void onSelectionChanged(boolean state) {
    }

    public Map<String, User> getSelectedUsers() {
        return selectedUsers;
    }

    /**
     * Shows only the connections whose name contains the text, ignoring case; empty text shows all.
     */
    public void filter(String text) {
        // The text is trimmed and lowercased, so "  Ann " becomes "ann" and matches "Joanna"; null
        // is treated as empty and shows everything.
        String query = text == null ? "" : text.trim().toLowerCase(Locale.getDefault());
        shown.clear();
        for (User user : items) {
            if (query.isEmpty() || user.getFullName().toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(user);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.connects_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        User user = shown.get(position);
        holder.name.setText(user.getFullName());
        // The check state is always recomputed from selectedUsers because the holder may have
        // shown another user before.
        holder.select.setChecked(selectedUsers.containsKey(user.getUserId()));
        // One listener serves both the row and the radio button, so a tap on either flips the same
        // entry.
        View.OnClickListener toggle = v -> {
            boolean state = !selectedUsers.containsKey(user.getUserId());
            if (state) {
                selectedUsers.put(user.getUserId(), user);
            } else {
                selectedUsers.remove(user.getUserId());
            }
            // getAdapterPosition is used because the position bound earlier can be stale after a
            // filter; the rebind refreshes the check mark.
            notifyItemChanged(holder.getAdapterPosition());
            onSelectionChanged(state);
        };
        holder.itemView.setOnClickListener(toggle);
        holder.select.setOnClickListener(toggle);
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RadioButton select;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.user_name);
            select = itemView.findViewById(R.id.rbSelect);
        }
    }
}
