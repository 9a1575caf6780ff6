/*
 * Bound service that exposes the AccountAuthenticator binder to the system account framework.
 */
package in.dorvavio.contactsync.library.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class AuthenticatorService extends Service {
    private AccountAuthenticator authenticator;
    public AuthenticatorService() {

    }

    /**
     * Creates the authenticator on first use and keeps it, so each onBind on this service instance
     * returns the binder of the same authenticator, which holds this service as its Context.
     */
    public AccountAuthenticator getAuthenticator() {
        if (authenticator == null) {
            authenticator = new AccountAuthenticator(this);
        }
        return authenticator;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The result of the action check is not used; the binder is always returned.
        intent.getAction().equals("android.accounts.AccountAuthenticator");
        return getAuthenticator().getIBinder();
    }
}
