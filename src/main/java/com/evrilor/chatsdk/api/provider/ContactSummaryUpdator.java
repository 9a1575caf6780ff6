/*
 * Static holder for one host-supplied Updator that resolves a Contact from a platform id and a
 * chat id. One updateContact overload returns the Contact and takes a callback that turns it into
 * a Smack subscribe answer; the other hands the Contact to a CallBack.
 */
package com.evrilor.chatsdk.api.provider;

import org.jivesoftware.smack.roster.SubscribeListener;

public class ContactSummaryUpdator {

    private static Updator mCallback;

    /**
     * Returns null until init is called; a later init replaces the earlier Updator.
     */
    public static Updator getUpdator() {
        return mCallback;
    }

    public static void init(Updator updator) {
        mCallback = updator;
    }

    public interface Updator {
        Contact updateContact(String platformId, String chatId, SubscribeCallBack callBack);

        void updateContact(String platformId, String chatId, CallBack callBack);

        boolean isContactSynced();
    }

    public interface CallBack {
        void callBack(Contact contact);
    }

    public interface SubscribeCallBack {
        SubscribeListener.SubscribeAnswer subscribeCallback(Contact contact);
    }

    public static class Contact {
        public String contactName;
        public String contactProfile;
        public String platformName;
    }
}
