/*
 * Holds a country's code, name, dial code, extra text and flag drawable id. The id can be filled
 * in later from a drawable named after the code.
 */
package com.pelrovex.countrypicker;

import android.content.Context;

import java.util.Locale;

public class Country {
    private String name;
    private String code;
    private String dialCode;
    private int flagResId;
    private String extra;

    Country() {
    }

    Country(String code, String name, String dialCode, int flagResId, String extra) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
        this.flagResId = flagResId;
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public int getFlagResId() {
        return flagResId;
    }

    public void resolveFlagResId(Context context) {
        // Only -1 triggers a lookup; the 0 left by the no-argument constructor is kept.
        if (flagResId != -1) return;

        try {
            // Flag drawables are looked up by name from the country code.
            String drawableName = "flag_" + code.toLowerCase(Locale.ENGLISH);
            // For code "US" this looks for flag_us. Locale.ENGLISH keeps the lowercasing the same
            // on every device locale. A missing drawable gives 0, not -1.
            flagResId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        } catch (Exception e) {
            // A null code lands here, which leaves the id at -1 so the next call tries again.
            flagResId = -1;
        }
    }
}
