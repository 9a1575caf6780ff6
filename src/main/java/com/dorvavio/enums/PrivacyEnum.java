/*
 * Four privacy levels, each built with a number from 1 to 4.
 */
package com.dorvavio.enums;

public enum PrivacyEnum {
    EVERYONE(1), MY_CONNECTS(2), MY_CONNECTS_EXCEPT(3), ONLY_ME(4);

    private int privacy;

    PrivacyEnum(int privacy) {
        this.privacy = privacy;
    }

    /**
     * Position plus one, so EVERYONE gives 1 and ONLY_ME gives 4.
     */
    public int getOrdinal() {
        return ordinal() + 1;
    }
}
