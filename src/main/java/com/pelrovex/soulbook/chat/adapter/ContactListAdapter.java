/*
 * Single-choice list of phone-book contacts that can be filtered by display name and highlights
 * the matched text. filter copies allContacts, keeps the matches, notifies the adapter and returns
 * how many matched. A tap selects a row, or clears the selection if that contact is already
 * selected, and reports the change through OnSelection. Selection is compared by id on each bind,
 * so the chosen contact keeps its tick when the filter changes.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.phone.book.contacts.Contact;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
    private List<Contact> allContacts;
    private List<Contact> filteredContacts;
    /**
     * Null means nothing is selected; comparisons against it use getId.
     */
    private Contact selectedContact = null;
    private OnSelection selectionListener;
    String filterText = null;
    ForegroundColorSpan highlightSpan;

    /**
     * Both fields hold the same list until the first filter call replaces filteredContacts with a
     * copy.
     */
    public ContactListAdapter(List<Contact> allContacts) {
        this.allContacts = allContacts;
        this.filteredContacts = allContacts;
    }

    public void setHighlightSpan(ForegroundColorSpan highlightSpan) {
        this.highlightSpan = highlightSpan;
    }

    /**
     * Null or empty text keeps every contact. Otherwise matching ignores case, so "jo" keeps
     * "John" and "Marjorie", and contacts with a null display name are dropped.
     */
    public int filter(String text) {
        filterText = text;
        filteredContacts = new ArrayList<>();
        filteredContacts.addAll(allContacts);
        if (!TextUtils.isEmpty(filterText)) {
            CollectionUtils.filter(filteredContacts, new Predicate<Contact>() {
                @Override
                public boolean evaluate(Contact contact) {
                    if (contact.getDisplayName() != null) {
                        if (filterText == null) {
                            return false;
                        } else {
                            return contact.getDisplayName().toLowerCase().contains(filterText.toLowerCase());
                        }
                    } else return false;
                }
            });
        }
        // Notifies the adapter here, so the caller only needs the returned match count.
        notifyDataSetChanged();
        return filteredContacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectedIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textContactDisplayName);
            selectedIcon = itemView.findViewById(R.id.imageSelectedIcon);

            itemView.setOnClickListener(new View.OnClickListener() {

                // True when nothing is selected or the tapped contact has a different id, so a
                // second tap on the selected row clears it.
                private boolean isNewSelection(Contact contact) {
                    return selectedContact == null || !selectedContact.getId().equals(contact.getId());
                }

                @Override
                public void onClick(View view) {
                    // Guards against a stale position after the list has shrunk, and against
                    // NO_POSITION (-1) before the list is laid out again.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION || getAdapterPosition() >= filteredContacts.size()) {
                        return;
                    }
                    Contact contact = filteredContacts.get(getAdapterPosition());
                    if (isNewSelection(contact)) {
                        selectedContact = contact;
                        if (selectionListener != null) {
                            selectionListener.onContactSelected(selectedContact);
                        }
                    } else {
                        selectedContact = null;
                        if (selectionListener != null) {
                            selectionListener.onSelectionCleared();
                        }
                    }
                    // A full refresh is needed because the previously ticked row, which may be
                    // anywhere in the list, must hide its icon.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filteredContacts.size();
    }

    public Contact getSelectedContact() {
        return selectedContact;
    }

    public void setSelectionListener(OnSelection listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Contact contact = filteredContacts.get(holder.getLayoutPosition());
        // Falls back to the generic contact string when the display name is null or empty.
        String contactName = holder.nameView.getContext().getString(R.string.contact);
        if (!TextUtils.isEmpty(contact.getDisplayName())) {
            contactName = contact.getDisplayName();
        }
        if (contactName != null) {
            highlightMatch(contactName, holder.nameView);
        }
        // Matches by id rather than by reference, because filtering rebuilds the list around the
        // same objects.
        if (selectedContact != null && selectedContact.getId().equals(contact.getId())) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ContactListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_sharing_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The matched part is drawn black and the text around it #787878. For "Marjorie" with the
     * filter "jo", index is 3 and endIndex is 5, so "Mar" is grey, "jo" is black and "rie" is
     * grey.
     */
    public void highlightMatch(String text, TextView textView) {
        if (!TextUtils.isEmpty(filterText)) {
            String lowerText = text.toLowerCase();
            int index = lowerText.indexOf(filterText.toLowerCase());

            int endIndex = index + filterText.length();
            if (index != -1) {
                Spannable spanText = new SpannableString(text);
                ColorStateList color = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#000000")});
                spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, color, null), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The grey spans are skipped when the match covers the whole name.
                if (index > 0 || endIndex < text.length()) {
                    if (index > 0) {
                        ColorStateList normalColor = new ColorStateList(new int[][]{new int[]{}},
                                new int[]{Color.parseColor("#787878")});
                        spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, normalColor, null), 0, index,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (endIndex < text.length()) {
                        ColorStateList normalColor = new ColorStateList(new int[][]{new int[]{}},
                                new int[]{Color.parseColor("#787878")});
                        spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, normalColor, null), endIndex, text.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(spanText);
            } else {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    /**
     * onContactSelected receives the newly chosen contact; onSelectionCleared fires when the
     * selected row is tapped again.
     */
    public interface OnSelection {
        void onContactSelected(Contact contact);

        void onSelectionCleared();
    }
}
