/*
 * Shows a list of languages as rows with radio buttons and keeps a list of selected numeric
 * language IDs that toggle on tap. languages and languageIds are parallel lists: a row shows
 * languages[i] and its selection uses languageIds[i] parsed as an Integer. Each toggle edits
 * selectedLanguages, restyles only that row, and hands the same list instance to
 * LanguageSelectionListener. clearSelection empties it and rebinds all rows.
 */
package com.selrario.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selrario.app.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageFilterAdapter extends RecyclerView.Adapter<LanguageFilterAdapter.LanguageFilterViewHolder> {
    /**
     * Selected language IDs; getSelectedLanguages and the listener receive this same instance
     * rather than a copy.
     */
    private ArrayList<Integer> selectedLanguages;
    private List<String> languages, languageIds;
    private Context mContext;
    private LanguageSelectionListener languageSelectionListener;

    public LanguageFilterAdapter(ArrayList<Integer> selectedLangs, List<String> languages, List<String> languageIds, Context mContext, LanguageSelectionListener languageSelectionListener) {
        this.selectedLanguages = selectedLangs;
        this.languages = languages;
        this.mContext = mContext;
        this.languageIds = languageIds;
        this.languageSelectionListener = languageSelectionListener;
    }

    /**
     * Toggles langId: it is added if absent and removed if present. Because langId is an Integer,
     * remove(Object) is chosen over remove(int index), so the value is removed, not the element at
     * that index.
     */
    private void updateSelectedLangs(Integer langId, LanguageFilterViewHolder holder) {
        if (selectedLanguages == null) {
            selectedLanguages = new ArrayList<>();
        }

        if (!selectedLanguages.contains(langId)) {
            selectedLanguages.add(langId);
        } else {
            selectedLanguages.remove(langId);
        }

        updateSelectionUI(langId, holder);

        if (languageSelectionListener != null) {
            languageSelectionListener.onLanguageSelected(selectedLanguages);
        }
    }

    @NonNull
    @Override
    public LanguageFilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_filter_item, parent, false);
        return new LanguageFilterViewHolder(view);
    }

    /**
     * Empty language names are skipped, so such a row keeps whatever a recycled holder showed
     * before.
     */
    @Override
    public void onBindViewHolder(@NonNull LanguageFilterViewHolder holder, int position) {

        if (languages.size() > position && !TextUtils.isEmpty(languages.get(position))) {

            String language = languages.get(position);
            holder.tvLanguage.setText(language);
            updateSelectionUI(Integer.valueOf(languageIds.get(position)), holder);
            // The divider is hidden only under the last row.
            if (position == languages.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            // The row and its radio button both toggle the same ID; position is the one captured
            // at bind time.
            holder.rbLang.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer langId = Integer.valueOf(languageIds.get(position));
                    updateSelectedLangs(langId, holder);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer langId = Integer.valueOf(languageIds.get(position));
                    updateSelectedLangs(langId, holder);

                }
            });

        }
    }

    /**
     * Selected rows use the primary text color, the semibold font and a checked button; unselected
     * rows use the time color, the medium font and an unchecked button. The font is loaded from
     * assets on every call.
     */
    private void updateSelectionUI(int langId, LanguageFilterViewHolder holder) {
        if (selectedLanguages.contains(langId)) {

            holder.tvLanguage.setTextColor(mContext.getColor(R.color.primary_text));
            Typeface lato_font = Typeface.createFromAsset(mContext.getAssets(), "font/lato_semibold.ttf");
            holder.tvLanguage.setTypeface(lato_font);
            holder.rbLang.setChecked(true);
        } else {
            holder.tvLanguage.setTextColor(mContext.getColor(R.color.time));
            Typeface lato_font = Typeface.createFromAsset(mContext.getAssets(), "font/lato_medium.ttf");
            holder.tvLanguage.setTypeface(lato_font);
            holder.rbLang.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        if (languages != null) {
            return languages.size();
        }
        return 0;
    }

    public ArrayList<Integer> getSelectedLanguages() {
        return selectedLanguages;
    }

    /**
     * Empties the shared selection list in place, so earlier references see it empty, then rebinds
     * every row to clear the checks. The listener is not notified.
     */
    public void clearSelection() {
        selectedLanguages.clear();
        notifyDataSetChanged();
    }

    public class LanguageFilterViewHolder extends RecyclerView.ViewHolder {
        private RadioButton rbLang;
        private TextView tvLanguage;
        private View divider;

        public LanguageFilterViewHolder(View itemView) {
            super(itemView);

            rbLang = itemView.findViewById(R.id.rbLang);
            tvLanguage = itemView.findViewById(R.id.tvLanguage);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * Receives the live selection list after every toggle.
     */
    public interface LanguageSelectionListener {
        void onLanguageSelected(ArrayList<Integer> languageIds);
    }
}
