/*
 * Stand-in for the phone-book contacts library com.phone.book.contacts (a copy of
 * com.github.tamir7.contacts), which is not served: reads the phone's contacts provider.
 */
package com.phone.book.contacts;

import android.content.Context;

public final class Contacts {

    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Query getQuery() {
        return new Query(context);
    }
}
