/*
 * Binds a list of categories to rows, each with a name and a follow check box, and turns every
 * tick or clear into a call to the subclass. The list is held by reference, not copied. Each
 * category's selected flag carries the box's state, so the state survives rows being recycled.
 */
package com.pelrovex.soulbook.pages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrovex.soulbook.categories.model.Categories;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

/**
 * Lists the page categories with a follow box each; ticking or clearing it marks the category and
 * hands it to onFollow or onUnfollow.
 */
public abstract class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {

    private final ArrayList<Categories> categories;

    public CategoryListAdapter(ArrayList<Categories> categories) {
        this.categories = categories;
    }

    /**
     * The subclass decides what following means. Both hooks run on the main thread from the box's
     * listener, after the flag is already updated.
     */
    public abstract void onFollow(Categories category);

    public abstract void onUnfollow(Categories category);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_page_like_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Categories category = categories.get(position);
        holder.name.setText(category.getName());
        // The old listener is cleared first, because otherwise setChecked on a recycled row would
        // fire the previous binding's listener and follow or unfollow the wrong category.
        holder.follow.setOnCheckedChangeListener(null);
        holder.follow.setChecked(category.isSelected());
        holder.follow.setOnCheckedChangeListener((button, checked) -> {
            // The flag is set before the callback, so onFollow and onUnfollow already see the new
            // state, and rebinding the row shows it.
            category.setSelected(checked);
            if (checked) {
                onFollow(category);
            } else {
                onUnfollow(category);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final CheckBox follow;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_user_name);
            follow = view.findViewById(R.id.radio_select);
        }
    }
}
