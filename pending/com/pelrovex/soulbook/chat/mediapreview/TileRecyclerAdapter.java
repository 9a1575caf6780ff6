/*
 * Binds a list of preview media items to tile views. Each tile loads its file's image with Glide,
 * and one tile at a time is marked by a highlight view. Tiles of one media type also show a
 * duration label. The adapter owns the selection index: setItems replaces the list and redraws
 * every tile, while updateSelection moves the highlight by redrawing only the old and new
 * positions. A tap reports its position to the listener and, when the context is a
 * ChatMediaPreviewActivity, also asks that activity to highlight the tile.
 */
package com.pelrovex.soulbook.chat.mediapreview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.dorvavio.model.PreviewMedia;
import com.pelrovex.soulbook.chat.ChatMediaPreviewActivity;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;

public class TileRecyclerAdapter extends RecyclerView.Adapter<TileRecyclerAdapter.TileRecyclerViewHolder> {

    /**
     * Index of the highlighted tile; it starts at 0, so the first tile is highlighted before any
     * selection is made.
     */
    private int selectedPosition = 0;
    /**
     * Held by reference and null until setItems is called; getItemCount reports 0 while it is
     * null, so no binding happens before then.
     */
    private ArrayList<PreviewMedia> items;
    private Context context;
    private TileSelectionListener listener;

    public TileRecyclerAdapter(Context context, TileSelectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setItems(ArrayList<PreviewMedia> items) {
        this.items = items;
        // Rebinding every visible tile also reapplies the highlight from selectedPosition.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull TileRecyclerViewHolder holder, int position) {
        // If the position is past the end of the list, binding is skipped and the holder's views
        // stay as they were.
        if(items.size() > position) {
            PreviewMedia mediaModel = items.get(position);

            if (listener != null) {
                // The click handler is attached only when a listener was given, and it uses the
                // position passed to this bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onTileSelected(position);

                        if (context instanceof ChatMediaPreviewActivity) {
                            ((ChatMediaPreviewActivity) context).highlightTile(position);
                        }
                    }
                });
            }

            // For a null item or an empty path nothing is loaded, so the image view keeps whatever
            // it last showed.
            if (mediaModel != null && !TextUtils.isEmpty(mediaModel.getFilePath())) {
                try {
                    // The options cache both the source and the decoded image on disk, crop the
                    // image to fill the tile, and show the generic placeholder while loading.
                    RequestOptions requestOptions = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .placeholder(R.drawable.placeholdergeneric);
                    Glide.with(context).applyDefaultRequestOptions(requestOptions)
                            .load(mediaModel.getFilePath())
                            .into(holder.imageView);
                } catch (Exception e) {
                    // A failed load is only logged, and binding continues, so the highlight and
                    // the duration are still set.
                    Logger.logException(e);
                }
            }

            // Both branches are needed because holders are reused; without the GONE branch, a
            // recycled tile could keep an earlier highlight.
            if (position == selectedPosition) {
                holder.highlighter.setVisibility(View.VISIBLE);
            } else {
                holder.highlighter.setVisibility(View.GONE);
            }

            // video tiles show their duration
            if (mediaModel != null && mediaModel.getMediaType() == 2) {
                holder.videoInfo.setVisibility(View.VISIBLE);
                // The duration text is worked out from the file path each time such a tile is
                // bound.
                holder.duration.setText(FileUtils.getFormattedDuration(mediaModel.getFilePath()));
            } else {
                // Hidden for every other item so that a reused holder does not keep a duration
                // badge.
                holder.videoInfo.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        if(items != null) {
            return items.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public TileRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so the tile's layout params are applied.
        View v = LayoutInflater.from(context).inflate(R.layout.tile_item, parent, false);
        return new TileRecyclerViewHolder(v);
    }

    public void setSelectedPosition(int selectedPosition){
        // Stores the index without notifying, so the caller must refresh the tiles itself;
        // updateSelection does both steps.
        this.selectedPosition = selectedPosition;
    }

    public interface TileSelectionListener {
        void onTileSelected(int position);
    }

    public void updateSelection(int position) {
        // Example: moving from 2 to 5 stores 5, then rebinds tile 2 without the highlight and tile
        // 5 with it; choosing the current position notifies that one tile twice.
        int prevSelectedPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(prevSelectedPosition);
        notifyItemChanged(selectedPosition);
    }

    public class TileRecyclerViewHolder extends RecyclerView.ViewHolder {

        private SoulImageView imageView;
        private View highlighter;
        private RelativeLayout videoInfo;
        private TextView duration;

        /**
         * Looks up the four child views once per inflated tile so binding does not search the view
         * tree again.
         */
        public TileRecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivTile);
            highlighter = itemView.findViewById(R.id.ViewHighlighter);
            videoInfo = itemView.findViewById(R.id.rlVideoInfo);
            duration = itemView.findViewById(R.id.tvDuration);
        }
    }
}
