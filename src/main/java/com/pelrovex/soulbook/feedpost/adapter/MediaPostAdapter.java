/*
 * The adapter binds the caller's own list directly, so every removal here also changes the list
 * the caller holds. Each row loads its picture with Glide. The close button removes the item,
 * updates the view, calls onMediaRemoved and, if nothing is left, onMediaListEmpty.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrovex.soulbook.feedpost.model.MediaFeedModel;

import in.dorvavio.mobile.R;

import java.util.List;

/**
 * The composer's strip of picked media: each picture with a close button that drops it and tells
 * the listener its id, and again once the strip is empty.
 */
public class MediaPostAdapter extends RecyclerView.Adapter<MediaPostAdapter.ViewHolder> {

    public interface MediaPostAdapterListener {
        void onMediaRemoved(String id);

        void onMediaListEmpty();
    }

    private final Context context;
    private final List<MediaFeedModel> mediaList;
    private final MediaPostAdapterListener listener;

    public MediaPostAdapter(Context context, List<MediaFeedModel> mediaList, MediaPostAdapterListener listener) {
        this.context = context;
        this.mediaList = mediaList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.feed_post_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MediaFeedModel media = mediaList.get(position);
        Glide.with(context).load(media.getmImageURI()).into(holder.image);
        holder.close.setOnClickListener(v -> {
            // The position is read at click time because earlier removals shift rows after
            // binding. NO_POSITION means the row is already on its way out.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            // The list shrinks before notifyItemRemoved, so getItemCount already matches when the
            // view updates.
            MediaFeedModel removed = mediaList.remove(at);
            notifyItemRemoved(at);
            listener.onMediaRemoved(removed.getmID());
            // Removing the last of three items calls onMediaRemoved and then onMediaListEmpty.
            if (mediaList.isEmpty()) {
                listener.onMediaListEmpty();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View close;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_stories);
            close = view.findViewById(R.id.iv_close);
        }
    }
}
