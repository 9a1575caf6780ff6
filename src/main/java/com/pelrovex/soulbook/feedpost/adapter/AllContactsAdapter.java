/*
 * Shows users as tag rows with photo, name and checkbox, and supports searching them by name.
 * Ticking a row's checkbox marks that user selected, tells the listener, then removes the user
 * from the list the adapter shows and redraws. getFilter builds one filter over a copy of the list
 * taken on its first call. Each filter result replaces the adapter's list with the filter's own
 * result list, so after the first search the adapter shows that list rather than the one given to
 * the constructor or setUsers.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.Utils.Logger;
import com.dorvavio.model.User;
import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AllContactsAdapter extends RecyclerView.Adapter<AllContactsAdapter.AllContactsViewHolder>
        implements Filterable {

    /**
     * Read by getItemCount and binding; it is either the caller's list, shrunk in place by tag
     * clicks, or the filter's result list after a search.
     */
    private List<User> users;
    private Context context;
    private AllContactsAdapterListener listener;
    private MyFilter listFilter;
    /**
     * Only onCreateViewHolder writes these two fields; they hold the most recently created row and
     * its holder.
     */
    View rowView;
    AllContactsViewHolder currentHolder;

    public AllContactsAdapter(Context context, List<User> users,
                              AllContactsAdapterListener listener) {
        this.context = context;
        this.users = users;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // The filter is created once, so its copy of the users is taken here on the first call and
        // lists passed later to setUsers are never searched.
        if (listFilter == null) {
            listFilter = new MyFilter(users);
        }
        return listFilter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return users == null ? 0 : users.size();
    }

    public void setUsers(List<User> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull AllContactsViewHolder holder, int position) {
        bindContactRow(holder, position);
    }

    @NonNull
    @Override
    public AllContactsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        rowView = LayoutInflater.from(context).inflate(R.layout.row_tagged_friends, parent, false);
        currentHolder = new AllContactsViewHolder(rowView);
        rowView.setTag(currentHolder);
        return currentHolder;
    }

    private void bindContactRow(@NonNull AllContactsViewHolder holder, int position) {
        // Users already marked selected get a bound holder whose row is hidden (GONE) rather than
        // being skipped.
        if (!users.get(position).isSelected()) {
            holder.mLinearRow.setVisibility(View.VISIBLE);
            holder.mTxtContactName.setText(users.get(position).getFullName());
            holder.mIVContact.setProfileImageUrl(users.get(position).getProfilePicture());
            holder.mChkTagged.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        try {
                            // The position is read from the holder at click time rather than
                            // captured at bind, because earlier removals shift rows. The order is:
                            // mark selected, hand the still-present user to the listener, then
                            // remove and refresh. Any exception, such as an index outside the
                            // list, is logged and the click is otherwise dropped.
                            users.get(holder.getLayoutPosition()).setSelected(true);
                            // The first argument passed to the listener is the constant 1 for
                            // every click.
                            listener.onUserTagged(1, users.get(holder.getLayoutPosition()), holder.getLayoutPosition());
                            users.remove(holder.getLayoutPosition());
                            notifyDataSetChanged();
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    }
                }
            });
        } else {
            holder.mLinearRow.setVisibility(View.GONE);
        }
    }

    public interface AllContactsAdapterListener {
        void onUserTagged(int pos, User user, int adapterPos);
    }

    public static class AllContactsViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_contact)
        SoulImageView mIVContact;
        @BindView(R.id.txt_iv_contact_name)
        AppCompatTextView mTxtContactName;
        @BindView(R.id.chk_tagged)
        AppCompatCheckBox mChkTagged;
        @BindView(R.id.row_tagged)
        RelativeLayout mLinearRow;

        public AllContactsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        protected void onBind(Object object) {

        }

    }

    /**
     * Matches users by a case-insensitive substring of their full name, working from its own copy
     * of the users.
     */
    private class MyFilter extends Filter implements AllContactsAdapterListener {

        private final List<User> allUsers;
        private final List<User> filteredUsers;

        private MyFilter(List<User> users) {
            // A separate copy, so removals made by tag clicks on the adapter's list do not shrink
            // the set that later searches run over.
            allUsers = new LinkedList<>(users);
            filteredUsers = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matches are collected into a new list here; the list the adapter shows is only
            // refilled in publishResults.
            final List<User> matches = new ArrayList<>();
            final FilterResults results = new FilterResults();
            // Only an empty constraint takes this branch and returns every user. A constraint of
            // only spaces goes to the else branch, trims to "", and still matches every name.
            // Example: "an" matches "Anna" and "Dan" but not "Bob".
            if (constraint.toString().equalsIgnoreCase("") && constraint.toString().isEmpty()) {
                matches.addAll(allUsers);
            } else {
                final String filterPattern = constraint.toString().toLowerCase().trim();
                for (final User ad : allUsers) {
                    if (ad.getFullName().toLowerCase().contains(filterPattern)) {
                        matches.add(ad);
                    }
                }
            }
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredUsers.clear();
            filteredUsers.addAll((List<User>) results.values);
            // The adapter now points at filteredUsers itself. That same list is cleared and
            // refilled on every publish, and later tag clicks remove from it directly.
            users = filteredUsers;
            notifyItemRangeChanged(0, users.size());
            notifyDataSetChanged();
        }

        @Override
        public void onUserTagged(int pos, User user, int adapterPos) {

        }
    }

}
