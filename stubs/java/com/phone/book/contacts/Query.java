/*
 * Stand-in for com.phone.book.contacts.Query (see Contacts): reads the contacts provider's data rows
 * and builds one Contact per contact id.
 */
package com.phone.book.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.Data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    public interface StreamCallBack {
        void onContact(Contact contact);
    }

    private final Context context;
    private StreamCallBack streamCallBack;
    private long updatedAfter;

    Query(Context context) {
        this.context = context;
    }

    public Query withStreamCallBack(StreamCallBack callBack) {
        this.streamCallBack = callBack;
        return this;
    }

    /**
     * Handles (nicknames and the like) are not read by this stand-in.
     */
    public Query includeHandles() {
        return this;
    }

    /**
     * Only LastUpdateTime is filtered on: contacts updated after the given time.
     */
    public Query where(Contact.Field field, Object value) {
        if (field == Contact.Field.LastUpdateTime && value instanceof Number) {
            updatedAfter = ((Number) value).longValue();
        }
        return this;
    }

    public List<Contact> find() {
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, null,
                Data.CONTACT_LAST_UPDATED_TIMESTAMP + " > ?", new String[]{String.valueOf(updatedAfter)}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(Data.CONTACT_ID));
                    Contact contact = contacts.get(id);
                    if (contact == null) {
                        contact = new Contact(id);
                        contact.setDisplayName(string(cursor, Data.DISPLAY_NAME));
                        contact.setLastUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow(Data.CONTACT_LAST_UPDATED_TIMESTAMP)));
                        contacts.put(id, contact);
                    }
                    addData(contact, cursor);
                }
            } finally {
                cursor.close();
            }
        }
        List<Contact> result = new ArrayList<>(contacts.values());
        if (streamCallBack != null) {
            for (Contact contact : result) {
                streamCallBack.onContact(contact);
            }
        }
        return result;
    }

    private static void addData(Contact contact, Cursor cursor) {
        String mimeType = string(cursor, Data.MIMETYPE);
        String value = string(cursor, Data.DATA1);
        int type = cursor.getInt(cursor.getColumnIndexOrThrow(Data.DATA2));
        if (CommonDataKinds.Phone.CONTENT_ITEM_TYPE.equals(mimeType)) {
            Contact.PhoneNumber.Type t = type == CommonDataKinds.Phone.TYPE_HOME ? Contact.PhoneNumber.Type.HOME
                    : type == CommonDataKinds.Phone.TYPE_MOBILE ? Contact.PhoneNumber.Type.MOBILE
                    : type == CommonDataKinds.Phone.TYPE_WORK ? Contact.PhoneNumber.Type.WORK
                    : type == CommonDataKinds.Phone.TYPE_CUSTOM ? Contact.PhoneNumber.Type.CUSTOM : Contact.PhoneNumber.Type.OTHER;
            contact.getPhoneNumbers().add(new Contact.PhoneNumber(t, value));
        } else if (CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(mimeType)) {
            Contact.Email.Type t = type == CommonDataKinds.Email.TYPE_HOME ? Contact.Email.Type.HOME
                    : type == CommonDataKinds.Email.TYPE_WORK ? Contact.Email.Type.WORK
                    : type == CommonDataKinds.Email.TYPE_MOBILE ? Contact.Email.Type.MOBILE
                    : type == CommonDataKinds.Email.TYPE_CUSTOM ? Contact.Email.Type.CUSTOM : Contact.Email.Type.OTHER;
            contact.getEmails().add(new Contact.Email(t, value));
        } else if (CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) {
            Contact.Address.Type t = type == CommonDataKinds.StructuredPostal.TYPE_HOME ? Contact.Address.Type.HOME
                    : type == CommonDataKinds.StructuredPostal.TYPE_WORK ? Contact.Address.Type.WORK
                    : type == CommonDataKinds.StructuredPostal.TYPE_CUSTOM ? Contact.Address.Type.CUSTOM : Contact.Address.Type.OTHER;
            contact.getAddresses().add(new Contact.Address(t, value));
        } else if (CommonDataKinds.Website.CONTENT_ITEM_TYPE.equals(mimeType)) {
            Contact.Website.Type t = type == CommonDataKinds.Website.TYPE_HOMEPAGE ? Contact.Website.Type.HOMEPAGE
                    : type == CommonDataKinds.Website.TYPE_BLOG ? Contact.Website.Type.BLOG
                    : type == CommonDataKinds.Website.TYPE_PROFILE ? Contact.Website.Type.PROFILE
                    : type == CommonDataKinds.Website.TYPE_HOME ? Contact.Website.Type.HOME
                    : type == CommonDataKinds.Website.TYPE_WORK ? Contact.Website.Type.WORK
                    : type == CommonDataKinds.Website.TYPE_FTP ? Contact.Website.Type.FTP
                    : type == CommonDataKinds.Website.TYPE_CUSTOM ? Contact.Website.Type.CUSTOM : Contact.Website.Type.OTHER;
            contact.getWebsites().add(new Contact.Website(t, value));
        } else if (CommonDataKinds.Event.CONTENT_ITEM_TYPE.equals(mimeType)
                && type == CommonDataKinds.Event.TYPE_BIRTHDAY) {
            contact.setBirthday(new Contact.Event(Contact.Event.Type.BIRTHDAY, value));
        }
    }

    private static String string(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
