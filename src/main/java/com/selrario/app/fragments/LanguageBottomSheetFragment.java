/*
 * Shows a bottom sheet listing languages to filter by. The indices already chosen come in through
 * the fragment arguments and are kept in selectedLanguages. The list is built from stored language
 * ids, or from a fixed fallback list when none are stored. The adapter reports each change of
 * selection back through onLanguageSelected, which recolours the Clear text and turns its clicks
 * on or off. Apply reads the adapter's selected indices, passes them to the
 * FilterSelectionListener and dismisses; Cancel and the back key only dismiss, and a bottom-sheet
 * callback keeps the sheet fully expanded.
 */
package com.selrario.app.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;
import com.selrario.app.adapters.LanguageFilterAdapter;
import com.selrario.app.database.ClipsDataProvider;
import com.selrario.app.database.model.LanguageId;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageBottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, LanguageFilterAdapter.LanguageSelectionListener {

    private Button btnCancel;
    private TextView tvClear;
    private Button btnApply;
    private RecyclerView rvLanguages;
    /**
     * Receives the applied selection; when it is null, Apply only dismisses the sheet.
     */
    private FilterSelectionListener filterSelectionListener;
    private LanguageFilterAdapter languageFilterAdapter;
    /**
     * Language indices read from the "Selected_Languages" argument. They stay null if the
     * arguments hold no list, and are handed as they are to the adapter and to
     * updateClearSelectionUI, which treats null like an empty selection.
     */
    private ArrayList<Integer> selectedLanguages;
    private ProgressBar langProgressBar;

    public interface FilterSelectionListener {
        void onFilterLanguagesSelected(ArrayList<Integer> languages);
    }

    /**
     * Resets the adapter's selection and sets the Clear text to the inactive colour. The adapter
     * is null only before initializeViews has run.
     */
    private void clearSelection() {
        if (languageFilterAdapter != null) {
            languageFilterAdapter.clearSelection();
        }
        tvClear.setTextColor(getResources().getColor(R.color.article_create_color));
    }

    /**
     * The listener goes in through the setter, while the preselected indices travel in the
     * arguments Bundle under "Selected_Languages" and are read back in onCreate. A null list is
     * stored as it is and then ignored there.
     */
    public static LanguageBottomSheetFragment getInstance(FilterSelectionListener listener, ArrayList<Integer> list) {
        LanguageBottomSheetFragment languageBottomSheetFragment = new LanguageBottomSheetFragment();
        languageBottomSheetFragment.setFilterSelectionListener(listener);
        Bundle args = new Bundle();
        args.putIntegerArrayList("Selected_Languages", list);
        languageBottomSheetFragment.setArguments(args);
        return languageBottomSheetFragment;
    }
    /**
     * Despite the name, returns nothing: it pulls the selected indices from the adapter and pushes
     * them to the listener, skipping the call when either one is missing.
     */
    private void getSelectedLanguages() {
        if (languageFilterAdapter != null) {
            ArrayList<Integer> indexesOfLanguages = languageFilterAdapter.getSelectedLanguages();
            if (filterSelectionListener != null) filterSelectionListener.onFilterLanguagesSelected(indexesOfLanguages);
        }
    }

    private View initializeViews(View rootView) {
        btnCancel = rootView.findViewById(R.id.btnCancel);
        tvClear = rootView.findViewById(R.id.tvClear);
        btnApply = rootView.findViewById(R.id.btnApply);
        rvLanguages = rootView.findViewById(R.id.rvLanguages);
        langProgressBar = rootView.findViewById(R.id.langProgressBar);
        rvLanguages.setLayoutManager(new LinearLayoutManager(getActivity()));
        btnApply.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        langProgressBar.setVisibility(View.VISIBLE);
        // The full language-name array. Each stored language id's value is used directly as a
        // position in it, so every value must lie between 0 and the array length minus one, or
        // get() throws.
        List<String> allSubscribedLanguages = Arrays.asList(getActivity().getResources().getStringArray(R.array.clips_languages));
        List<String> languagesToHighlight = new ArrayList<>();
        List<String> languageIndices = new ArrayList<>();
        List<LanguageId> languageIds = new ClipsDataProvider().getAllLanguageId();
        // Example: stored ids with values 2, 2 and 5 give the names at positions 2 and 5 once
        // each, with the parallel indices "2" and "5". Duplicates are dropped by comparing names,
        // so the two lists stay aligned entry for entry.
        if (languageIds.size() > 0) {
            for(LanguageId languageId : languageIds) {
                String language = allSubscribedLanguages.get(languageId.getVal());
                if (!languagesToHighlight.contains(language)) {
                    languagesToHighlight.add(language);
                    languageIndices.add(String.valueOf(languageId.getVal()));
                }
            }
        } else {
            // With no stored ids, a fixed name list and its matching id list from resources are
            // used instead; both come from Arrays.asList and so are fixed-size.
            languagesToHighlight = Arrays.asList(getActivity().getResources().getStringArray(R.array.supporting_languages_mini));
            languageIndices = Arrays.asList(getActivity().getResources().getStringArray(R.array.supporting_languages_id_mini));
        }
        // The adapter gets the preselected indices, the two parallel lists and this fragment as
        // its selection listener.
        languageFilterAdapter = new LanguageFilterAdapter(selectedLanguages, languagesToHighlight, languageIndices, getActivity(), this);
        rvLanguages.setAdapter(languageFilterAdapter);
        // Sets Clear's starting state from the preselection, so a non-empty preselection shows
        // Clear as active before any tap.
        updateClearSelectionUI(selectedLanguages);
        langProgressBar.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * A null or empty selection draws Clear in the inactive colour and removes its click listener,
     * so tapping it does nothing. Otherwise Clear turns red, with this fragment handling its
     * clicks.
     */
    private void updateClearSelectionUI(ArrayList<Integer> indexesOfLanguages) {
        if (indexesOfLanguages != null && !indexesOfLanguages.isEmpty()) {
            tvClear.setTextColor(getResources().getColor(R.color.red_info));
            tvClear.setOnClickListener(this);
        } else {
            tvClear.setTextColor(getResources().getColor(R.color.article_create_color));
            tvClear.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvClear) {
            clearSelection();
        } else if (view.getId() == R.id.btnApply) {
            // Apply reports to the listener before dismissing; Cancel dismisses without calling
            // the listener at all.
            getSelectedLanguages();
            dismiss();
        } else if (view.getId() == R.id.btnCancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist when the fragment was made through getInstance; a missing or null list
        // leaves selectedLanguages null.
        if (getArguments() != null) {
            ArrayList<Integer> list = getArguments().getIntegerArrayList("Selected_Languages");
            if (list != null) selectedLanguages = list;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own background show.
        // FEATURE_NO_TITLE must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.language_bottom_sheet, container, false);
        return initializeViews(view);
    }

    @Override
    public void onViewCreated(View view, 
                              @Nullable
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast holds because BottomSheetDialogFragment creates a BottomSheetDialog as its
        // dialog.
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();

        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Dismisses only on the key's release, so a down/up pair closes the sheet
                    // once. Returning false leaves the event unconsumed.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            dialog.dismiss();
                        }
                    }
                    return false;
                }
            });

            BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
            if(behavior != null) {
                // Opens fully expanded rather than at the peek height.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Any state other than EXPANDED or SETTLING is pushed back to EXPANDED. A
                        // downward drag reports STATE_DRAGGING and is answered at once, so
                        // dragging cannot collapse or hide the sheet. SETTLING is let through so
                        // the expand animation can run.
                        if(newState != BottomSheetBehavior.STATE_EXPANDED && newState!=BottomSheetBehavior.STATE_SETTLING){
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                    }
                });
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setFilterSelectionListener(FilterSelectionListener listener) {
        this.filterSelectionListener = listener;
    }



    /**
     * Called by the adapter with the current selection; keeps Clear's colour and clickability in
     * step with it.
     */
    @Override
    public void onLanguageSelected(ArrayList<Integer> indexesOfLanguages) {
        updateClearSelectionUI(indexesOfLanguages);
    }
}
