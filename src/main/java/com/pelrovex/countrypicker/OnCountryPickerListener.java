/*
 * Receives the country chosen in CountryPickerDialog, once per tap, before the dialog closes.
 */
package com.pelrovex.countrypicker;

public interface OnCountryPickerListener {
    void onCountryPicked(Country country);
}
