/*
 * Callbacks that the host activity receives from the two delete-account fragments.
 */
package com.pelrovex.soulbook.settings.privacy.callback;

public interface DeleteAccountContract {
    void onConfirmed();

    void deleteAccount(String countryCode, String number);
}
