/*
 * Shows a photo grid in a RecyclerView from a list holding URL strings or ProfilePhoto objects,
 * loading each into a SoulImageView with a generic placeholder. Only ProfilePhoto rows get a click
 * listener, which passes the photo to the subclass through onPhotoClick.
 */
package com.pelrovex.soulbook.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.profile.model.ProfilePhoto;
import com.pelrovex.soulbook.util.SoulImageView;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.List;

public abstract class ImagePhotoAdapter<T> extends RecyclerView.Adapter<ImagePhotoAdapter.ViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list, which the adapter only
     * reads.
     */
    private List<T> items = new ArrayList<>();

    public ImagePhotoAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull final ImagePhotoAdapter.ViewHolder holder,
                                 final int position) {
        bindItem(items.get(position), holder);
    }

    @NonNull
    @Override
    public ImagePhotoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layoutgriditemphoto, null);
        view.setTag(new ViewHolder(view));
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageSoulPhotos)
        SoulImageView imageSoulPhotos;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Chooses the case by exact runtime class, so a null item throws here. An item of any other
     * class leaves the row's image as the recycled view had it.
     */
    private void bindItem(T item, final ImagePhotoAdapter.ViewHolder holder) {
        if (item.getClass() == String.class) {
            holder.imageSoulPhotos.loadImage((String) item, R.drawable.placeholdergeneric);
        } else if (item.getClass() == ProfilePhoto.class) {
            final ProfilePhoto photo = (ProfilePhoto) item;
            holder.imageSoulPhotos.loadImage(photo.getUrl(), R.drawable.placeholdergeneric);
            holder.imageSoulPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onPhotoClick(photo);
                }
            });
        }
    }

    public abstract void onPhotoClick(Object photo);
}
