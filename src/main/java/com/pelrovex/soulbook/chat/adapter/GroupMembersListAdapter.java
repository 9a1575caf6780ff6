/*
 * Shows group members, each row with the member's name and a profile picture or placeholder. Each
 * row also has a clear indicator, shown only when the adapter was built as removable. Row taps go
 * to an optional MyClickListener together with the row's current adapter position. setParticipants
 * replaces the backing list without requesting a redraw.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.utils.ImageUtils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class GroupMembersListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<AddParticipantData> participants = new ArrayList<>();
    private Context context;

    /**
     * Set in the constructor. It decides whether every row shows the clear indicator.
     */
    private boolean removable;
    /**
     * Optional. While it is null, row taps do nothing.
     */
    private MyClickListener clickListener;

    public GroupMembersListAdapter(Context context, ArrayList<AddParticipantData> myDataset, boolean isRemovable) {
        this.participants = myDataset;
        this.context = context;
        this.removable = isRemovable;
    }

    /**
     * Only replaces the list reference. No notify call is made here.
     */
    public void setParticipants(ArrayList<AddParticipantData> participants) {
        this.participants = participants;
    }

    public void setClickListener(MyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MyClickListener {
        /**
         * Receives the row's adapter position at the moment of the click, and the row view that
         * was clicked.
         */
        void onItemClick(int position, View view);
    }



    @Override
    public int getItemCount() {
        return participants.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int type = holder.getItemViewType();
        AddParticipantData row = participants.get(position);
        ((CallViewHolder) holder).bindData(row);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.group_member_item, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // All rows use the same layout, so there is a single view type.
        return 0;
    }

    public class CallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView;
        private View onlineIndicator;
        private ImageView avatarView;
        private ImageView clearIndicator;

        public CallViewHolder(final View v) {
            super(v);
            nameView = v.findViewById(R.id.group_member_name);
            onlineIndicator = v.findViewById(R.id.onlineIndicator);
            avatarView = v.findViewById(R.id.group_member_image);
            clearIndicator = v.findViewById(R.id.clear_indicator);
            // The whole row is the click target, handled by this holder's onClick.
            v.setOnClickListener(this);
        }

        public void bindData(AddParticipantData member) {
            String participantName = member.getName();
            nameView.setText(participantName);

            if(removable){
                clearIndicator.setVisibility(View.VISIBLE);
            }else {
                clearIndicator.setVisibility(View.GONE);
            }

            // Logic to show image

            try {
                // A member with a picture URL gets it loaded with updatedAt as the cache
                // signature, so a changed timestamp loads the image again. Members without one get
                // the person placeholder. Both requests use the "chat" placeholder options and a
                // half-size thumbnail.
                if (!TextUtils.isEmpty(member.getProfilePictureUrl())) {
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                            .load(member.getProfilePictureUrl())
                            .signature(new ObjectKey(member.getUpdatedAt()))
                            .thumbnail(0.5f)
                            .into(avatarView);
                } else {
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                            .load(R.drawable.ic_profile_placeholder)
                            .thumbnail(0.5f)
                            .into(avatarView);
                }
            } catch (Exception e) {
                // Image loading failures are logged instead of thrown, and the name and indicator
                // set above stay as they are.
                Logger.logException(e);

            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position is read at the time of the click, so it follows rows that moved
                // after binding. A click while a layout is pending (NO_POSITION) is ignored.
                clickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }




}
