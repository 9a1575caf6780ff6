/*
 * Abstract list of a contact's fields (phone, email, address, website, birthday), each shown with
 * a label, a type icon and, when selectable, a radio button. Each add method builds a ContactData,
 * marks it selected, appends it and increments selectedCount, so every field added this way starts
 * selected. A tap on a row flips that row's flag, adjusts the count, redraws the list and reports
 * the new count through onSelectionChanged, which subclasses implement. getSelectedContacts
 * returns a filtered copy of the list.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ui.chat.commons.models.ContactData;
import com.ui.chat.commons.models.FieldType;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public abstract class ContactDetailListAdapter extends RecyclerView.Adapter<ContactDetailListAdapter.ViewHolder> {

    /**
     * Changed only by addContact and by row taps; entries already in a list passed to the
     * constructor are not counted, even if they are marked selected.
     */
    int selectedCount = 0;
    /**
     * Read when a holder is created, to decide whether it gets a click listener, and again on each
     * bind, to show or hide the radio.
     */
    boolean selectable = true;
    List<ContactData> contacts = new ArrayList<>();

    public ContactDetailListAdapter() {
        selectedCount = 0;
    }

    /**
     * Keeps the list by reference, and the add methods append to that same list.
     */
    public ContactDetailListAdapter(List<ContactData> contacts) {
        this.contacts = contacts;
        selectedCount = 0;
    }

    /**
     * Called after every tap with the updated count, for example 2 after a tap deselects one of
     * three selected fields.
     */
    public abstract void onSelectionChanged(int selectedCount);

    /**
     * Does not notify the adapter; callers that add fields after the list is shown must refresh
     * it.
     */
    private void addContact(ContactData contactData) {
        contactData.isSelected = true;
        contacts.add(contactData);
        selectedCount++;
    }

    public void addAddress(String addressLabel, String addressText) {
        ContactData data = new ContactData();
        data.fieldType = FieldType.address;
        data.fieldName = addressLabel;
        data.fieldValue = addressText;
        addContact(data);
    }

    public void addBirthday(String birthdayLabel, String birthday) {
        ContactData data = new ContactData();
        data.fieldType = FieldType.birthday;
        data.fieldName = birthdayLabel;
        data.fieldValue = birthday;
        addContact(data);
    }

    public void addEmail(String emailLabel, String email) {
        ContactData data = new ContactData();
        data.fieldType = FieldType.email;
        data.fieldName = emailLabel;
        data.fieldValue = email;
        addContact(data);
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    public void addPhone(String phoneLabel, String phoneNumber) {
        ContactData data = new ContactData();
        data.fieldType = FieldType.phone;
        data.fieldName = phoneLabel;
        data.fieldValue = phoneNumber;
        addContact(data);
    }

    public void addWebsite(String websiteLabel, String website) {
        ContactData data = new ContactData();
        data.fieldType = FieldType.website;
        data.fieldName = websiteLabel;
        data.fieldValue = website;
        addContact(data);
    }

    /**
     * Filters a copy, because CollectionUtils.filter removes non-matching elements in place and
     * would otherwise shrink the adapter's own list.
     */
    public ArrayList<ContactData> getSelectedContacts() {
        ArrayList<ContactData> contacts = new ArrayList<>();
        contacts.addAll(this.contacts);
        CollectionUtils.filter(contacts, new Predicate<ContactData>() {
            @Override
            public boolean evaluate(ContactData contactData) {
                return contactData.isSelected;
            }
        });
        return contacts;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ContactData data = contacts.get(holder.getLayoutPosition());
        if (data != null) {

            holder.valueView.setText(data.fieldValue);
            holder.labelView.setText(data.fieldName);

            // A null or unrecognized field type falls back to the phone icon.
            if (data.fieldType != null) {
                if (data.fieldType.equals(FieldType.phone)) {
                    holder.typeIcon.setImageResource(R.drawable.ic_contactsharingphoneicon);
                } else if (data.fieldType.equals(FieldType.email)) {
                    holder.typeIcon.setImageResource(R.drawable.ic_contactsharingemailicon);
                } else if (data.fieldType.equals(FieldType.address)) {
                    holder.typeIcon.setImageResource(R.drawable.ic_contactsharingaddressicon);
                } else if (data.fieldType.equals(FieldType.website)) {
                    holder.typeIcon.setImageResource(R.drawable.ic_contactsharingwebsiteicon);
                } else if (data.fieldType.equals(FieldType.birthday)) {
                    holder.typeIcon.setImageResource(R.drawable.ic_birthday_cake);
                } else {
                    holder.typeIcon.setImageResource(R.drawable.ic_contactsharingphoneicon);
                }
            } else {
                holder.typeIcon.setImageResource(R.drawable.ic_contactsharingphoneicon);
            }

            // Without selection the radio is hidden entirely, so the rows are display-only.
            if (selectable) {
                holder.selectRadio.setVisibility(View.VISIBLE);
                if (data.isSelected) {
                    holder.selectRadio.setChecked(true);
                } else {
                    holder.selectRadio.setChecked(false);
                }
            } else {
                holder.selectRadio.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_contact_detail_info, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Radio visibility follows on the next bind, but click handling changes only for holders
     * created after this call.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView valueView;
        TextView labelView;
        RadioButton selectRadio;
        ImageView typeIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            valueView = (TextView) itemView.findViewById(R.id.textTitleValue);
            labelView = (TextView) itemView.findViewById(R.id.textContactLabel);
            selectRadio = (RadioButton) itemView.findViewById(R.id.imageSelectedContactIcon);
            typeIcon = (ImageView) itemView.findViewById(R.id.imagecontactType);

            // Holders created while selectable is false never get a listener, even if selectable
            // is set to true later.
            if (selectable) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ContactData data = contacts.get(getLayoutPosition());
                        boolean select = data.isSelected;
                        // Flips the stored flag; the count goes up by one when the field becomes
                        // selected and down by one when it is deselected.
                        contacts.get(getLayoutPosition()).isSelected = !select;
                        if (!select) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                        // A full rebind updates the radio of the row that was tapped.
                        notifyDataSetChanged();
                        onSelectionChanged(selectedCount);
                    }
                });
            }
        }
    }
}
