/*
 * Shows the members chosen for a new group in a RecyclerView, each row with a name, a picture and
 * a clear icon. getItemCount and onBindViewHolder read the list from the constructor or setMembers
 * directly, and each member is handed to CallViewHolder.bind. The removable flag, fixed at
 * construction, decides whether every row shows the clear icon. A tap anywhere on a row goes to
 * the listener from setClickListener with the row's current position.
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

public class NewGroupMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MyClickListener clickListener;
    private ArrayList<AddParticipantData> members = new ArrayList<>();
    private boolean removable;

    public NewGroupMembersAdapter(Context context, ArrayList<AddParticipantData> members, boolean removable) {
        // Stored by reference, not copied; it must not be null, because getItemCount reads its
        // size.
        this.members = members;
        this.context = context;
        this.removable = removable;
    }

    public void setMembers(ArrayList<AddParticipantData> members) {
        // Replaces the list by reference without notifying the RecyclerView; the caller must call
        // a notify method for the rows to update.
        this.members = members;
    }

    public void setClickListener(MyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        // getItemViewType returns 0 for every position, so every holder is a CallViewHolder and
        // the default branch is the only one taken.
        AddParticipantData obj = members.get(position);
        switch (type) {
            default:
                CallViewHolder participantsHolder = (CallViewHolder) holder;
                participantsHolder.bind(obj);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch ((viewType)) {
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_group_member_item, parent, false);
                holder = new CallViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class CallViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView nameView;
        private View onlineIndicator;
        private ImageView imageView, clearIndicator;

        public CallViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.group_member_name);
            onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
            imageView = (ImageView) itemView.findViewById(R.id.group_member_image);
            clearIndicator = (ImageView) itemView.findViewById(R.id.clear_indicator);
            itemView.setOnClickListener(this);
        }

        public void bind(AddParticipantData participant) {
            String name = participant.getName();
            nameView.setText(name);
            // Set on every bind because holders are reused; the result is the same for all rows,
            // since removable is fixed per adapter.
            clearIndicator.setVisibility((removable)? View.VISIBLE: View.GONE);

            try {
                // A URL loads with updatedAt as the Glide signature, so a newer timestamp bypasses
                // the cached picture; otherwise the placeholder drawable loads with the same
                // placeholder options.
                if(!TextUtils.isEmpty(participant.getProfilePictureUrl())){
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                            .load(participant.getProfilePictureUrl())
                            .signature(new ObjectKey(participant.getUpdatedAt()))
                            .thumbnail(0.5f).into(imageView);
                } else {
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                            .load(R.drawable.ic_profile_placeholder)
                            .thumbnail(0.5f).into(imageView);
                }
            } catch (Exception e) {
                // Errors are logged, so one image failure does not stop the row from binding.
                Logger.logException(e);
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The position can be -1 while the layout is changing; such a click is ignored.
                clickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
