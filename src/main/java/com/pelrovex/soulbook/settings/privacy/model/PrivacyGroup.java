package com.pelrovex.soulbook.settings.privacy.model;

/**
 * Privacy setting group
 */

public enum PrivacyGroup {
    /**
     * Sections used to group rows in the settings list.
     */
    PROFILE,
    CHAT,
    ACCOUNT
}
