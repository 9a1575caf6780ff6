/*
 * Shows the color swatches for text posts and tracks one selected position. Each row reads its
 * color from the map under the row's own position, so the keys must run from 0 to size minus one;
 * a missing key gives null and the bind fails. A click unchecks the color at the old selected
 * position and checks the clicked one. It then stores the new position, redraws both rows and
 * tells the listener the color, flagging position 0 as the default color.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.feedpost.model.TextColor;
import com.pelrovex.soulbook.util.TextFeedUtils;

import in.dorvavio.mobile.R;

import java.util.TreeMap;

/**
 * This class is used to show the Text Colors for the Text Posts
 */
public class TextPostAdapter extends RecyclerView.Adapter<TextPostAdapter.TextItemViewHolder> {
    // for storing colors and its position
    private TreeMap<Integer, TextColor> colors = new TreeMap<>();
    /**
     * Used to inflate rows and passed on when a selected swatch is drawn.
     */
    private Context context;

    /**
     * Starts at 0, matching the first swatch; -1 means nothing is selected, so the next click has
     * nothing to uncheck.
     */
    private int selectedPosition = 0;
    /**
     * When null, clicks change nothing, not even the selection.
     */
    private TextPostAdapterListener listener = null;

    public interface TextPostAdapterListener {

        /**
         * Triggers interface to show the items
         *
         * @param isDefaultColor is default color
         * @param bgColor        selected color
         */
        void onColorSelected(boolean isDefaultColor, int bgColor);
    }


    /**
     * Init the constructor to get the colors and listener
     *
     * @param colors   color array
     * @param listener listener instance
     */
    public TextPostAdapter(Context context, TreeMap<Integer, TextColor> colors, TextPostAdapterListener listener) {
        this.colors = colors;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Contains the Main Content View Holder details
     */
    public static class TextItemViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_color_bg)
        AppCompatImageView mIvBackground;

        @BindView(R.id.layout_row)
        LinearLayout mLayoutBackground;

        public TextItemViewHolder(View itemView, TreeMap<Integer, TextColor> colors) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        // Items are bound by the adapter
        @Override
        protected void onBind(Object item) {
        }
    }

    @Override
    public int getItemCount() {
        return (colors == null) ? 0 : colors.size();
    }

    /**
     * Used to initialize the function
     *
     * @param viewHolder main content view holder
     * @param position   row position
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void bindItem(final TextItemViewHolder viewHolder, final int position) {
        // The checked flag in the map decides which of the two background styles a swatch gets, so
        // redrawing a row is enough to show a selection change.
        if (colors.get(position).isChecked()) {
            TextFeedUtils.setSelectedBackground(context, viewHolder.mIvBackground, colors.get(position).getColor(), viewHolder, position);
        } else {
            TextFeedUtils.setBackground(viewHolder.mIvBackground, colors.get(position).getColor(), position);
        }

        // The tag carries the row position into the shared click handler.
        viewHolder.mIvBackground.setTag(position);
        viewHolder.mIvBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() != null) {
                    int selectedPosition = (int) view.getTag();
                    if (listener != null) {
                        // Example: with 0 selected, a click on 3 unchecks color 0 and redraws row
                        // 0. It then checks color 3, stores 3 and redraws row 3, and the listener
                        // receives false with color 3.
                        if (TextPostAdapter.this.selectedPosition != -1) {
                            TextColor previousColor = colors.get(TextPostAdapter.this.selectedPosition);
                            previousColor.setChecked(false);
                            // The changed entry is stored again under the same key.
                            colors.put(TextPostAdapter.this.selectedPosition, previousColor);
                            notifyItemChanged(TextPostAdapter.this.selectedPosition);
                        }

                        TextColor selectedColor = colors.get(selectedPosition);
                        selectedColor.setChecked(true);
                        colors.put(selectedPosition, selectedColor);
                        TextPostAdapter.this.selectedPosition = selectedPosition;
                        notifyItemChanged(selectedPosition);

                        // The color sent is read at the bound position, which the tag also holds.
                        if (selectedPosition == 0) {
                            listener.onColorSelected(true, colors.get(position).getColor());
                        } else {
                            listener.onColorSelected(false, colors.get(position).getColor());
                        }
                    }
                }

            }
        });
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onBindViewHolder(@NonNull TextItemViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @NonNull
    @Override
    public TextItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.layout_color_list_item, parent, false);
        return new TextItemViewHolder(view, colors);
    }

    /**
     * Set the current selected position
     *
     * @param selectedPosition row position
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only the field changes; no rows are redrawn and no checked flags are updated, so the
        // caller must keep this in step with the map.
        this.selectedPosition = selectedPosition;
    }
}
