/*
 * Lists chat participants as rows with a name, an avatar and a selection radio button, and lets
 * the user filter them by name. setItems makes the full list and the displayed list the same
 * instance. filter stores the query in filterText and swaps displayedItems for a subset, and bind
 * reads filterText through highlightMatch to style each name. A tap on the row or on the radio
 * flips the item's select flag, then asks each non-null fragment to accept the change; a refusal
 * leaves the item unselected. filter does not notify the adapter, so the caller must trigger a
 * refresh before the new subset is drawn.
 */
package com.pelrovex.soulbook.chat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.chat.AddGroupNewParticipantsFragment;
import com.pelrovex.soulbook.chat.AddParticipantsFragment;
import com.pelrovex.soulbook.chat.model.AddParticipantData;
import com.pelrovex.soulbook.chat.utils.ImageUtils;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class AddParticipantsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list that getItemCount and onBindViewHolder read; it is either the same instance as
     * allItems or a new filtered list.
     */
    private ArrayList<AddParticipantData> displayedItems = new ArrayList<AddParticipantData>();

    /**
     * Either fragment may be null; the click handlers in bind check each one before calling it.
     */
    public AddParticipantsAdapter(Context context1, AddParticipantsFragment participantsFragment1, AddGroupNewParticipantsFragment groupFragment1) {
        this.context = context1;
        this.participantsFragment = participantsFragment1;
        this.groupFragment = groupFragment1;
    }

    /**
     * Null until filter is first called; highlightMatch treats null and empty the same, as no
     * highlighting.
     */
    private String filterText = null;
    /**
     * The unfiltered source list that filter scans; setItems replaces it.
     */
    private ArrayList<AddParticipantData> allItems = new ArrayList<AddParticipantData>();
    private AddParticipantsFragment participantsFragment;
    private Context context;
    private AddGroupNewParticipantsFragment groupFragment;

    public class CallViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private View itemLayout;
        private RadioButton selectRadio;

        public CallViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.user_name);
            imageView = view.findViewById(R.id.participants_image);
            itemLayout = view.findViewById(R.id.viewLay);
            selectRadio = view.findViewById(R.id.rbSelect);
        }

        /**
         * Holders are recycled, so every call resets the text, visibility, image and radio state
         * and installs new listeners that capture the current data item.
         */
        public void bind(final AddParticipantData data) {
            String name = data.getName();
            highlightMatch(name, nameView);
            itemLayout.setVisibility(View.VISIBLE);
            try {
                if (!TextUtils.isEmpty(data.getProfilePictureUrl())) {
                    // The ObjectKey built from updatedAt is part of Glide's cache key, so a
                    // picture at the same URL is reloaded once updatedAt changes.
                    Glide.with(context).applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat")).load(data.getProfilePictureUrl())
                            .signature(new ObjectKey(data.getUpdatedAt())).thumbnail(0.5f).into(imageView);
                } else {
                    Glide.with(context).applyDefaultRequestOptions(ImageUtils.getPlaceholderOptions("chat")).load(R.drawable.ic_profile_placeholder).thumbnail(0.5f).into(imageView);
                }
            } catch (Exception e) {
                // A failed image load is only logged, so the radio state and click listeners below
                // are still bound.
                Logger.logException(e);
            }
            // Restores the checked state from the model, because a recycled radio keeps its
            // previous item's state.
            selectRadio.setChecked(data.isSelect());
            selectRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.isSelect()) {
                        selectRadio.setChecked(false);
                        data.setSelect(false);
                    } else {
                        selectRadio.setChecked(true);
                        data.setSelect(true);
                    }
                    // Undo the selection when a fragment rejects it
                    if (participantsFragment != null && !participantsFragment.onParticipantToggled(data)) {
                        selectRadio.setChecked(false);
                        data.setSelect(false);
                    }
                    // When both fragments are set, both are asked and a refusal from either one
                    // wins. Deselecting also calls the fragments, and a refusal there simply
                    // leaves the item unselected.
                    if (groupFragment != null && !groupFragment.toggleParticipant(data)) {
                        selectRadio.setChecked(false);
                        data.setSelect(false);
                    }
                }
            });
            // The whole row repeats the radio's toggle logic, so a tap anywhere on the item has
            // the same effect as a tap on the button.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.isSelect()) {
                        selectRadio.setChecked(false);
                        data.setSelect(false);
                    } else {
                        selectRadio.setChecked(true);
                        data.setSelect(true);
                    }
                    if (participantsFragment != null && !participantsFragment.onParticipantToggled(data)) {
                        selectRadio.setChecked(false);
                        data.setSelect(false);
                    }
                    if (groupFragment != null && !groupFragment.toggleParticipant(data)) {
                        selectRadio.setChecked(false);
                        data.setSelect(false);
                    }
                }
            });
        }
    }

    /**
     * text must not be null. Both sides are lowercased, so "an" matches "Daniel" and "ANNA". An
     * empty query restores the allItems instance itself rather than a copy.
     */
    public ArrayList<AddParticipantData> filter(CharSequence text) {
        filterText = text.toString();
        if (filterText.isEmpty()) {
            displayedItems = allItems;
        } else {
            ArrayList<AddParticipantData> filteredList = new ArrayList<AddParticipantData>();
            String filterString = filterText.toLowerCase();
            for (AddParticipantData item : allItems) {
                if (item.getName().toLowerCase().contains(filterString)) {
                    filteredList.add(item);
                }
            }
            displayedItems = filteredList;
        }
        return displayedItems;
    }

    /**
     * Both fields hold the passed list by reference, and filterText keeps its earlier value until
     * filter is called again.
     */
    public void setItems(ArrayList<AddParticipantData> arrayList) {
        displayedItems = arrayList;
        allItems = arrayList;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout and holder, so one view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.connects_list_item, parent, false);
        return new CallViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    /**
     * The matched part is drawn in #181818 and the text around it in #787878. For "Daniel" with
     * the filter "an", index is 1 and endIndex is 3, so "D" is grey, "an" is dark and "iel" is
     * grey.
     */
    public void highlightMatch(String text, TextView textView) {
        // Sets the base color that plain, unspanned text uses when no match is found.
        textView.setTextColor(Color.parseColor("#181818"));
        if (!TextUtils.isEmpty(filterText)) {
            String lowerText = text.toLowerCase();
            int index = lowerText.indexOf(filterText.toLowerCase());

            int endIndex = index + filterText.length();
            if (index != -1) {
                Spannable spanText = new SpannableString(text);
                ColorStateList color = new ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor("#181818")});
                spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, color, null), index, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The grey spans are skipped when the match covers the whole name, for example
                // when the filter is "daniel".
                if (index > 0 || endIndex < text.length()){
                    if (index > 0) {
                        ColorStateList normalColor = new ColorStateList(new int[][] {new int[] {}},
                                new int[] {Color.parseColor("#787878")});
                        spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, normalColor, null), 0, index,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (endIndex < text.length()) {
                        ColorStateList normalColor = new ColorStateList(new int[][] {new int[] {}},
                                new int[] {Color.parseColor("#787878")});
                        spanText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, -1, normalColor, null), endIndex, text.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                textView.setText(spanText);
            } else {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getItemViewType();
        // Reads from the displayed list, so positions refer to the filtered subset.
        AddParticipantData data = displayedItems.get(position);

        CallViewHolder viewHolder = (CallViewHolder) holder;
        viewHolder.bind(data);
    }

}
