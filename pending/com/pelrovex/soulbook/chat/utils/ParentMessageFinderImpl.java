/*
 * Caches contacts per user id in a lazily created singleton that stores itself in the inherited
 * instance field. findContact returns the cached contact for a user id, or calls loadContact,
 * which asks the contact DAO by element id. When the DAO has no contact, loadContact builds a
 * friend contact from the element id and platform name. Either result is cached under the user id
 * until clearCache empties the map.
 */
package com.pelrovex.soulbook.chat.utils;

import com.evrilor.chatsdk.messaging.database.dao.ContactModelDao;
import com.evrilor.chatsdk.messaging.database.model.ContactModel;
import com.pelrovex.soulbook.chat.holder.ParentMessageFinder;

import java.util.HashMap;

public class ParentMessageFinderImpl extends ParentMessageFinder {

    /**
     * Keyed by userId while loading goes by elementId, so a second call with the same userId
     * returns the first contact even if its elementId differs.
     */
    HashMap<String, ContactModel> contactCache = new HashMap<>();

    private ParentMessageFinderImpl() {
        // The constructor registers itself, so getInstance creates an object only while the
        // inherited field is still null.
        instance = this;
    }

    public static ParentMessageFinderImpl getInstance() {
        if (instance == null) {
            instance = new ParentMessageFinderImpl();
        }
        return (ParentMessageFinderImpl) instance;
    }

    @Override
    public ContactModel findContact(String userId, String elementId, String platformName) {
        // A null userId returns null without touching the DAO or the cache.
        if (userId != null) {
            ContactModel existingContact = contactCache.get(userId);
            if (existingContact != null) {
                return existingContact;
            } else {
                return loadContact(userId, elementId, platformName);
            }
        } else {
            return null;
        }
    }

    public ContactModel loadContact(String userId, String elementId, String platformName) {
        ContactModel contact = null;
        ContactModel contactModel = ContactModelDao.getInstance().getContactNameById(elementId);
        if (contactModel == null) {
            // A placeholder built when the DAO has nothing for this element id.
            contact = new ContactModel();
            contact.setId(elementId);
            contact.setPlatformName(platformName);
            contact.setFriend(true);
        } else {
            contact = contactModel;
        }
        // The placeholder is cached too, so the DAO is not asked again for this userId until
        // clearCache runs.
        contactCache.put(userId, contact);
        return contact;
    }

    public void clearCache() {
        if (contactCache != null) {
            contactCache.clear();
        }
    }
}
