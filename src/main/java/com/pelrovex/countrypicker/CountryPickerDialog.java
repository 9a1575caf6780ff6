/*
 * Shows a full-screen dialog listing countries from the interaction listener, with an optional
 * search box that narrows the list by name or dial code. onCreateView looks up the views, calls
 * setupRecyclerView to copy the full list into the adapter's backing list, and attaches a watcher
 * so each edit runs filterCountries. Filtering refills that same list in place, swaps the list and
 * empty views, reports the result and refreshes the adapter. A tapped row reaches onItemClick,
 * which passes the country to the picker listener when one is set and closes the dialog.
 * setInteractionListener must be called before the view is created, because onCreateView uses that
 * listener without a null check.
 */
package com.pelrovex.countrypicker;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link DialogFragment} for choosing country from a list.
 * <p>
 * Use the {@link CountryPickerDialog#newInstance()} factory method to
 * create an instance of dialog.
 */
public class CountryPickerDialog extends DialogFragment implements OnItemClickListener{

    private OnCountryPickerListener countryPickerListener;
    /**
     * Backing list shared with the adapter; filtering clears and refills it in place, so the
     * adapter sees new contents without being rebuilt.
     */
    private List<Country> countries;
    private RecyclerView recyclerView;
    private CountriesAdapter adapter;
    private CountryPickerDialogInteractionListener interactionListener;
    private TextView emptyView;
    private EditText searchEditText;

    public CountryPickerDialog(){

    }

    public static CountryPickerDialog newInstance() {
        return new CountryPickerDialog();
    }

    /**
     * A country matches when its name, lowercased, contains the lowercased query, or when its dial
     * code contains the query as typed; for example, the query "91" keeps a country whose dial
     * code contains "91" even if its name does not.
     */
    private void filterCountries(String query){
        countries.clear();

        for (Country country : interactionListener.getCountries()) {
            if (country.getName().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase()) ||
                    country.getDialCode().contains(query)) {
                countries.add(country);
            }
        }

        // When nothing matches, the empty view replaces the list; any match brings the list back.
        if (countries.isEmpty()){
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The listener and the adapter both get the same list object, and the listener is told
        // first.
        interactionListener.onCountriesFiltered(countries);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copying into a new list lets filterCountries clear it without emptying the listener's own
     * list; the recyclerView field must already be looked up.
     */
    private void setupRecyclerView(){
        countries = new ArrayList<>();
        countries.addAll(interactionListener.getCountries());
        adapter = new CountriesAdapter(getActivity(), countries, this);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    public void setCountryPickerListener(OnCountryPickerListener listener) {
        this.countryPickerListener = listener;
    }

    public void setInteractionListener(CountryPickerDialogInteractionListener interactionListener){
        this.interactionListener = interactionListener;
    }

    /**
     * The dialog closes whether or not a picker listener was set.
     */
    @Override
    public void onItemClick(Country country) {
        if (countryPickerListener != null) {
            countryPickerListener.onCountryPicked(country);
        }
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.country_picker_dialog, null);
        getDialog().setTitle(R.string.country_picker_title);
        searchEditText = (EditText) view.findViewById(R.id.search_edit_text);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);

        setupRecyclerView();

        // Only the box is hidden; the watcher below is still attached.
        if (!interactionListener.isSearchEnabled()){
            searchEditText.setVisibility(View.GONE);
        }

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, deletions included, so the list follows the current text.
                filterCountries(s.toString());
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the dialog window match its parent in width and height.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);
    }
    /**
     * getCountries is read at setup and on every filter pass; onCountriesFiltered receives each
     * filtered result.
     */
    public interface CountryPickerDialogInteractionListener{
        List<Country> getCountries();
        boolean isSearchEnabled();
        void onCountriesFiltered(List<Country> filteredCountries);
    }
}
