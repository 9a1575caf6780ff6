/*
 * Builds the country list from libphonenumber on first request and serves it to
 * CountryPickerDialog, whose interaction listener this class is. show creates a new dialog each
 * time, gives it the selection listener and this picker, and shows it under the COUNTRY_PICKER
 * tag. The context must be set through Builder before the list is first built.
 */
package com.pelrovex.countrypicker;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Lists the countries with their dial codes and flags, and shows them in a
 * {@link CountryPickerDialog}. Build one with {@link Builder}.
 */
public class CountryPicker implements CountryPickerDialog.CountryPickerDialogInteractionListener {

    /**
     * Set only by Builder, and read when flags are resolved.
     */
    private Context context;
    private OnCountryPickerListener listener;
    /**
     * Null until getCountries first runs, then reused by later calls and by every dialog of this
     * picker.
     */
    private List<Country> countries;

    private CountryPicker() {
    }

    /**
     * Every region libphonenumber knows, named in English and sorted by name, with its flag
     * resolved. Built once per picker.
     */
    @Override
    public List<Country> getCountries() {
        if (countries == null) {
            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
            countries = new ArrayList<>();
            for (String region : phoneNumberUtil.getSupportedRegions()) {
                // An empty language plus the region gives a locale named in English, so DE gives
                // Germany.
                String name = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
                // The region's calling code with a plus sign in front, so region DE maps to 49 and
                // gives +49.
                String dialCode = "+" + phoneNumberUtil.getCountryCodeForRegion(region);
                Country country = new Country(region, name, dialCode, -1, null);
                country.resolveFlagResId(context);
                countries.add(country);
            }
            // Plain String order of names, which is case-sensitive and not locale-aware.
            Collections.sort(countries, (first, second) -> first.getName().compareTo(second.getName()));
        }
        return countries;
    }

    @Override
    public boolean isSearchEnabled() {
        return true;
    }

    @Override
    public void onCountriesFiltered(List<Country> filteredCountries) {
    }

    public void show(FragmentManager fragmentManager) {
        CountryPickerDialog dialog = CountryPickerDialog.newInstance();
        dialog.setCountryPickerListener(listener);
        dialog.setInteractionListener(this);
        dialog.show(fragmentManager, "COUNTRY_PICKER");
    }

    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            CountryPicker countryPicker = new CountryPicker();
            countryPicker.context = context;
            countryPicker.listener = listener;
            return countryPicker;
        }
    }
}
