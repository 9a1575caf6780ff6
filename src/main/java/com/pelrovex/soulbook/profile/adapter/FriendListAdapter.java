/*
 * Lists User records as friend rows with picture, name, mutual-connection count and an options
 * button. A subclass reacts to taps, unfriend, block and filter results through abstract
 * callbacks. allFriends holds the full list and friends the shown one. Both point to the caller's
 * list until filterFriends builds a new filtered list, and an empty filter points friends back at
 * allFriends. The options button opens a bottom sheet, and the chosen entry's text decides which
 * callback runs.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvavio.model.User;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public abstract class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    /**
     * The list the RecyclerView shows: either the same object as allFriends or a filtered copy of
     * its matches.
     */
    private ArrayList<User> friends;
    /**
     * Full list that filtering reads from. It is the caller's list itself, not a copy.
     */
    private ArrayList<User> allFriends;
    /**
     * Kept as a field so the item click listener can dismiss the sheet it belongs to.
     */
    private BottomSheetDialog bottomSheet;
    private Context context;
    /**
     * Read once at construction. bindFriend compares it with each user's id ignoring case.
     */
    private String currentUserId;

    public FriendListAdapter(ArrayList<User> friends, Context context) {
        this.context = context;
        this.friends = friends;
        this.allFriends = friends;
        currentUserId = SharedPreferenceUtil.getInstance().getUserId();
    }

    private void bindFriend(final  User user, final FriendListAdapter.ViewHolder holder) {
        // The picture is shown only when the user's privacy setting allows it for the current user
        if (currentUserId.equalsIgnoreCase(user.getUserId()) || user.getProfilePrivacy() == 1 || (user.isMyFriend())||(user.getProfilePrivacy() == 2 && user.isMyFriend())) {
            holder.soulImageFriendProfile.setProfileImageUrlRounded(user.getProfilePicture());
        } else {
            // For example, another user with privacy 2 who is not a friend falls through to here
            // and gets an empty URL instead of the picture.
            holder.soulImageFriendProfile.setProfileImageUrlRounded("");
        }
        holder.textFriendName.setText(user.getFullName());
        // Shows the count followed by a space and the localized label, for example 3 and the
        // mutualconnects text.
        holder.textMutualFriendCount.setText(user.getMutuaLConnection() + " " + context.getString(R.string.mutualconnects));
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFriendClick(user);
            }
        });
        holder.soulImageFriendProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFriendClick(user);
            }
        });
        // Made visible first because a recycled row may have been hidden by an earlier bind. The
        // check at the end hides it again for users who are neither a friend nor the current user.
        holder.textFriendTypeOption.setVisibility(View.VISIBLE);
        holder.textFriendTypeOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionsSheet(holder.getAdapterPosition(), user);
            }
        });
        if (!user.isMyFriend() && !user.getUserId().equalsIgnoreCase(SharedPreferenceUtil.getInstance().getUserId()))
            holder.textFriendTypeOption.setVisibility(View.GONE);
    }

    /**
     * Builds and shows a new BottomSheetDialog on each tap, replacing the one stored in
     * bottomSheet.
     */
    private void showOptionsSheet(final int position, final User user) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_friend_bottom_sheet_dialog, null);
        bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(view);
        bottomSheet.show();
        final ListView listView = (ListView) bottomSheet.findViewById(com.selrario.app.R.id.list_item);
        String[] optionsArray = context.getResources().getStringArray(R.array.un_friend_array);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.bottomlist_listview_item, optionsArray);
        // findViewById returns null if the sheet layout has no such list, and then the sheet opens
        // with no options wired.
        if (listView != null) {
            listView.setAdapter(arrayAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    String value = (String) listView.getItemAtPosition(i);
                    // Options are told apart by their display text, compared ignoring case with
                    // the un_connect and connect_block strings. Any other entry only closes the
                    // sheet.
                    if (value.equalsIgnoreCase(context.getString(R.string.un_connect))) {
                        onUnfriend(user, position);
                    } else if (value.equalsIgnoreCase(context.getString(R.string.connect_block))) {
                        onBlockFriend(user, position);
                    }
                    bottomSheet.dismiss();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever rows are removed or the filter
        // changes.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final FriendListAdapter.ViewHolder holder,
                                 int position) {
        bindFriend(friends.get(position), holder);
    }

    @NonNull
    @Override
    public FriendListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FriendListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.friendlistitem, null));
    }

    /**
     * rootView keeps the whole row so bindFriend can make a tap anywhere on it open the friend.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.soulImageFriendProfile)
        SoulImageView soulImageFriendProfile;
        @BindView(R.id.textFriendName)
        TextView textFriendName;
        @BindView(R.id.textFriendLocation)
        TextView textFriendLocation;
        @BindView(R.id.textMutualFriendCount)
        TextView textMutualFriendCount;
        @BindView(R.id.textFriendTypeOption)
        Button textFriendTypeOption;
        View rootView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            rootView = view;
        }
    }

    public void removeFriend(int position) {
        // position indexes the list currently shown; after a filter, the same user is also
        // removed from allFriends, so the friends hidden by the filter are kept.
        User removed = friends.remove(position);
        // Without a filter, both fields are the same list, and a second remove by object would
        // drop a further element equal to removed. The identity check prevents that.
        if (allFriends != friends) {
            allFriends.remove(removed);
        }
        // Redraws every row, since all positions after the removed one shift down by one.
        notifyDataSetChanged();
    }

    /**
     * Matches a case-insensitive substring of the full name. For example, "an" keeps Ann and Dan
     * but not Bob. Null users and null names are skipped. onListEmpty and onListNotEmpty fire only
     * for a non-empty filter, so clearing the filter calls neither.
     */
    public void filterFriends(String friendFilter) {
        if (!TextUtils.isEmpty(friendFilter)) {
            ArrayList<User> filteredFriends = new ArrayList<>();
            for (User user : allFriends) {
                if (user != null && user.getFullName() != null && user.getFullName().toLowerCase().contains(friendFilter.toLowerCase())) {
                    filteredFriends.add(user);
                }
            }
            friends = filteredFriends;
            notifyDataSetChanged();
            if (friends.size() == 0) {
                onListEmpty();
            } else {
                onListNotEmpty();
            }
        } else {
            friends = allFriends;
            notifyDataSetChanged();
        }
    }

    /**
     * Searches only the shown list, matching user ids ignoring case. It replaces the first match
     * and refreshes that one row. A user not shown is ignored, and every listed user needs a
     * non-null id.
     */
    public void updateFriend(User friendUser) {
        if (this.friends != null && this.friends.size() > 0) {
            for (int i = 0 ; i < this.friends.size(); i++) {
                User user = this.friends.get(i);
                if (user.getUserId().equalsIgnoreCase(friendUser.getUserId())) {
                    this.friends.set(i, friendUser);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public abstract void onFriendClick(User user);

    protected abstract void onUnfriend(User user, int position);

    protected abstract void onBlockFriend(User user, int position);

    protected abstract void onListEmpty();

    protected abstract void onListNotEmpty();
}
