/*
 * Account authenticator whose binder AuthenticatorService hands to the system AccountManager. Only
 * addAccount, getAuthToken and hasFeatures return data: adding an account hands back an intent
 * that opens the app itself, a token request echoes the account's name and type, and any feature
 * check answers false. The credential and label methods return null and editProperties throws
 * UnsupportedOperationException. Every method first writes a line through Logger.error.
 */
package in.dorvavio.contactsync.library.authenticator;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import in.dorvavio.contactsync.library.utils.Logger;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Kept so addAccount can read the package name and reach the PackageManager.
     */
    public Context context;
    public static String tag = "AccountAuthenticator";
    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Nullable
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        Logger.error(tag+"-------->add Account called.");
        String packageName = context.getPackageName();
        // AccountManager starts whatever intent comes back under KEY_INTENT, so adding an account
        // opens this package's launch activity. The response object rides along as an extra so
        // that activity can report the outcome back to AccountManager.
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle bundle = new Bundle();
        bundle.putParcelable(AccountManager.KEY_INTENT, intent);
        return bundle;
    }

    @Nullable
    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
            throws NetworkErrorException {
        Logger.error(tag+"-------->confirm Credentials called.");
        return null;
    }

    @Nullable
    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        Logger.error(tag+"-------->editProperties called.");
        // Reached when AccountManager asks to edit account properties; it throws instead of
        // returning a Bundle.
        throw new UnsupportedOperationException();
    }

    @Nullable
    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType, Bundle options) throws NetworkErrorException {
        Logger.error(tag+"-------->getAuthToken called.");
        Logger.error(tag+"-------->getAuthToken account details name:"+account.name+" type:"+ account.type);
        // The result carries only KEY_ACCOUNT_NAME and KEY_ACCOUNT_TYPE copied from the account,
        // with no KEY_AUTHTOKEN entry, whatever authTokenType or options are passed.
        Bundle bundle = new Bundle();
        bundle.putString(AccountManager.KEY_ACCOUNT_NAME,account.name);
        bundle.putString(AccountManager.KEY_ACCOUNT_TYPE,account.type);
        return bundle;
    }

    @Nullable
    @Override
    public String getAuthTokenLabel(String authTokenType) {
        Logger.error(tag+"-------->getAuthTokenLabel called.");
        return null;
    }

    @Nullable
    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
            throws NetworkErrorException {
        Logger.error(tag+"-------->hasFeatures called.");
        // KEY_BOOLEAN_RESULT is false for every account and every feature list, an empty one
        // included, so callers filtering accounts by features never get a match.
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Nullable
    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        Logger.error(tag+"-------->updateCredentials called.");
        return null;
    }
}
