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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrilor.chatsdk.messaging.roomdb.PhoneContactEntity;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists phone contacts with a radio button on each row, so several can be picked for inviting.
 * Selection is kept as a list of mobile numbers rather than positions, so it survives setContacts
 * and search filtering. Each row reads that list on bind to set its radio button and writes it on
 * tap, then hands the whole list to ActionCallback. Both the contacts list and the selection list
 * are the caller's own instances, not copies.
 */
public class InviteContactAdapter extends RecyclerView.Adapter<InviteContactAdapter.ContactSyncViewHolder> {
    /**
     * Replaced in the constructor by the caller's list, which setContacts then clears and refills
     * in place.
     */
    private List<PhoneContactEntity> contacts = new ArrayList<>();
    private Context context;
    private ActionCallback callback;
    /**
     * Shared with the caller and passed back whole on each change. Toggling adds a number only
     * when it is absent and removes one occurrence when present.
     */
    private ArrayList<String> selectedNumbers = new ArrayList<>();
    /**
     * Null until setContacts is called; highlightMatch treats null like empty through
     * TextUtils.isEmpty.
     */
    private String searchText;
    private long lastUpdate = 0;
    private final int pageLimit = 1000;

    /*Return count based on search view status*/
    @Override
    public int getItemCount() {
        // No extra row here: adapter positions map directly to contacts.
        return contacts.size();
    }

    public interface ActionCallback {
        void onSelectionChanged(ArrayList<String> selectedNumber);
    }

    public InviteContactAdapter(Context context, List<PhoneContactEntity> contacts, ActionCallback callback, ArrayList<String> selectedNumbers) {
        this.context = context;
        this.callback = callback;
        this.contacts = contacts;
        this.selectedNumbers = selectedNumbers;
    }

    /**
     * Because contacts is cleared before addAll, passing the adapter's own list here would leave
     * it empty.
     */
    public void setContacts(ArrayList<PhoneContactEntity> contactEntities, String searchText) {
        this.searchText = searchText;
        contacts.clear();
        contacts.addAll(contactEntities);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ContactSyncViewHolder holder, int position) {
        holder.bindContact(contacts.get(position), position);
    }

    @NonNull
    @Override
    public ContactSyncViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_contact_row_item, viewGroup, false);
        return new ContactSyncViewHolder(view);
    }

    class ContactSyncViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.rbInvite)
        RadioButton rbInvite;
        View rowView;

        public ContactSyncViewHolder(View itemView) {
            super(itemView);
            rowView = itemView;
            ButterKnife.bind(ContactSyncViewHolder.this, itemView);
        }

        /**
         * Listeners are set on every bind because they capture this row's contact; otherwise a
         * recycled row would toggle the previous contact's number.
         */
        public void bindContact(PhoneContactEntity contactEntity, int pos) {
            highlightMatch(resolveName(contactEntity), tvName);
            if (selectedNumbers.contains(contactEntity.getMobileNumber())) {
                rbInvite.setChecked(true);
            } else {
                rbInvite.setChecked(false);
            }
            rowView.setOnClickListener(view -> toggleSelection(contactEntity, view));

            rbInvite.setOnClickListener(view -> toggleSelectionFromRadio(contactEntity, view));
        }

        /**
         * Toggles by mobile number, so two contacts sharing a number are checked and unchecked
         * together, since both rows read the same entry. callback must be non-null.
         */
        private void toggleSelection(PhoneContactEntity contactEntity, View view) {
            if (selectedNumbers.contains(contactEntity.getMobileNumber())) {
                rbInvite.setChecked(false);
                selectedNumbers.remove(contactEntity.getMobileNumber());
            } else {
                rbInvite.setChecked(true);
                selectedNumbers.add(contactEntity.getMobileNumber());
            }
            callback.onSelectionChanged(selectedNumbers);
        }
        /**
         * A RadioButton turns itself on when tapped but never off, so the state is set here to
         * match the selection list, which lets a second tap uncheck it.
         */
        private void toggleSelectionFromRadio(PhoneContactEntity contactEntity, View view) {
            if (selectedNumbers.contains(contactEntity.getMobileNumber())) {
                rbInvite.setChecked(false);
                selectedNumbers.remove(contactEntity.getMobileNumber());
            } else {
                rbInvite.setChecked(true);
                selectedNumbers.add(contactEntity.getMobileNumber());
            }
            callback.onSelectionChanged(selectedNumbers);
        }

        /**
         * Same highlighting as the quick-sync list. For name "Ann Lee" and search "lee", 4 to 7 is
         * drawn in #303030 and 0 to 4 in #787878. With no match, the plain name is shown.
         */
        public void highlightMatch(String contactTextPrimary, TextView textView) {
            if (TextUtils.isEmpty(searchText) == false) {
                // The match is found in lowercased copies, and its indexes are applied to the
                // original name.
                int startIndex = contactTextPrimary.toLowerCase().indexOf(searchText.toLowerCase());
                int endIndex = startIndex + searchText.length();
                if (startIndex != -1) {
                    Spannable spannable = new SpannableString(contactTextPrimary);
                    ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#303030")});

                    TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, -1, colorStateList, null);
                    spannable.setSpan(textAppearanceSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Grey spans are added only for text left outside the match.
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

}
