/*
 * Shows the contacts a user has picked for sharing, as grid cells with a photo, a name and a clear
 * indicator. The adapter never removes items on its own. A tap on a cell's clear indicator passes
 * that contact to the registered MyClickListener, which decides what happens next. setContacts
 * only swaps the list reference, so the caller must notify the adapter to redraw.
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
import com.pelrovex.soulbook.chat.model.FrequentlyContact;
import com.pelrovex.soulbook.chat.utils.ImageUtils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class ChatShareSelectedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<FrequentlyContact> contacts = new ArrayList<>();
    private final Context context;
    /**
     * While this is null, taps on the clear indicator are ignored.
     */
    private MyClickListener clickListener;

    public ChatShareSelectedContactsAdapter(Context context) {
        this.context = context;
    }

    public class SelectedContactViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView imageView;
        private final ImageView clearIndicator;


        public SelectedContactViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.group_member_name);
            imageView = (ImageView) view.findViewById(R.id.group_member_image);
            clearIndicator = view.findViewById(R.id.clear_indicator);
        }

        /**
         * Placeholder options depend on the dialog type. The updatedAt signature makes Glide fetch
         * the photo again when updatedAt changes, even if the URL stays the same.
         */
        public void bind(FrequentlyContact freqContact) {
            String name = freqContact.getDialogName();
            nameView.setText(name);
            clearIndicator.setVisibility(View.VISIBLE);
            try {
                if (!TextUtils.isEmpty(freqContact.getDialogPhoto())) {
                    Glide.with(context).applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions(freqContact.getDialogType())).load(freqContact.getDialogPhoto())
                            .signature(new ObjectKey(freqContact.getUpdatedAt())).thumbnail(0.5f).into(imageView);
                } else {
                    Glide.with(context).applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions(freqContact.getDialogType())).load(R.drawable.ic_profile_placeholder)
                            .thumbnail(0.5f).into(imageView);
                }
            } catch (Exception e) {
                // A failed image load is only logged and does not stop the cell from being bound.
                Logger.logException(e);
            }
        }
    }

    /**
     * Forwards the contact only when a listener has been set.
     */
    private void onContactClicked(FrequentlyContact contact, View view) {
        if (clickListener != null) {
            clickListener.onContactSelected(contact);
        }
    }

    public void setClickListener(MyClickListener listener) {
        this.clickListener = listener;
    }


    public interface MyClickListener {
        void onContactSelected(FrequentlyContact frequentlyContact);
    }

    /**
     * Keeps a reference to the caller's list and does not call notifyDataSetChanged.
     */
    public void setContacts(ArrayList<FrequentlyContact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_contact_grid_item, parent, false);
        return new SelectedContactViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FrequentlyContact freqContact = contacts.get(position);
        SelectedContactViewHolder viewHolder = (SelectedContactViewHolder) holder;
        viewHolder.bind(freqContact);

        // Bound on every onBindViewHolder call, so a recycled cell's indicator always reports the
        // contact currently shown in it.
        viewHolder.clearIndicator.setOnClickListener(view -> {
            onContactClicked(freqContact,view);
        });
    }

}
