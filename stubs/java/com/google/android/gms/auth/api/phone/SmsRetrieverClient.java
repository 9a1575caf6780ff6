// Stand-in for Google Play services' SmsRetrieverClient (com.google.android.gms:play-services-auth-api-phone),
// which is not served. Starting the retriever succeeds at once, as it does on a phone with Play services;
// the message itself arrives as an SMS_RETRIEVED_ACTION broadcast sent by whoever stands in for the phone.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {

    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return Tasks.forResult(null);
    }
}
