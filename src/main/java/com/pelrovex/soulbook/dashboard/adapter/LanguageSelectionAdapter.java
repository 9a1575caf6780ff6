/*
 * Binds a list of language names to radio-button rows and keeps a single row checked. A parallel
 * id array from resources maps each row position to a numeric language id. The constructor turns
 * the incoming initial id into the row to check. A tap on a row or on its radio button moves the
 * check, rebinds the old and new rows, and passes the tapped row's id to the
 * LanguageSelectionListener.
 */
package com.pelrovex.soulbook.dashboard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dorvavio.mobile.R;

import java.util.Arrays;
import java.util.List;

public class LanguageSelectionAdapter extends RecyclerView.Adapter<LanguageSelectionAdapter.LanguageSelectionViewHolder> {

    private LanguageSelectionListener listener;
    /**
     * This list is indexed in step with languageIds, since selectLanguage reads the id at the same
     * position. The id array therefore needs at least as many entries as there are names.
     */
    private List<String> languageNames;
    private List<String> languageIds;
    /**
     * These hold row positions, not ids, and -1 means no row. previousPosition is kept so the row
     * that loses the check can be redrawn.
     */
    private int previousPosition = -1;
    private int selectedPosition = -1;
    private Context context;
    private int selectedLanguageId;

    public LanguageSelectionAdapter(Context context, int initialSelectedLanguageIndex, LanguageSelectionListener listener, List<String> languageNames) {
        this.listener = listener;
        this.languageNames = languageNames;
        this.context = context;
        // The argument is matched against the values in the id array, not used as a position. If
        // the id array were 5, 7, 9 and the argument 7, selectedPosition would become 1. With no
        // match, or with -1, no row starts checked. Each entry must parse as an integer, or
        // Integer.valueOf throws.
        selectedLanguageId = initialSelectedLanguageIndex;
        languageIds = Arrays.asList(context.getResources().getStringArray(R.array.supporting_languages_id));
        if(initialSelectedLanguageIndex > -1) {
            for(int i = 0; i < languageIds.size(); i++) {
                int languageId = Integer.valueOf(languageIds.get(i));
                if (languageId == initialSelectedLanguageIndex) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public LanguageSelectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_language_item, parent, false);
        return new LanguageSelectionViewHolder(view);
    }

    /**
     * Take the example ids above with row 1 checked, and a tap on row 2. previousPosition becomes
     * 1 and selectedPosition becomes 2, both rows are redrawn so one radio stays checked, and the
     * listener receives 9.
     */
    private void selectLanguage(int position) {
        if (selectedPosition >= 0) {
            previousPosition = selectedPosition;
        }
        if (position >= 0 ) {
            selectedPosition = position;
        }
        selectedLanguageId = Integer.valueOf(languageIds.get(position));
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
        if (listener != null) {
            listener.onLanguageSelected(selectedLanguageId);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageSelectionViewHolder holder, int position) {
        // Rows beyond the names list, or with an empty name, get no text, check state or click
        // handlers set in this bind.
        if (languageNames.size() > position) {
            if(!TextUtils.isEmpty(languageNames.get(position))) {
                LanguageSelectionViewHolder.getTitleView(holder).setText(languageNames.get(position));
                // The divider is hidden only under the last row.
                if (position == (languageNames.size() - 1)) {
                    LanguageSelectionViewHolder.getDivider(holder).setVisibility(View.GONE);
                } else {
                    LanguageSelectionViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
                }
                if (position == selectedPosition) {
                    LanguageSelectionViewHolder.getRadioButton(holder).setChecked(true);
                } else {
                    LanguageSelectionViewHolder.getRadioButton(holder).setChecked(false);
                }
                // Both handlers capture the position used in this bind. The notifyItemChanged
                // calls in selectLanguage rebind the affected rows with fresh handlers.
                LanguageSelectionViewHolder.getRadioButton(holder).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectLanguage(position);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectLanguage(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null names list yields zero rows.
        return languageNames != null ? languageNames.size() : 0;
    }

    public class LanguageSelectionViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private View dividerView;
        private RadioButton radioButton;

        public LanguageSelectionViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvLanguage);
            dividerView = itemView.findViewById(R.id.divider);
            radioButton = itemView.findViewById(R.id.rbLang);
        }

        /**
         * These accessors give the adapter direct access to the holder's private views.
         */
        private static TextView getTitleView(LanguageSelectionViewHolder holder) {
            return holder.titleView;
        }

        private static RadioButton getRadioButton(LanguageSelectionViewHolder holder) {
            return holder.radioButton;
        }

        private static View getDivider(LanguageSelectionViewHolder holder) {
            return holder.dividerView;
        }
    }

    public interface LanguageSelectionListener {
        void onLanguageSelected(int index);
    }
}
