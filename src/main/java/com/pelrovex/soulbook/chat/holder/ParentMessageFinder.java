/*
 * Holds a process-wide ParentMessageFinder that subclasses assign through the protected static
 * field; getInstance returns null until one does.
 */
package com.pelrovex.soulbook.chat.holder;

import com.evrilor.chatsdk.messaging.database.model.ContactModel;

public abstract class ParentMessageFinder {

    protected static ParentMessageFinder instance;

    public static  ParentMessageFinder getInstance(){
        return instance;
    }

    public abstract ContactModel findContact(String chatId, String groupName, String contactName);
}
