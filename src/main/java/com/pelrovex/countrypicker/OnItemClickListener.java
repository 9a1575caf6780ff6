/*
 * Row-tap callback that CountryPickerDialog implements and passes to its adapter.
 */
package com.pelrovex.countrypicker;

public interface OnItemClickListener {
    void onItemClick(Country country);
}
