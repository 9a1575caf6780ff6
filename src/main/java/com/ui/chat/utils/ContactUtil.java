/*
 * Turns a shared contact into a contacts-app insert or edit screen. The screen is prefilled with
 * the contact's name and one data row for each recognised phone, email, website, address or
 * birthday field. Both dialog methods ask the user which mode to use, and both end in addContact.
 * saveContact first parses the contact from JSON with Gson inside each button handler. Failures
 * inside addContact are swallowed, so a bad contact simply opens nothing.
 */
package com.ui.chat.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ui.chat.R;
import com.ui.chat.commons.models.ContactData;
import com.ui.chat.commons.models.ContactShare;
import com.ui.chat.commons.models.FieldType;

import java.util.ArrayList;

public class ContactUtil {

  /**
   * Opens the contacts app to save the shared contact.
   *
   * @param mContext      context used to start the contacts activity
   * @param mContactShare contact to save
   * @param createNew     true to create a new contact, false to insert or edit an existing one
   */
  public static void addContact(Context mContext, ContactShare mContactShare, boolean createNew) {
    // A null contact does nothing and shows no dialog or error.
    if (mContactShare != null) {
      try {

        Intent intent;
        // Editing uses the single-contact item type, so the contacts app lets the user pick an
        // existing contact to add to. Creating uses the raw-contact directory type, which makes a
        // fresh entry.
        if (!createNew) {
          intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
          intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        } else {
          intent = new Intent(Intent.ACTION_INSERT);
          intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        }

        // The name goes in as its own extra, not as a data row.
        intent.putExtra(ContactsContract.Intents.Insert.NAME, mContactShare.contactName);
        // The activity starts only inside this block, so a contact with a null data list opens
        // nothing even when it has a name.
        if (mContactShare.contactData != null) {
          ArrayList<ContentValues> contactData = new ArrayList<>();
          // Each entry becomes at most one ContentValues row, and a field type outside the five
          // handled here adds no row.
          for (ContactData mContactData : mContactShare.contactData) {
            // A null fieldType or fieldName throws here, and the catch below then drops the whole
            // contact without starting the activity.
            if (mContactData.fieldType.equals(FieldType.phone)) {
              // Every row sets MIMETYPE first, which tells the contacts provider which data kind
              // the TYPE and value columns belong to.
              ContentValues row1 = new ContentValues();
              row1.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
              // Labels match without regard to case, so "mobile" and "Mobile" both map to
              // TYPE_MOBILE. Any other label, such as "FAX", falls through to TYPE_CUSTOM.
              if (mContactData.fieldName.equalsIgnoreCase("HOME")) {
                row1.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
              } else if (mContactData.fieldName.equalsIgnoreCase("MOBILE")) {
                row1.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
              } else if (mContactData.fieldName.equalsIgnoreCase("WORK")) {
                row1.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
              } else if (mContactData.fieldName.equalsIgnoreCase("OTHER")) {
                row1.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
              } else {

                row1.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM);

              }
              // fieldValue is stored as given, with no number formatting here.
              row1.put(ContactsContract.CommonDataKinds.Phone.NUMBER, mContactData.fieldValue);
              contactData.add(row1);
            } else if (mContactData.fieldType.equals(FieldType.email)) {
              ContentValues row2 = new ContentValues();
              row2.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
              // Email accepts the same four labels as phone, and each maps to the email kind's own
              // type constant.
              if (mContactData.fieldName.equalsIgnoreCase("HOME")) {
                row2.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
              } else if (mContactData.fieldName.equalsIgnoreCase("MOBILE")) {
                row2.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);
              } else if (mContactData.fieldName.equalsIgnoreCase("WORK")) {
                row2.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
              } else if (mContactData.fieldName.equalsIgnoreCase("OTHER")) {
                row2.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
              } else {
                row2.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_CUSTOM);
              }
              row2.put(ContactsContract.CommonDataKinds.Email.DATA, mContactData.fieldValue);
              contactData.add(row2);
            } else if (mContactData.fieldType.equals(FieldType.website)) {
              ContentValues row5 = new ContentValues();
              row5.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
              // Websites accept six labels, including HOMEPAGE, BLOG and PROFILE, which phone and
              // email do not accept. A MOBILE label here becomes TYPE_CUSTOM.
              if (mContactData.fieldName.equalsIgnoreCase("HOME")) {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOME);
              } else if (mContactData.fieldName.equalsIgnoreCase("HOMEPAGE")) {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_HOMEPAGE);
              } else if (mContactData.fieldName.equalsIgnoreCase("BLOG")) {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_BLOG);
              } else if (mContactData.fieldName.equalsIgnoreCase("PROFILE")) {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_PROFILE);
              } else if (mContactData.fieldName.equalsIgnoreCase("WORK")) {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_WORK);
              } else if (mContactData.fieldName.equalsIgnoreCase("OTHER")) {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_OTHER);
              } else {
                row5.put(ContactsContract.CommonDataKinds.Website.TYPE, ContactsContract.CommonDataKinds.Website.TYPE_CUSTOM);
              }
              row5.put(ContactsContract.CommonDataKinds.Website.URL, mContactData.fieldValue);
              contactData.add(row5);
            } else if (mContactData.fieldType.equals(FieldType.address)) {
              ContentValues row4 = new ContentValues();
              // The address is written whole into FORMATTED_ADDRESS rather than split into
              // separate street, city and postcode columns.
              row4.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
              // Addresses accept only HOME, WORK and OTHER, so a MOBILE label becomes TYPE_CUSTOM.
              if (mContactData.fieldName.equalsIgnoreCase("HOME")) {
                row4.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);
              } else if (mContactData.fieldName.equalsIgnoreCase("WORK")) {
                row4.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK);
              } else if (mContactData.fieldName.equalsIgnoreCase("OTHER")) {
                row4.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER);
              } else {
                row4.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, ContactsContract.CommonDataKinds.StructuredPostal.TYPE_CUSTOM);
              }
              row4.put(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, mContactData.fieldValue);
              contactData.add(row4);
            } else if (mContactData.fieldType.equals(FieldType.birthday)) {
              ContentValues row6 = new ContentValues();
              // Birthdays ignore fieldName and are always typed TYPE_BIRTHDAY. fieldValue is
              // passed unchanged as the event's start date.
              row6.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
              row6.put(ContactsContract.CommonDataKinds.Event.TYPE, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
              row6.put(ContactsContract.CommonDataKinds.Event.START_DATE, mContactData.fieldValue);
              contactData.add(row6);
            }
          }
          // The rows go under Insert.DATA, which the contacts editor applies as extra data rows
          // alongside the name.
          intent.putExtra(ContactsContract.Intents.Insert.DATA, contactData);
          // Asks the contacts editor to finish once the save completes instead of staying open.
          intent.putExtra("finishActivityOnSaveCompleted", true);
          // This throws if no app handles the intent, or if the context is not an Activity and
          // FLAG_ACTIVITY_NEW_TASK is not set. The catch then drops the request with no feedback.
          mContext.startActivity(intent);
        }
      } catch (Exception exception) {

      }
    }
  }

  /**
   * Asks whether to save the contact to an existing contact or as a new one.
   *
   * @param mContext      context used to show the dialog
   * @param mContactShare contact to save
   */
  public static void showSaveContactDialog(final Context mContext, final ContactShare mContactShare) {
    // The positive button adds to an existing contact and the negative button creates a new one.
    // Both pass the same contact object to addContact.
    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage(mContext.getString(R.string.save_contact_message))
        .setPositiveButton(mContext.getString(R.string.add_to_existing_contact),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                addContact(mContext, mContactShare, false);
              }
            })
        .setNegativeButton(mContext.getString(R.string.create_new_contact),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                addContact(mContext, mContactShare, true);
              }
            });
    // Builds and displays the dialog in one call. Nothing is saved until the user taps a button.
    builder.show();
  }

  /**
   * Asks whether to save the contact to an existing contact or as a new one.
   *
   * @param mContext context used to show the dialog
   * @param json     contact serialized as JSON
   */
  public static void saveContact(final Context mContext, final String json) {
    // Shows the same dialog as showSaveContactDialog, but the contact arrives as JSON.
    final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setMessage(mContext.getString(R.string.save_contact_message))
        .setPositiveButton(mContext.getString(R.string.add_to_existing_contact),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // Parsing happens inside each handler, so a dismissed dialog never parses. A null
                // json string yields a null contact, which addContact ignores.
                ContactShare mContactShare = new Gson().fromJson(json, ContactShare.class);
                addContact(mContext, mContactShare, false);
              }
            })
        .setNegativeButton(mContext.getString(R.string.create_new_contact),
            new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                ContactShare mContactShare = new Gson().fromJson(json, ContactShare.class);
                addContact(mContext, mContactShare, true);
              }
            });
    builder.show();
  }
}
