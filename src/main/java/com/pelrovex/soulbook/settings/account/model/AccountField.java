package com.pelrovex.soulbook.settings.account.model;

/**
 * The account fields a settings screen edits, named by their toString().
 */
public enum AccountField {
    NAME,
    LAST_NAME,
    COUNTRY_CODE,
    MOBILE_NUMBER
}
