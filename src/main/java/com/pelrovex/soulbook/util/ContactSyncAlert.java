/*
 * Lazily created singleton holding an in-memory flag for whether the contact sync alert was shown.
 * It is not persisted, so it resets when the process restarts.
 */
package com.pelrovex.soulbook.util;

/**
 * Alert to sync the contacts to inbox
 */

public class ContactSyncAlert {
    private static ContactSyncAlert instance;
    private boolean shown;

    public static ContactSyncAlert getInstance() {
        if (instance == null) {
            instance = new ContactSyncAlert();
        }
        return instance;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
