/*
 * Feeds a RecyclerView with channel profiles for account selection. Each row shows a rounded
 * profile picture, the name with a verified icon when flagged, the @handle, and a follow button
 * styled by the subscribed state. The adapter only displays the list it is given. Follow presses
 * go to an AccountSelectionListener with that row's profile, and the adapter changes no data
 * itself.
 */
package com.selrario.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;
import com.selrario.app.database.model.ChannelProfileData;
import com.selrario.app.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.util.ArrayList;

public class RegistrationAccountsRecyclerAdapter extends RecyclerView.Adapter<RegistrationAccountsRecyclerAdapter.ChannelViewHolder> {

    /**
     * Used for drawables, colours, strings and Glide requests while binding.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so changes made to it outside the adapter show up on the next
     * bind.
     */
    @Nullable
    private ArrayList<ChannelProfileData> channelProfileList;
    /**
     * May be null, in which case follow presses are ignored.
     */
    private AccountSelectionListener accountSelectionListener;

    public RegistrationAccountsRecyclerAdapter(@Nullable ArrayList<ChannelProfileData> profileList, Context context, AccountSelectionListener accountSelectionListener) {
        super();

        this.mContext = context;
        channelProfileList = profileList;
        this.accountSelectionListener = accountSelectionListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound and onBindViewHolder never reads the
        // null list.
        return (channelProfileList != null ? channelProfileList.size() : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder channelViewHolder, int position) {

        // Skips binding when the list has shrunk below the requested position.
        if (channelProfileList.size() > position) {

            ChannelProfileData channelProfileData = channelProfileList.get(position);

            // A null entry leaves the recycled row showing whatever it held before.
            if (channelProfileData != null) {
                // getSubscribed is a nullable Boolean, so null counts as not followed and gets the
                // black Follow style.
                if (channelProfileData.getSubscribed() != null && channelProfileData.getSubscribed()) {
                    channelViewHolder.btnSubscribe.setBackground(mContext.getDrawable(R.drawable.white_button_bg));
                    channelViewHolder.btnSubscribe.setTextColor(mContext.getColor(R.color.button_text_black));
                    channelViewHolder.btnSubscribe.setText(mContext.getString(R.string.following_account));
                } else {
                    channelViewHolder.btnSubscribe.setBackground(mContext.getDrawable(R.drawable.black_button_bg));
                    channelViewHolder.btnSubscribe.setTextColor(mContext.getColor(R.color.white));
                    channelViewHolder.btnSubscribe.setText(mContext.getString(R.string.follow_account));
                }

                if (!TextUtils.isEmpty(channelProfileData.getName())) {
                    channelViewHolder.tvName.setText(channelProfileData.getName());
                    // The icon sits at the end of the name with 10 px of padding. The else branch
                    // clears it, because a recycled holder could still show the icon from an
                    // earlier verified profile.
                    if (channelProfileData.getIsVerified()) {
                        channelViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_user_icon, 0);
                        channelViewHolder.tvName.setCompoundDrawablePadding(10);
                    } else {
                        channelViewHolder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                } else {
                    // Cleared explicitly so a recycled row doesn't keep an earlier profile's name.
                    channelViewHolder.tvName.setText("");
                }

                if (!TextUtils.isEmpty(channelProfileData.getHandle())) {
                    // A handle "abc" is shown as "@abc". An empty or null handle clears the text.
                    channelViewHolder.tvShortDesc.setText("@" + channelProfileData.getHandle());
                } else {
                    channelViewHolder.tvShortDesc.setText("");
                }

                // The placeholder shows while loading and on error. Every image is centre-cropped,
                // then given 5 dp corners converted to pixels for this device.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.ic_channel_placeholder)
                        .placeholder(R.drawable.ic_channel_placeholder)
                        .transform(new CenterCrop(), new RoundedCorners((int) Utils.convertDpToPixel(5.0F, mContext)));

                if (!TextUtils.isEmpty(channelProfileData.getProfilePicUrl())) {
                    try {
                        if (!TextUtils.isEmpty(channelProfileData.getProfilePicUrl())) {
                            Glide.with(mContext)
                                    .applyDefaultRequestOptions(options)
                                    .load(channelProfileData.getProfilePicUrl())
                                    .signature(new ObjectKey(channelProfileData.getLastUpdate()))
                                    .into(channelViewHolder.ivProfile);
                        } else {
                            Glide.with(mContext)
                                    .applyDefaultRequestOptions(options)
                                    .load(R.drawable.ic_channel_placeholder)
                                    .into(channelViewHolder.ivProfile);
                        }
                    } catch (Exception e) {
                        Log.e("Image Loading", e.getMessage());
                    }
                } else {
                    // Loading the placeholder explicitly replaces any picture left in the recycled
                    // ImageView.
                    Glide.with(mContext)
                            .applyDefaultRequestOptions(options)
                            .load(R.drawable.ic_channel_placeholder)
                            .into(channelViewHolder.ivProfile);
                }

                // A new listener is set on every bind, replacing the old one, so a press always
                // reports the profile now bound to this row. The button's look only changes on a
                // later bind.
                channelViewHolder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (channelProfileData != null) {
                            if (accountSelectionListener != null) {
                                accountSelectionListener.onFollowClicked(channelProfileData);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.channel_profile_item, viewGroup, false);

        return new ChannelViewHolder(v);
    }

    /**
     * Looks up the four row views once per holder so binding doesn't search the view tree again.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProfile;
        private TextView tvName;
        private TextView tvShortDesc;
        private Button btnSubscribe;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvName = itemView.findViewById(R.id.tvName);
            tvShortDesc = itemView.findViewById(R.id.tvShortDesc);
            btnSubscribe = itemView.findViewById(R.id.btnSubscribe);
        }
    }

    /**
     * Receives the profile whose follow button was pressed.
     */
    public interface AccountSelectionListener {
        void onFollowClicked(ChannelProfileData channelProfileData);
    }
}
