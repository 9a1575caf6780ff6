/*
 * Maps each selectable privacy level to its label string resource and the level number sent to the
 * server. The numbers are not unique: MY_CONNECTS and MY_CONNECTS_CONTACTS both carry 2, and
 * ONLY_ME and BLOCK_CONNECTS share one label.
 */
package com.pelrovex.soulbook.settings.privacy.model;

import in.dorvavio.mobile.R;

public enum PrivacyChoiceType {

    EVERYONE(R.string.pirvacy_everyone, 1),
    MY_CONNECTS(R.string.privacy_my_connects, 2),
    MY_CONNECTS_EXCEPT(R.string.pirvacy_my_connects_except_create, 3),
    ONLY_ME(R.string.privacy_no_one, 4),
    MY_CONNECTS_CONTACTS(R.string.contacts_and_friends, 2),
    BLOCK_CONNECTS(R.string.privacy_no_one, 5);

    private int value;
    private int stringValue;

    PrivacyChoiceType(int label, int value) {
        this.stringValue = label;
        this.value = value;
    }

    public int getLabelRes() {
        return stringValue;
    }

    public int getValue() {
        return value;
    }

}
