/*
 * A static holder through which call code reaches services of the host app: init stores an
 * Updator, getInstance returns it, and lookups answer later through CallBack or DataCallBack.
 */
package com.pritelor.android.app.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the host app's Updator, through which the call screens look up a contact's name and
 * picture and record each call in the call log. Null until init is called; a later init replaces
 * the earlier Updator.
 */
public class ContactEntityUpdator {

    private static Updator updator;

    public static Updator getInstance() {
        // Returns null before init, so every caller has to check for null.
        return updator;
    }

    public static void init(Updator updator) {
        ContactEntityUpdator.updator = updator;
    }

    public interface CallBack {
        void callBack(ContactEntityModel contactEntityModel);
    }

    public interface DataCallBack<T> {
        void onCallBack(T data);
    }

    public static class ContactEntityModel {
        public String ProfileName;
        public String ProfilePicture;
        public long updatedAt;
    }

    public interface Updator {
        /**
         * Answers through callBack instead of a return value, so the result may arrive after this
         * call returns.
         */
        void getContactEntity(String contactId, String contactName, CallBack callBack);

        /**
         * Takes the details of one call (both parties, its outcome and its timing) and reports a
         * string back through callBack.
         */
        void getCallLogEntity(String callLogId, boolean isFrom, String fromId, String fromName, String fromImage,
                              String toId, String toName, String toImage, String callType, boolean callAnswered,
                              boolean isMissedCall, Long startTimeStamp, String callDuration, boolean map,
                              DataCallBack<String> callBack);

        Intent getHomeIntent(Context context);

        boolean isContactSynced();
    }
}
