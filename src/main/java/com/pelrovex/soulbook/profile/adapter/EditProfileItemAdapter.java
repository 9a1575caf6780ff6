/*
 * Shows an editable list as RecyclerView rows, each with a text field, a check box and a delete
 * icon. Text edits, check changes and delete taps go back to a subclass through three abstract
 * callbacks. Only items whose class is exactly WorkPlaceEducation get their hint, text, length
 * limit and check state filled in. The adapter reads the caller's list by position and never
 * changes it, so removing or updating entries is left to the subclass.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.profile.model.WorkPlaceEducation;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public abstract class EditProfileItemAdapter<T> extends RecyclerView.Adapter<EditProfileItemAdapter<T>.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's own list, which is then read
     * directly on every bind.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Character limit put on each WorkPlaceEducation row's text field through a LengthFilter.
     */
    private int maxLength;

    public EditProfileItemAdapter(List<T> items, int maxlenght) {
        this.items = items;
        this.maxLength = maxlenght;
    }


    /**
     * Uses an exact class match, so a subclass of WorkPlaceEducation is not bound here. A null
     * hint becomes "Please Enter" and a null place becomes empty text. An entry with empty text
     * also takes focus, so a blank row gets the cursor.
     */
    private void bindWorkPlaceEducation(T item, ViewHolder holder) {
        if (item.getClass() == WorkPlaceEducation.class) {
            WorkPlaceEducation education = (WorkPlaceEducation) item;
            holder.editItemText.setHint(education.getHint() != null ? education.getHint() : "Please Enter");
            holder.editItemText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            holder.editItemText.setText(education.getWhere() != null ? education.getWhere() : "");
            holder.radioButtonSelected.setChecked(education.isActive());
            if (TextUtils.isEmpty(education.getWhere())) {
                holder.editItemText.requestFocus();
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Uses the position as the id, so an item's id changes whenever rows before it are inserted or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder,
                                 final int position) {
        bindWorkPlaceEducation(items.get(position), holder);
        holder.radioButtonSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener reads the box state after the click has toggled it; position is
                // the live adapter position, so it stays right after rows move.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onSelectionChanged(holder.radioButtonSelected.isChecked(), current);
                }

            }
        });
        // getAdapterPosition is NO_POSITION while the row is being removed or not yet laid out,
        // and the tap is then ignored.
        holder.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    onItemDeleted(current);
                }
            }
        });
        // This icon is hidden on every bind, although its click listener is still set further
        // down.
        holder.imagesetTextValue.setVisibility(View.GONE);
        // The watcher from the previous bind is removed before a new one is added, so a recycled
        // row reports each edit once.
        if (holder.textWatcher != null) {
            holder.editItemText.removeTextChangedListener(holder.textWatcher);
        }
        // Sends the whole current text after every change, with the holder's live position, so the
        // subclass sees each keystroke.
        holder.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onTextEdited(holder.getAdapterPosition(), s.toString());

            }
        };
        holder.editItemText.addTextChangedListener(holder.textWatcher);
        // Sends the field's text with the position passed to this bind call.
        holder.imagesetTextValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTextEdited(position, holder.editItemText.getText().toString());
            }
        });


    }

    @NonNull
    @Override
    public EditProfileItemAdapter<T>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layoutselectioneditprofilelist, null);
        view.setTag(new EditProfileItemAdapter.ViewHolder(view));
        return new ViewHolder(view);

    }

    /**
     * An inner class, so each holder keeps a reference to its adapter. ButterKnife fills the four
     * view fields in the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.editItemText)
        EditText editItemText;
        @BindView(R.id.radioButtonSelected)
        CheckBox radioButtonSelected;
        @BindView(R.id.imageDelete)
        AppCompatImageView imageDelete;
        @BindView(R.id.imagesetTextValue)
        AppCompatImageView imagesetTextValue;
        /**
         * Holds the watcher added in the last bind, so that the next bind of this recycled row can
         * remove it.
         */
        TextWatcher textWatcher;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * isChecked is the box state after the tap has toggled it.
     */
    public abstract void onSelectionChanged(boolean isChecked, int position);

    public abstract void onTextEdited(int position, String text);

    /**
     * Reports only the position. The row stays until the subclass changes the list and notifies
     * the adapter.
     */
    public abstract void onItemDeleted(int position);

}
