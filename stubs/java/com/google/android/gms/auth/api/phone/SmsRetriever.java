// Stand-in for Google Play services' SMS Retriever API (com.google.android.gms:play-services-auth-api-phone),
// which is not served. It keeps the real constants and entry point; with no Play services on the device,
// no SMS is ever read here: SMS_RETRIEVED_ACTION is broadcast only by whoever stands in for the phone.
package com.google.android.gms.auth.api.phone;

import android.content.Context;

public final class SmsRetriever {

    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        // The context is ignored here, while Play services builds its client from it.
        return new SmsRetrieverClient();
    }
}
