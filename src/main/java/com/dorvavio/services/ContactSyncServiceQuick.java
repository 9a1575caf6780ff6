/*
 * Defines broadcast action strings for contact events, each the fully qualified class name plus a
 * suffix, for example com.dorvavio.services.ContactSyncServiceQuick.GetContactsEvent. The fields
 * are not final, so code can reassign them.
 */
package com.dorvavio.services;

public class ContactSyncServiceQuick {

    public static String GET_CONTACTS_ACTION = ContactSyncServiceQuick.class.getName() + ".GetContactsEvent";
    public static String ADD_CONTACT_ACTION = ContactSyncServiceQuick.class.getName() + ".AddContactEvent";
    public static String IMPORT_CONTACT_ACTION = ContactSyncServiceQuick.class.getName() + ".ImportContactEvent";
    public static String IMPORT_CONTACT_NETWORK_ACTION = ContactSyncServiceQuick.class.getName() + ".ImportContactEventNetwork";
}
