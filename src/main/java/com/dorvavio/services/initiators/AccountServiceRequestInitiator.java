/*
 * Turns account actions into intents for AccountService. Each method asks createIntent for a
 * request number, adds that request's extras under AccountService's keys and passes the intent to
 * send. Request 1 carries no extras.
 */
package com.dorvavio.services.initiators;

import android.content.Context;
import android.content.Intent;

import com.dorvavio.services.AccountService;
import com.dorvavio.services.RequestInitiator;
import com.dorvavio.services.models.RegisterationDetails;

public class AccountServiceRequestInitiator extends RequestInitiator {
    public AccountServiceRequestInitiator(Context context) {
        super(context, AccountService.class);
    }

    /**
     * Request 3 (delete account) with the OTP token as its only extra.
     */
    public void sendAccountToken(String token) {
        Intent intent = createIntent(3);
        intent.putExtra(AccountService.otpKey, token);
        send(intent);
    }

    public void requestAccountInfo() {
        send(createIntent(1));
    }

    /**
     * RegisterationDetails must be Serializable or Parcelable for putExtra to accept it. For
     * request 10 it goes under registerationEvent.
     */
    public void sendRegistrationDetails(RegisterationDetails details) {
        Intent intent = createIntent(10);
        intent.putExtra(AccountService.registerationEvent, details);
        send(intent);
    }

    /**
     * Requests 18, 4 and 19 carry the same pair, date text under EXTRA_DATE and a long under
     * EXTRA_TIME, and differ only in request number.
     */
    public void sendAccountUpdateWithTime(String date, long time) {
        Intent intent = createIntent(18);
        intent.putExtra(AccountService.EXTRA_DATE, date);
        intent.putExtra(AccountService.EXTRA_TIME, time);
        send(intent);
    }

    public void sendAccountSyncWithTime(String date, long time) {
        Intent intent = createIntent(4);
        intent.putExtra(AccountService.EXTRA_DATE, date);
        intent.putExtra(AccountService.EXTRA_TIME, time);
        send(intent);
    }

    public void sendAccountDeleteWithTime(String date, long time) {
        Intent intent = createIntent(19);
        intent.putExtra(AccountService.EXTRA_DATE, date);
        intent.putExtra(AccountService.EXTRA_TIME, time);
        send(intent);
    }

    /**
     * Request 13 uses updateUserKey, not the extra used by request 10.
     */
    public void sendRegistrationUpdate(RegisterationDetails details) {
        Intent intent = createIntent(13);
        intent.putExtra(AccountService.updateUserKey, details);
        send(intent);
    }

}
