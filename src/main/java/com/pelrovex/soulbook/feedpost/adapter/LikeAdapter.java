/*
 * Lists users with their name, a connected badge for friends, and a profile image shown according
 * to privacy. Subclasses implement onUserClicked, which receives the user of the tapped row. The
 * current user's id is read once at construction for the image rule and read again from
 * SharedPreferenceUtil for the badge rule.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvavio.model.User;
import com.pelrovex.soulbook.util.SharedPreferenceUtil;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.List;

public abstract class LikeAdapter<T> extends RecyclerView.Adapter<LikeAdapter.MyViewHolder> {
    private List<User> users;
    private String currentUserId;

    public LikeAdapter(Context context, List<User> users) {
        this.users = users;
        // Cached here; the image rule in onBindViewHolder uses this copy while the badge rule
        // reads the id afresh.
        currentUserId = SharedPreferenceUtil.getInstance().getUserId();
    }

    @Override
    public int getItemCount() {
        // The list is used without a null check, so it must be non-null.
        return this.users.size();
    }

    public abstract void onUserClicked(User user);

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        User pojo = users.get(position);
        // A null entry is skipped entirely, leaving whatever a recycled holder last showed.
        if (pojo != null) {
            // A null or empty name clears the text view.
            if (pojo.getFullName() != null && !pojo.getFullName().isEmpty()) {
                holder.nameView.setText(pojo.getFullName());
            } else {
                holder.nameView.setText("");
            }
            if (pojo.isMyFriend()) {
                holder.connectedStatus.setVisibility(View.VISIBLE);
            } else {
                holder.connectedStatus.setVisibility(View.GONE);
            }
            //show the profile image for the current user, public profiles (1) and friends-only profiles (2) of friends
            if (currentUserId.equalsIgnoreCase(pojo.getUserId()) ||
                    pojo.getProfilePrivacy() == 1
                    || (pojo.getProfilePrivacy() == 2 && pojo.isMyFriend())) {
                holder.profileImage.setProfileImageUrlRounded(pojo.getProfilePicture());
            } else {
                holder.profileImage.setImageResourceRounded(R.drawable.ic_profile_placeholder);
            }
            //hide connected status for the current user
            if (pojo.getUserId() != null && pojo.getUserId().equals(SharedPreferenceUtil.getInstance().getUserId())) {
                holder.connectedStatus.setVisibility(View.GONE);
            }

            // The listener captures the bind-time position and reads users at that index when
            // clicked.
            holder.rootView.setOnClickListener(new viewItemClick(position));
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_like, parent, false);
        return new MyViewHolder(itemView);
    }


    class viewItemClick implements View.OnClickListener {
        private int position;

        private viewItemClick(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View view) {

            User mCustomer = new User();
            mCustomer = users.get(position);
            onUserClicked(mCustomer);
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView nameView;
        SoulImageView profileImage;
        SoulImageView connectedStatus;
        View rootView;

        public MyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Each view is found by id and cast; the row_like layout must provide these ids with
            // matching types.
            nameView = (AppCompatTextView) itemView.findViewById(R.id.profile_name);
            profileImage = (SoulImageView) itemView.findViewById(R.id.profile_image);
            connectedStatus = (SoulImageView) itemView.findViewById(R.id.connected_status);
        }
    }
}
