/*
 * Shows the participants of a group in a RecyclerView, one row per AddParticipantData with name,
 * picture and an admin label. The owner fills the list with setParticipants or addParticipants.
 * RecyclerView then gets a CallViewHolder per visible row from onCreateViewHolder, and
 * onBindViewHolder copies the participant at that position into it. The selectable flag, fixed at
 * construction, decides whether the admin label may appear at all. A tapped row reports its
 * position to the listener set by setClickListener.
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
import java.util.List;

public class GroupParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private MyClickListener clickListener;
    private ArrayList<AddParticipantData> participants = new ArrayList<>();
    /**
     * When true, the admin label is always hidden; when false, it shows only for participants
     * whose isSelect() is true.
     */
    private boolean selectable;

    public GroupParticipantsAdapter(Context context, boolean selectable) {
        this.context = context;
        this.selectable = selectable;
    }

    public void addParticipants(List<AddParticipantData> participants) {
        // The list is non-null from construction and only becomes null if setParticipants was
        // given null; this restores it before appending.
        if (this.participants == null) {
            this.participants = new ArrayList<>();
        }
        // Neither this method nor setParticipants notifies the RecyclerView, so the caller must
        // call a notify method afterwards for the rows to change.
        this.participants.addAll(participants);
    }

    public void setParticipants(List<AddParticipantData> participants) {
        // The argument is cast, so it must be an ArrayList or this throws ClassCastException; it
        // is kept by reference, so later changes the caller makes to it show up here.
        this.participants = (ArrayList<AddParticipantData>) participants;
    }

    @Override
    public int getItemCount() {
        return participants.size();
    }

    public void setClickListener(MyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        AddParticipantData obj = participants.get(position);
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
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_item_view, parent, false);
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
        private TextView adminView;
        private ImageView imageView;

        public CallViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.user_name);
            adminView = (TextView) itemView.findViewById(R.id.group_admin);
            imageView = (ImageView) itemView.findViewById(R.id.participants_image);
            itemView.setOnClickListener(this);
        }

        public void bind(AddParticipantData participant) {
            String name = participant.getName();
            nameView.setText(name);
            // Holders are reused across rows, so both branches set the visibility explicitly; e.g.
            // selectable false and isSelect true gives VISIBLE, any other combination gives GONE.
            if (!selectable && participant.isSelect()) {
                adminView.setVisibility(View.VISIBLE);
            } else {
                adminView.setVisibility(View.GONE);
            }

            try {
                if(!TextUtils.isEmpty(participant.getProfilePictureUrl())){
                    // updatedAt is the Glide cache signature, so a changed timestamp makes Glide
                    // fetch the picture again instead of reusing the cached one; thumbnail(0.5f)
                    // shows a half-size version first.
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                            .load(participant.getProfilePictureUrl())
                            .signature(new ObjectKey(participant.getUpdatedAt()))
                            .thumbnail(0.5f).into(imageView);
                } else {
                    Glide.with(context).load(R.drawable.ic_profile_placeholder).thumbnail(0.5f).into(imageView);
                }
            } catch (Exception e) {
                // Image errors are logged rather than thrown, so one bad row does not break
                // binding of the list.
                Logger.logException(e);
            }
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition(), view);
            }
        }
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }
}
