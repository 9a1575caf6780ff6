/*
 * Shows the user list for starting a conversation or a call: a contacts header row followed by
 * user rows, with the part of each name that matches the search highlighted. setUsers stores the
 * full list, and filterUsers narrows it by name and rebuilds the header through addContactsHeader.
 * RecyclerView reads displayedUsers through getItemViewType, onCreateViewHolder and
 * onBindViewHolder, which sends header rows to bindHeaderView and user rows to bindUserView.
 * conversationType picks between call mode, where voice and video icons report call taps, and
 * normal mode, where the whole row reports its position. Both go to the listener set by
 * setClickListener.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.pritelor.android.telecomUtil.AndroidTelecomUtil;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.chat.model.SoulUserData;
import com.pelrovex.soulbook.chat.utils.ImageUtils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_USER = 2;

    private Context context;
    private MyClickListener clickListener;
    // current search text, used to highlight matching names
    private String searchQuery = null;
    /**
     * The rows RecyclerView currently shows: the same list as allUsers when the query is empty,
     * otherwise the list built by addContactsHeader.
     */
    private ArrayList<SoulUserData> displayedUsers = new ArrayList<>();
    /**
     * Unfiltered list from setUsers; filterUsers always searches this one, so both narrowing and
     * widening a query work from the full set.
     */
    private ArrayList<SoulUserData> allUsers = new ArrayList<>();
    /**
     * Compared to "type_call" ignoring case in bindUserView; any other value selects the normal
     * row behaviour.
     */
    private String conversationType;

    public NewConversationAdapter(Context context, String conversationType) {
        this.context = context;
        this.conversationType = conversationType;
    }

    /**
     * Keeps only users whose getUserStatus() is 1 or 2 and returns them in ascending name order
     * behind one entry whose label ends with the count. The list is sorted descending, the label
     * entry is appended, and reversing puts it first; e.g. "bob" and "Amy" sort to [bob, Amy],
     * become [bob, Amy, label] and end as [label, Amy, bob]. When no user qualifies, the result is
     * empty and has no label entry.
     */
    public ArrayList<SoulUserData> addContactsHeader(ArrayList<SoulUserData> conversationList) {
        ArrayList<SoulUserData> userArrayList = new ArrayList<>();
        ArrayList<SoulUserData> allContacts = new ArrayList<>();
        for (SoulUserData chatConversationData : conversationList) {
            if (chatConversationData.getUserStatus() == 1 || chatConversationData.getUserStatus() == 2) {
                allContacts.add(chatConversationData);
            }
        }

        if (allContacts.size() > 0) {
            Collections.sort(allContacts, new Comparator<SoulUserData>() {
                @Override
                public int compare(SoulUserData o1, SoulUserData o2) {
                    String nm1 = o1.getName();
                    String nm2 = o2.getName();
                    // The arguments are swapped to sort descending, which the reverse below turns
                    // ascending; the comparison ignores case, and names must be non-null.
                    return nm2.compareToIgnoreCase(nm1);
                }
            });
            // With three matching users, the label is the contacts string followed by " (3)".
            SoulUserData conversationData = new SoulUserData(
                    "",
                    String.format("%s", context.getString(R.string.contacts)) + " (" + allContacts.size() + ")",
                    "",
                    true,
                    "",
                    true, 0, 0L);
            allContacts.add(conversationData);
            Collections.reverse(allContacts);
            userArrayList.addAll(allContacts);
        }
        return userArrayList;
    }

    /**
     * Stores the query for highlightName, then picks the rows. An empty query restores the full
     * list exactly as given. Any other text keeps the non-header users whose name contains it,
     * ignoring case, and passes them through addContactsHeader, which also drops statuses other
     * than 1 and 2. The RecyclerView is not notified here, so the caller refreshes it.
     */
    public ArrayList<SoulUserData> filterUsers(CharSequence charSequence) {
        searchQuery = charSequence.toString();
        if (searchQuery.isEmpty()) {
            displayedUsers = allUsers;
        } else {
            ArrayList<SoulUserData> filteredList = new ArrayList<>();
            for (int i = 0; i < allUsers.size(); i++) {
                if (allUsers.get(i).getName().toLowerCase().contains(searchQuery.toLowerCase()) && !allUsers.get(i).isHeader()) {
                    filteredList.add(allUsers.get(i));
                }
            }
            displayedUsers = addContactsHeader(filteredList);
        }

        return displayedUsers;
    }

    public ArrayList<SoulUserData> getDisplayedUsers() {
        return displayedUsers;
    }

    /**
     * Forwards a voice tap (isVideo false) or a video tap (isVideo true); nothing happens when no
     * listener is set.
     */
    public void dispatchCallClick(boolean isVideo, @NonNull SoulUserData user) {
        if (clickListener != null) {
            clickListener.onCallClick(isVideo, user);
        }
    }

    @Override
    public int getItemCount() {
        return displayedUsers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (displayedUsers.get(position).isHeader()) {
            return TYPE_HEADER;
        }
        return TYPE_USER;
    }

    public void setUsers(ArrayList<SoulUserData> conversationList) {
        // Both fields point to the same list object, which is not copied, so a later empty search
        // shows exactly this list.
        this.displayedUsers = conversationList;
        this.allUsers = conversationList;
    }

    /**
     * Rows are recycled, so every visibility, listener and tint is set on each bind rather than
     * left to the layout defaults. itemRoot is the holder's itemView, so its listener is cleared
     * here and then either set again or kept cleared by the branch below.
     */
    public void bindUserView(SoulUserData user, SoulBookViewHolder holder) {
        highlightName(user.getName(), holder.user_name);
        holder.lineView.setVisibility(View.VISIBLE);
        holder.itemRoot.setOnClickListener(null);

        if (conversationType.equalsIgnoreCase("type_call")) {
            holder.connectLay.setVisibility(View.VISIBLE);
            holder.callIcon.setVisibility(View.VISIBLE);
            holder.callIconVideo.setVisibility(View.VISIBLE);
            // In call mode the row itself reports no taps; only the two icons do.
            holder.itemView.setOnClickListener(null);
            holder.callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchCallClick(false, user);
                }
            });

            holder.callIconVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchCallClick(true, user);
                }
            });
            // The tint reflects the VOIP call state at bind time and changes only when the row is
            // bound again.
            if (AndroidTelecomUtil.isActiveVOIPCall()) {
                holder.callIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#c4c4c4")));
                holder.callIconVideo.setImageTintList(ColorStateList.valueOf(Color.parseColor("#c4c4c4")));
            } else {
                holder.callIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.callIcon.getContext(), R.color.body_color)));
                holder.callIconVideo.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.callIcon.getContext(), R.color.body_color)));
            }
        } else {
            holder.callIcon.setVisibility(View.GONE);
            holder.callIconVideo.setVisibility(View.GONE);
            holder.connectLay.setVisibility(View.GONE);
            // The adapter position is read at tap time rather than captured at bind, so the
            // reported index follows later moves of the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onItemClick(holder.getAdapterPosition(), view);
                    }
                }
            });
        }

        try {
            // updatedAt serves as the Glide signature, so a changed picture is reloaded; rows
            // without a URL show the placeholder drawable under the same default options.
            if(!TextUtils.isEmpty(user.getProfilePictureUrl())){
                Glide.with(context)
                        .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                        .load(user.getProfilePictureUrl())
                        .signature(new ObjectKey(user.getUpdatedAt()))
                        .thumbnail(0.5f).into(holder.participantImage);
            } else {
                Glide.with(context)
                        .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat"))
                        .load(R.drawable.ic_profile_placeholder)
                        .thumbnail(0.5f).into(holder.participantImage);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void bindHeaderView(SoulUserData conversation, ViewHeaderHolder holder) {
        String header = "";
        String categoryName;
        // A missing entry or name gives an empty label, so a recycled header never keeps an older
        // text.
        if (conversation == null) {
            categoryName = header;
        } else if (conversation.getName() != null) {
            categoryName = conversation.getName();
        } else {
            categoryName = header;
        }
        holder.lblHeader.setText(categoryName);
    }

    public void setClickListener(MyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Splits the name at the first case-insensitive match of searchQuery: the match gets #181818
     * and the text before and after it gets #787878. For "Anna Bell" and query "bel", startPos is
     * 5 and endPos 8, so [0,5) and [8,9) take the second colour and [5,8) the first. With no query
     * or no match, the name is set as plain text.
     */
    public void highlightName(String name, TextView textView) {
        // The base colour is reset on each call because the TextView belongs to a recycled row.
        textView.setTextColor(Color.parseColor("#181818"));
        if (!TextUtils.isEmpty(searchQuery)) {
            int startPos = name.toLowerCase().indexOf(searchQuery.toLowerCase());
            int endPos = startPos + searchQuery.length();
            // to not to get error when there are no such char
            if (startPos != -1) {
                Spannable spannable = new SpannableString(name);
                ColorStateList blackColor = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#181818")});
                TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, blackColor, null);
                spannable.setSpan(highlightSpan, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (startPos > 0 || endPos < name.length()) {
                    if (startPos > 0) {
                        int lightGreyColor1 = Color.parseColor("#787878");
                        ColorStateList lightGreyText1 = new ColorStateList(new int[][]{new int[]{}}, new int[]{lightGreyColor1});
                        TextAppearanceSpan highlightSpan1 = new TextAppearanceSpan(null, Typeface.NORMAL, -1, lightGreyText1, null);
                        spannable.setSpan(highlightSpan1, 0, startPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (endPos < name.length()) {
                        int lightGreyColor2 = Color.parseColor("#787878");
                        ColorStateList lightGreyText2 = new ColorStateList(new int[][]{new int[]{}}, new int[]{lightGreyColor2});
                        TextAppearanceSpan highlightSpan2 = new TextAppearanceSpan(null, Typeface.NORMAL, -1, lightGreyText2, null);
                        spannable.setSpan(highlightSpan2, endPos, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(spannable);
            } else {
                textView.setText(name);
            }
        } else {
            textView.setText(name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from getItemViewType for the same position, so each cast matches the
        // holder built in onCreateViewHolder.
        int type = holder.getItemViewType();
        SoulUserData obj = displayedUsers.get(position);
        switch (type) {
            case TYPE_HEADER:
                this.bindHeaderView(obj, (ViewHeaderHolder) holder);
                break;
            case TYPE_USER:
                this.bindUserView(obj, (SoulBookViewHolder) holder);
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        // getItemViewType only yields TYPE_HEADER or TYPE_USER, so one of these two branches
        // builds the holder.
        switch ((viewType)) {
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_header, parent, false);
                holder = new ViewHeaderHolder(view);
                break;
            case TYPE_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_contact_view, parent, false);
                holder = new SoulBookViewHolder(view);
                break;
            default:
                break;
        }
        return holder;
    }

    static class ViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.lblHeader)
        TextView lblHeader;

        ViewHeaderHolder(View itemView) {
            super(itemView);
            // Fills lblHeader through NewConversationAdapter$ViewHeaderHolder_ViewBinding; the
            // layout must contain a TextView with that id.
            ButterKnife.bind(this, itemView);
        }
    }

    class SoulBookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.user_name)
        TextView user_name;

        @BindView(R.id.lineView)
        View lineView;

        @BindView(R.id.participants_image)
        ImageView participantImage;

        @BindView(R.id.connect_lay)
        RelativeLayout connectLay;

        @BindView(R.id.callIcon)
        ImageView callIcon;

        @BindView(R.id.callIconVideo)
        ImageView callIconVideo;

        /**
         * Same object as itemView, kept so that bindUserView can clear its click listener.
         */
        View itemRoot;

        public SoulBookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemRoot = itemView;
        }

        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition(), view);
            }
        }

    }

    /**
     * onItemClick receives a row position in normal mode; onCallClick receives the tapped user in
     * call mode, and whether video was chosen.
     */
    public interface MyClickListener {
        void onItemClick(int position, View v);

        void onCallClick(boolean isVideo, SoulUserData soulUserData);
    }
}
