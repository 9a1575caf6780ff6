/*
 * Lists contacts and chat dialogs as forwarding targets, with optional section header rows, and
 * lets the user pick up to maxSelection of them. setContacts supplies the list. filterContacts
 * narrows it by dialog name and rebuilds the headers through ChatWrapUtils. The holder binds
 * either a header or a contact, depending on the view type. Picked contacts are kept in
 * selectedContacts, keyed by id in the order they were picked, and the whole map goes to the
 * SelectionListener after each change.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.SoulBookApplication;
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.utils.ChatWrapUtils;
import com.pelrovex.soulbook.chat.utils.ImageUtils;
import com.pelrovex.soulbook.util.AppDialog;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * List adapter to show contacts with checkbox.
 */
public class ForwardChatUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows currently shown, headers included. View types and binding read from this list.
     */
    private List<FrequentlyContact> displayedContacts = new ArrayList<>();
    /**
     * The list that searches filter. An empty query restores this same reference.
     */
    private List<FrequentlyContact> allContacts = new ArrayList<>();

    /**
     * Picked contacts by id, in insertion order. Membership in this map decides which tick a row
     * shows and whether a tap selects or deselects.
     */
    private LinkedHashMap<String, FrequentlyContact> selectedContacts = new LinkedHashMap<>();
    private Context context;
    private SelectionListener selectionListener;


    /**
     * Upper limit for selectedContacts.size(). Once it is reached, a tap on an unpicked contact
     * shows the limit dialog.
     */
    private int maxSelection = 5;
    private MyClickListener clickListener;
    /**
     * Passed to addSectionHeaders when a filtered list is rebuilt, so it takes effect on the next
     * filterContacts call.
     */
    private boolean includeHeaders;





    public ForwardChatUserAdapter(Context context,
                                  SelectionListener listener) {
        this.context = context;
        this.selectionListener = listener;
    }

    /**
     * With this constructor no listener is set, so selections are still tracked but never
     * reported.
     */
    public ForwardChatUserAdapter( Context context ) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return displayedContacts.size();
    }



    @Override
    public int getItemViewType(int position) {
        // Header rows get type 1 and contact rows type 2. onCreateViewHolder and onBindViewHolder
        // switch on these values.
        if (displayedContacts.get(position).isHeader()) {
            return 1;
        } else
            return 2;
    }

    /**
     * To filter and update list based on search query.
     *
     * @param text search query.
     */
    public List<FrequentlyContact> filterContacts(CharSequence text) {
        String charString = text.toString();
        // An empty query shows the list exactly as it was set, with its original headers.
        if (charString.isEmpty()) {
            displayedContacts = allContacts;
        } else {
            List<FrequentlyContact> filteredList = new ArrayList<>();
            for (int i = 0; i < allContacts.size(); i++) {
                // Keeps non-header rows whose dialog name contains the query, ignoring case, and
                // skips rows with no name. For example, "an" keeps "Anita" and "Dan".
                if (allContacts.get(i).getDialogName() != null
                        && allContacts.get(i).getDialogName().toLowerCase().contains(charString.toLowerCase())
                        && !allContacts.get(i).isHeader()) {
                    filteredList.add(allContacts.get(i));
                }
            }
            ChatWrapUtils utils = new ChatWrapUtils();

            // Headers from the full list were excluded above, so they are built again around the
            // matches. No notify call is made, so the list on screen only changes when the view is
            // refreshed.
            displayedContacts =  utils.addSectionHeaders(context, filteredList, includeHeaders);
        }
        return displayedContacts;
    }

    public void setIncludeHeaders(boolean includeHeaders) {
        this.includeHeaders = includeHeaders;
    }

    /**
     * For each displayed row whose id matches, ignoring case, and which is not already selected:
     * sets its flag, adds it to selectedContacts and redraws only that row. Only displayed rows
     * are searched, so a contact hidden by the filter is left untouched.
     */
    private void selectContact(String id) {
        for (int i = 0; i < displayedContacts.size(); i++) {
            if (displayedContacts.get(i).getId().equalsIgnoreCase(id)) {
                if (!displayedContacts.get(i).isSelected()) {
                    selectedContacts.put(displayedContacts.get(i).getId(), displayedContacts.get(i));
                    displayedContacts.get(i).setSelected(true);
                    displayedContacts.set(i, displayedContacts.get(i));
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * The reverse of selectContact. For matching displayed rows that are selected, it clears the
     * flag, removes the id from the map and redraws the row.
     */
    public void deselectContact(String id) {
        for (int i = 0; i < displayedContacts.size(); i++) {
            if (displayedContacts.get(i).getId().equalsIgnoreCase(id)) {
                if (displayedContacts.get(i).isSelected()) {
                    displayedContacts.get(i).setSelected(false);
                    selectedContacts.remove(displayedContacts.get(i).getId());
                    displayedContacts.set(i, displayedContacts.get(i));
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * To set new list of contacts to display.
     *
     * @param contacts list of contacts to display.
     */
    public void setContacts(List<FrequentlyContact> contacts) {
        // Both fields get the same reference, and no redraw is requested.
        this.displayedContacts = contacts;
        this.allContacts = contacts;

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's view type decides whether a header or a contact is bound.
        int type = holder.getItemViewType();
        FrequentlyContact row = displayedContacts.get(position);
        switch (type) {
            case 1:
                ((SoulBookViewHolder) holder).bindHeader(row);
                break;
            case 2:
                ((SoulBookViewHolder) holder).bindContact(row, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only returns 1 or 2, so one of the two layouts below is inflated.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.forward_header_view, parent, false);

                holder = new SoulBookViewHolder(headerView);
                break;
            case 2:
                View contactView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.forward_message_user_item, parent, false);
                holder = new SoulBookViewHolder(contactView);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * One holder class serves both layouts. Its views are looked up optionally, so fields for
     * views a layout lacks stay null.
     */
    class SoulBookViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /* Show header in between contacts */
        @Nullable
        @BindView(R.id.lblHeader)
        TextView lblHeader;

        /* Shows whether the contact is selected */
        @Nullable
        @BindView(R.id.selection_indicator)
        ImageView selectionIndicator;

        /* Show frequent contacts name */
        @Nullable
        @BindView(R.id.user_name)
        TextView user_name;

        /* Show contact image */
        @Nullable
        @BindView(R.id.participants_image)
        ImageView participantImage;

        /* Clickable row of a contact */
        @Nullable
        @BindView(R.id.contact_view)
        LinearLayout contactView;

        public SoulBookViewHolder(View view) {
            super(view);
            // Fills the annotated view fields from this row.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        /**
         * Bind data to data model
         *
         * @param contactData - Model class data
         * @param position    - Position of list
         */
        public void bindContact(FrequentlyContact contactData, int position) {
            // The dialog name is unescaped before it is displayed.
            String data = SoulBookApplication.getInstance().unescapeText(contactData.getDialogName());
            contactView.setVisibility(View.VISIBLE);
            selectionIndicator.setVisibility(View.VISIBLE);
            user_name.setText(data);
            // The click handler below reads the contact back from this tag.
            contactView.setTag(contactData);
            try {
                int placeHolder;
                // Dialog type "chat" gets the person placeholder and any other type gets the group
                // placeholder. The placeholder is loaded only when the contact has no photo URL.
                if (contactData.getDialogType().equalsIgnoreCase("chat")) {
                    placeHolder = R.drawable.ic_profile_placeholder;
                } else {
                    placeHolder = R.drawable.ic_group_placeholder;
                }
                if (!TextUtils.isEmpty(contactData.getDialogPhoto())) {
                    // updatedAt is the cache signature, so a new timestamp makes Glide load the
                    // photo again instead of reusing the cached image. thumbnail(0.5f) shows a
                    // half-size preview first.
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions(contactData.getDialogType()))
                            .load(contactData.getDialogPhoto())
                            .signature(new ObjectKey(contactData.getUpdatedAt()))
                            .thumbnail(0.5f)
                            .into(participantImage);
                } else {
                    Glide.with(context)
                            .applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions(contactData.getDialogType()))
                            .load(placeHolder)
                            .thumbnail(0.5f)
                            .into(participantImage);

                }

                // The tick depends on membership in selectedContacts, so a rebound or re-filtered
                // row shows the current state.
                if (selectedContacts.get(contactData.getId()) != null) {
                    selectionIndicator.setBackgroundResource(R.drawable.ic_selection_tick);
                } else {
                    selectionIndicator.setBackgroundResource(R.drawable.ic_blank_selection);
                }
            } catch (Exception e) {
                // Failures while loading images or setting the tick are logged instead of thrown,
                // and the click handler below is still attached.
                Logger.logException(e);
            }

            contactView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        FrequentlyContact theChatUser = (FrequentlyContact) view.getTag();
                        // A contact already in the map is deselected whatever the current count.
                        if (selectedContacts.get(theChatUser.getId()) != null) {
                            deselectContact(theChatUser.getId());
                            if (selectionListener != null) {
                                selectionListener.onSelectionChanged(selectedContacts);
                            }
                        } else {
                            // With maxSelection at 5, taps add contacts until five are picked. The
                            // sixth tap shows the dialog, with 5 formatted into its message.
                            if (selectedContacts.size() < maxSelection) {
                                selectContact(theChatUser.getId());
                                if (selectionListener != null) {
                                    selectionListener.onSelectionChanged(selectedContacts);
                                }
                            } else {
                                AppDialog.showConfirmDialog(context,
                                        String.format(context.getResources().getString(R.string.max_member_share_content),
                                                maxSelection),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                            }
                        }
                    }

                }
            });

        }

        /**
         * Bind header to data model
         *
         * @param headerData - Model class data
         */
        public void bindHeader(FrequentlyContact headerData) {
            // A null header, or a header with no name, shows an empty label.
            String headerName = "";
            if (headerData != null && headerData.getDialogName() != null) {
                headerName = headerData.getDialogName();
            }
            lblHeader.setText(headerName);

            if (getLayoutPosition() == 0) {
                // The first header in the list is shown without its separator line
                itemView.findViewById(R.id.headerLine).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
            }
        }
    }

    public interface MyClickListener {


    }

    /**
     * Receives the adapter's selection map itself, not a copy, after each select or deselect.
     */
    public interface SelectionListener {
        void onSelectionChanged(LinkedHashMap<String, FrequentlyContact> selectedContacts);
    }




}
