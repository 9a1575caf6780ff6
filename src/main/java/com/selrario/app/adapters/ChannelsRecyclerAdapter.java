/*
 * Shows a mixed list of channel profiles and section headers in a RecyclerView. Any entry with an
 * empty user ID renders as a header, and the rest render as profile rows with a follow button. The
 * profile list and followersIdList are shared state: onBindViewHolder reads both to choose labels
 * and button styles, and the follow button adds IDs to followersIdList directly. updateFollowers,
 * updateUnFollow and updateAdapter replace or edit that state from outside and trigger rebinds.
 * Text matching queryText is colored by updateFilteredUserName, and taps are reported through
 * ChannelSelectionListener.
 */
package com.selrario.app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;
import com.selrario.app.database.model.ChannelProfileData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ChannelsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order, header entries included; updateAdapter clears and refills this same
     * list instance rather than replacing it.
     */
    @Nullable
    private List<ChannelProfileData> channelProfileList;
    private Context mContext;
    private ChannelSelectionListener channelSelectionListener;
    /**
     * IDs of accounts shown as followed; List.contains decides each row's button style, so the
     * match is exact and case-sensitive.
     */
    private List<String> followersIdList = new ArrayList<>();
    private boolean isHandleSearch = false;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_VIEW = 2;
    /**
     * Search text to highlight in names or handles; null or empty means no highlighting.
     */
    private String queryText;

    /**
     * A null idList becomes an empty list, so later contains and add calls on followersIdList need
     * no null check.
     */
    public ChannelsRecyclerAdapter(Context context, List<ChannelProfileData> channelProfileList, List<String> idList, String queryText,boolean isHandleSearch,
                                   ChannelSelectionListener channelSelectionListener) {
        this.mContext = context;
        this.channelProfileList = channelProfileList;
        this.followersIdList = idList == null ? new ArrayList<>() : idList;
        this.channelSelectionListener = channelSelectionListener;
        this.queryText = queryText;
        this.isHandleSearch = isHandleSearch;
    }


    /**
     * Both view types use ChannelViewHolder; a view ID that is missing from the inflated layout
     * leaves its field null, because findViewById returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChannelViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_view, parent, false);
                viewHolder = new ChannelViewHolder(v);
                break;
            }
            case TYPE_VIEW: {
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_profile_item, parent, false);
                viewHolder = new ChannelViewHolder(v);
                break;
            }
        }
        return viewHolder;
    }

    /**
     * The view type comes from the holder, so the header branch only runs for entries with an
     * empty user ID, as set by getItemViewType.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder videoHolder, final int position) {
        ChannelViewHolder holder = (ChannelViewHolder) videoHolder;
        final int type = videoHolder.getItemViewType();
        switch (type) {
            case TYPE_HEADER: {
                // A header whose text contains the other_accounts string goes to the alternate
                // header label, and the other label is hidden; the else branch does the reverse,
                // so a recycled header never shows both.
                if (channelProfileList.get(position).getName().contains(mContext.getString(R.string.other_accounts))) {
                    holder.lblOtherHeader.setText(channelProfileList.get(position).getName());
                    holder.lblHeader.setVisibility(View.GONE);
                    holder.lblOtherHeader.setVisibility(View.VISIBLE);
                } else {
                    holder.lblHeader.setText(channelProfileList.get(position).getName());
                    holder.lblHeader.setVisibility(View.VISIBLE);
                    holder.lblOtherHeader.setVisibility(View.GONE);
                }
                break;
            }
            case TYPE_VIEW: {
                // Guards against a position beyond the current list size, which would otherwise
                // throw on get.
                if (channelProfileList.size() > position) {
                    final ChannelProfileData channelProfileData = channelProfileList.get(position);
                    if (channelProfileData != null) {
                        String channelId = channelProfileData.getUserId();
                        // Followed rows get the white background and black text with the
                        // "following" label; all others get the black background and white text
                        // with the "follow" label.
                        if (followersIdList != null && followersIdList.contains(channelId)) {
                            holder.btnSubscribe.setBackground(mContext.getDrawable(R.drawable.white_button_bg));
                            holder.btnSubscribe.setTextColor(mContext.getColor(R.color.button_text_black));
                            holder.btnSubscribe.setText(mContext.getString(R.string.following_account));
                        } else {
                            holder.btnSubscribe.setBackground(mContext.getDrawable(R.drawable.black_button_bg));
                            holder.btnSubscribe.setTextColor(mContext.getColor(R.color.white));
                            holder.btnSubscribe.setText(mContext.getString(R.string.follow_account));
                        }
                        // A non-empty contact name takes priority: it is shown as the
                        // (highlighted) title with no verified badge, and the profile name moves
                        // to the subtitle.
                        if (!TextUtils.isEmpty(channelProfileData.getContactName())) {
                            updateFilteredUserName(channelProfileData.getContactName(), holder.tvName);
                            holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            if (!TextUtils.isEmpty(channelProfileData.getName())) {
                                holder.tvShortDesc.setVisibility(View.VISIBLE);
                                holder.tvShortDesc.setText(channelProfileData.getName());
                            } else {
                                holder.tvShortDesc.setText("");
                                holder.tvShortDesc.setVisibility(View.GONE);
                            }
                        } else {
                            // Without a contact name, the profile name is the title and the handle
                            // is the subtitle; isHandleSearch picks which of the two gets the
                            // query highlight.
                            if (!TextUtils.isEmpty(channelProfileData.getName())) {
                                if (!isHandleSearch) {
                                    updateFilteredUserName(channelProfileData.getName(), holder.tvName);
                                } else {
                                    holder.tvName.setText(channelProfileData.getName());
                                }
                                // The verified badge is drawn at the end of the name, with 10
                                // pixels of padding; the else branch clears it so a recycled row
                                // does not keep a stale badge.
                                if (channelProfileData.getIsVerified()) {
                                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_user_icon, 0);
                                    holder.tvName.setCompoundDrawablePadding(10);
                                } else {
                                    holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                }
                            } else {
                                holder.tvName.setText("");
                                holder.tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            }
                            if (!TextUtils.isEmpty(channelProfileData.getHandle())) {
                                holder.tvShortDesc.setVisibility(View.VISIBLE);
                                if (!isHandleSearch) {
                                    holder.tvShortDesc.setText("@" + channelProfileData.getHandle());
                                } else {
                                    updateFilteredUserName("@" + channelProfileData.getHandle(), holder.tvShortDesc);
                                }
                            } else {
                                holder.tvShortDesc.setText("");
                                holder.tvShortDesc.setVisibility(View.GONE);
                            }
                        }


                        // The same options serve every load: cached on disk, a placeholder while
                        // loading and on error, and a center crop followed by a circle crop for a
                        // round avatar.
                        final RequestOptions requestOptions = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .error(R.drawable.ic_channel_placeholder)
                                .placeholder(R.drawable.ic_channel_placeholder)
                                .transform(new CenterCrop(), new CircleCrop());

                        if (!TextUtils.isEmpty(channelProfileData.getProfilePicUrl())) {
                            try {
                                if (!TextUtils.isEmpty(channelProfileData.getProfilePicUrl())) {
                                    Glide.with(mContext)
                                            .applyDefaultRequestOptions(requestOptions)
                                            .load(channelProfileData.getProfilePicUrl())
                                            .into(holder.ivProfile);
                                } else {
                                    Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(R.drawable.ic_channel_placeholder).into(holder.ivProfile);
                                }
                            } catch (Exception e) {
                                // A failed image request only logs here; the row keeps whatever
                                // the ImageView already shows.
                                Log.e("Image Loading", e.getMessage());
                            }
                        } else {
                            Glide.with(mContext).applyDefaultRequestOptions(requestOptions).load(R.drawable.ic_channel_placeholder).into(holder.ivProfile);
                        }

                        // The listener captures the ChannelProfileData bound at this moment, so a
                        // tap reports that object even if the list changes before the row is
                        // rebound.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (channelProfileData != null && channelSelectionListener != null) {
                                    channelSelectionListener.onChannelSelected(channelProfileData);
                                }
                            }
                        });

                        // Following is applied locally at once: the ID is added, the item is
                        // marked subscribed and its row is refreshed before the listener is told.
                        // Unfollowing only calls the listener; removal from followersIdList
                        // happens in updateUnFollow.
                        holder.btnSubscribe.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (channelProfileData != null && channelSelectionListener != null) {
                                    if (!followersIdList.contains(channelProfileData.getUserId())) {

                                        followersIdList.add(channelProfileData.getUserId());
                                        channelProfileData.setSubscribed(true);
                                        // The holder's current adapter position is used, so rows
                                        // that moved since binding write to the right index.
                                        int currentPosition = videoHolder.getAdapterPosition();
                                        if (currentPosition != RecyclerView.NO_POSITION) {
                                            channelProfileList.set(currentPosition, channelProfileData);
                                            notifyItemChanged(currentPosition);
                                        }
                                        // Also looks up the first entry whose user ID matches
                                        // case-insensitively and refreshes that index, which
                                        // covers the case where the holder's position is
                                        // NO_POSITION.
                                        for (int i = 0; i < channelProfileList.size(); i++) {
                                            if (!TextUtils.isEmpty(channelProfileList.get(i).getUserId()) && channelProfileList.get(i).getUserId().equalsIgnoreCase(channelProfileData.getUserId())) {
                                                channelProfileList.set(i, channelProfileData);
                                                notifyItemChanged(i);
                                                break;
                                            }
                                        }

                                        // Called after the local state is updated, so a listener
                                        // that rebinds the list sees this row as followed.
                                        channelSelectionListener.followAccount(channelProfileData);
                                    } else {
                                        channelSelectionListener.unfollowAccount(channelProfileData);

                                    }
                                }
                            }
                        });
                    }
                }
                break;
            }
        }
    }

    /**
     * Sets title on tvName, coloring the first case-insensitive match of queryText with one color
     * and the text before and after it with a second color. Example: query "ab" on "Crab Shack"
     * gives startIndex 2 and endIndex 4, so [2,4) gets the match color and [0,2) and [4,10) get
     * the other color. With no query or no match, the plain title is set.
     */
    public void updateFilteredUserName(String title, TextView tvName) {

        if (!TextUtils.isEmpty(queryText)) {
            // Indices of the substring to be styled
            int startIndex = title.toLowerCase().indexOf(queryText.toLowerCase());
            int endIndex = startIndex + queryText.length();

            if (startIndex != -1) {

                // Spannable string allows us to edit the formatting of the text.
                Spannable spannable = new SpannableString(title);

                int[][] states = new int[][]{
                        {},
                };

                int[] colors = new int[]{
                        Color.parseColor("#181818"),
                };

                ColorStateList textColor = new ColorStateList(states, colors);

                // TextAppearanceSpan with a null family, style 0 and size -1 only changes the
                // color and keeps the view's own font and size.
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, 0, -1, textColor, null);

                //Setting the colour span using the indices
                spannable.setSpan(highlightSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The surrounding spans are added only where text exists: a match at index 0 skips
                // the leading span, and a match that ends the title skips the trailing span.
                if (startIndex > 0 || endIndex < title.length()) {
                    if (startIndex > 0) {
                        int[][] states1 = new int[][]{
                                {},
                        };

                        int[] colors1 = new int[]{
                                Color.parseColor("#787878"),
                        };
                        ColorStateList textColor1 = new ColorStateList(states1, colors1);

                        TextAppearanceSpan highlightSpan1 = new TextAppearanceSpan(null, 0, -1, textColor1, null);

                        //Setting the colour span using the indices
                        spannable.setSpan(highlightSpan1, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (endIndex < title.length()) {
                        int[][] states2 = new int[][]{
                                {},
                        };

                        int[] colors2 = new int[]{
                                Color.parseColor("#787878"),
                        };
                        ColorStateList textColor2 = new ColorStateList(states2, colors2);

                        TextAppearanceSpan highlightSpan2 = new TextAppearanceSpan(null, 0, -1, textColor2, null);

                        //Setting the colour span using the indices
                        spannable.setSpan(highlightSpan2, endIndex, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                tvName.setText(spannable);
            } else {
                tvName.setText(title);
            }
        } else {
            tvName.setText(title);
        }


    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        if (channelProfileList != null) {
            return channelProfileList.size();
        }
        return 0;
    }

    /**
     * An entry with an empty or null user ID is a header; a null list also reports header,
     * although getItemCount returns 0 in that case.
     */
    @Override
    public int getItemViewType(int position) {
        if (channelProfileList != null) {
            if (!TextUtils.isEmpty(channelProfileList.get(position).getUserId())) {
                return TYPE_VIEW;
            } else {
                return TYPE_HEADER;
            }
        }
        return TYPE_HEADER;
    }

    /**
     * Replaces the followed-ID list (null becomes empty) and rebinds every row; returns this so
     * calls can be chained.
     */
    public ChannelsRecyclerAdapter updateFollowers(List<String> idList) {
        followersIdList = (idList == null ? new ArrayList<String>() : idList);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Removes the first exact occurrence of userId and rebinds all rows; nothing happens if the ID
     * is not followed.
     */
    public void updateUnFollow(String userId) {
        if (followersIdList.contains(userId)) {
            followersIdList.remove(userId);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the final entry, which may be a header, or null when the list is null or empty.
     */
    public ChannelProfileData getLastItem() {
        if (channelProfileList == null) {
            return null;
        }

        if (channelProfileList.size() > 0) {
            return channelProfileList.get(channelProfileList.size() - 1);
        }
        return null;
    }

    public int getSize() {
        return channelProfileList.size();
    }

    /**
     * Computes the diff against the current list before clearing it, because the callback holds a
     * reference to that same list instance. Clearing first would make the old size 0, and every
     * row would be reported as an insert.
     */
    public void updateAdapter(List<String> followerIds, List<ChannelProfileData> channelProfiles) {
        followersIdList = (followerIds == null ? new ArrayList<String>() : followerIds);
        ChannelDiffUtil channelDiffUtil = new ChannelDiffUtil(channelProfiles, channelProfileList);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(channelDiffUtil);
        channelProfileList.clear();
        channelProfileList.addAll(channelProfiles);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * Compares old and new rows for DiffUtil. Note that the constructor takes the new list first
     * and the old list second.
     */
    static class ChannelDiffUtil extends DiffUtil.Callback {
        List<ChannelProfileData> oldList;
        List<ChannelProfileData> newList;

        ChannelDiffUtil(List<ChannelProfileData> newList, List<ChannelProfileData> oldList) {
            this.newList = newList;
            this.oldList = oldList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        /**
         * Identity comparison: only the same object in both lists counts as the same item, so
         * fresh objects with equal data show up as a removal plus an insertion.
         */
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition) == newList.get(newItemPosition);
        }

        /**
         * Contents are treated as equal when the user IDs match, so changes to other fields of the
         * same object do not trigger a rebind from the diff.
         */
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getUserId().equals(newList.get(newItemPosition).getUserId());
        }
    }

    /**
     * Callbacks for row taps and follow or unfollow taps; onDataAvailable is declared here but
     * never called in this adapter.
     */
    public interface ChannelSelectionListener {
        void onChannelSelected(ChannelProfileData channelProfileData);

        void followAccount(ChannelProfileData data);

        void unfollowAccount(ChannelProfileData data);

        void onDataAvailable();
    }

    /**
     * Shared holder for headers and profile rows; fields for views the inflated layout does not
     * contain stay null.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private TextView lblHeader,tvName,tvShortDesc,lblOtherHeader;
        private Button btnSubscribe;
        private ImageView ivProfile;

        public ChannelViewHolder(View itemView) {
            super(itemView);

            lblHeader = itemView.findViewById(R.id.lblHeader);
            lblOtherHeader = itemView.findViewById(R.id.lblOtherHeader);
            ivProfile = itemView.findViewById(R.id.ivProfile);
            tvName = itemView.findViewById(R.id.tvName);
            tvShortDesc = itemView.findViewById(R.id.tvShortDesc);
            btnSubscribe = itemView.findViewById(R.id.btnSubscribe);
        }
    }
}
