/*
 * Shows phone contacts in a RecyclerView, with an extra invite row at the top whenever no search
 * text is active. getItemCount, getItemViewType and offsetPosition all read searchText, so they
 * agree on whether adapter position 0 is the invite row or the first contact. filterContacts sets
 * the search text and the list together, then redraws. Each contact row highlights the search
 * match in its name. Row taps go to ActionCallback, while the call and chat buttons and the invite
 * row go to the CALLBACK listener.
 */
package com.pelrovex.soulbook.contactsyncquick.adapter;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncAdapterQuick extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Always a copy made by replaceContacts, never the list the caller passed in.
     */
    private List<PhoneContactEntity> contacts = new ArrayList<>();
    private Context context;
    private ActionCallback callback;
    /**
     * Starts empty so the invite row shows, and must never be null, since length() is read for
     * every count, view type and position lookup.
     */
    private String searchText = "";
    private long lastUpdate = 0;
    private final int pageLimit = 1000;
    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder.
     */
    private final int FIRST_ROW = 100;
    private final int NORMAL_ROW = 101;
    public CALLBACK listener;

    /*Return count based on search view status*/
    @Override
    public int getItemCount() {
        // With a search active the invite row is dropped, so 3 results give 3 rows; with no
        // search, 3 contacts give 4 rows.
        if (searchText.length() > 0) {
            return contacts.size();
        }
        return contacts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 with no search text is the invite row.
        return searchText.length() > 0 || position > 0 ? NORMAL_ROW : FIRST_ROW;
    }

    public interface ActionCallback {
        void onContactClicked(PhoneContactEntity contactEntity);
    }

    /**
     * searchText is set before the list is replaced, so the redraw that follows counts and offsets
     * rows under the new search state.
     */
    public void filterContacts(ArrayList<PhoneContactEntity> searchResult, String searchText) {
        this.searchText = searchText;
        replaceContacts(searchResult);
        notifyDataSetChanged();
    }

    public interface CALLBACK {
        void onCallOrChat(PhoneContactEntity data, boolean isCall);

        void onInvite();
    }

    public void setListener(CALLBACK listener) {
        this.listener = listener;
    }

    public ContactSyncAdapterQuick(Context context, List<PhoneContactEntity> contacts, ActionCallback callback) {
        this.context = context;
        this.callback = callback;
        replaceContacts(contacts);
    }

    /**
     * A new list is built instead of clearing the old one, so later changes to the caller's list
     * do not reach the adapter. No redraw happens here, so callers other than filterContacts must
     * notify the adapter themselves.
     */
    public void replaceContacts(List<PhoneContactEntity> contactEntities) {
        contacts = new ArrayList<>();
        contacts.addAll(contactEntities);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The invite row has nothing to bind.
        if (holder instanceof ContactSyncViewHolder) {
            ContactSyncViewHolder viewHolder = (ContactSyncViewHolder) holder;
            // With no search, adapter position 1 maps to contacts index 0; during a search the two
            // are the same.
            viewHolder.bindContact(contacts.get(offsetPosition(position)), offsetPosition(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        if (i == NORMAL_ROW){
            View view = LayoutInflater.from(context).inflate(R.layout.contact_sync_row_item, viewGroup, false);
            return new ContactSyncViewHolder(view);
        }
        // Every view type other than NORMAL_ROW gets the invite row layout.
        View manualContactSyncLayout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sync_contact_button, viewGroup, false);
        return new ManualContactSyncVH(manualContactSyncLayout);
    }

    class ContactSyncViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivProfilePic)
        SoulImageView ivProfilePic;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.imageCallButton)
        ImageView imageCallButton;
        @BindView(R.id.imageChatButton)
        ImageView imageChatButton;
        View rowView;


        public ContactSyncViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            ButterKnife.bind(ContactSyncViewHolder.this, itemView);
            // This listener is set once per holder, because it reads the position and the current
            // contacts list at click time instead of capturing a contact.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null)
                        callback.onContactClicked(contacts.get(offsetPosition(getLayoutPosition())));
                }
            });


        }

        /**
         * Rows are recycled, so every call loads the profile image afresh (the placeholder for
         * entries whose getContactEntity() is null) and resets the buttons to hidden with no
         * listeners. They reappear only for entries whose getContactEntity() is non-null.
         */
        public void bindContact(PhoneContactEntity contactEntity, int pos) {
            highlightMatch(resolveName(contactEntity), tvName);

            //to avoid row repeat and click event happened multiple times
            imageChatButton.setOnClickListener(null);
            imageCallButton.setOnClickListener(null);

            imageCallButton.setVisibility(View.GONE);
            imageChatButton.setVisibility(View.GONE);

            if (contactEntity.getContactEntity() != null) {
                ivProfilePic.loadImageWithSignature(contactEntity.getContactEntity().getImage(), contactEntity.getContactEntity().getUpdatedAt());
            } else {
                ivProfilePic.loadImageWithSignature("", 0);
            }

            // The new listeners capture this bind's contactEntity. For entries without a linked
            // entity, the buttons stay hidden with the listeners cleared above.
            if (contactEntity.getContactEntity() != null) {
                imageCallButton.setVisibility(View.VISIBLE);
                imageChatButton.setVisibility(View.VISIBLE);

                imageCallButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onCallOrChat(contactEntity, true);
                    }
                });

                imageChatButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onCallOrChat(contactEntity, false);
                    }
                });
            }
        }

        /**
         * Finds the first case-insensitive occurrence of searchText in the name. For name "Maria
         * Lopez" and search "lo", the match spans 6 to 8 and gets #303030, while 0 to 6 and 8 to
         * 11 get #787878. With no match or no search, the plain name is shown.
         */
        public void highlightMatch(String contactTextPrimary, TextView textView) {
            if (TextUtils.isEmpty(searchText) == false) {
                int startIndex = contactTextPrimary.toLowerCase().indexOf(searchText.toLowerCase());
                int endIndex = startIndex + searchText.length();
                if (startIndex != -1) {
                    Spannable spannable = new SpannableString(contactTextPrimary);
                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#303030")});

                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, colorStateList, null);
                    spannable.setSpan(textAppearanceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // When the match covers the whole name, no grey spans are added.
                    if (startIndex > 0 || endIndex < contactTextPrimary.length()) {

                        if (startIndex > 0) {
                            ColorStateList colorStateList1 = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#787878")});
                            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, -1, colorStateList1, null);
                            spannable.setSpan(span, 0, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (endIndex < contactTextPrimary.length()) {
                            int last = contactTextPrimary.length();
                            ColorStateList colorStateList2 = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#787878")});
                            TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.NORMAL, -1, colorStateList2, null);
                            spannable.setSpan(span, endIndex, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    textView.setText(spannable);
                } else {
                    textView.setText(contactTextPrimary);
                }
            } else {
                textView.setText(contactTextPrimary);
            }
        }
    }

    private String resolveName(PhoneContactEntity contactEntity) {
        return contactEntity.getContactName();
    }

    /**
     * Undoes the invite-row shift. With no search, position 0 would give -1, so this is only
     * called for contact rows.
     */
    private int offsetPosition(int position) {
        if(searchText.length() > 0)
            return position;
        return position - 1;
    }

    /**
     * The invite row: tapping it calls onInvite on the listener, if one is set.
     */
    class ManualContactSyncVH extends RecyclerView.ViewHolder {
        private ManualContactSyncVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> onRowClicked(view));
        }

        private void onRowClicked(View view) {
            if (listener != null)
                listener.onInvite();
        }
    }
}
