package com.pelrovex.soulbook.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evrilor.chatsdk.messaging.database.model.DorvavioLibImageModel;

import in.dorvavio.mobile.R;

import java.util.List;

/**
 * Shows one thumbnail per DorvavioLibImageModel and reports taps by adapter position.
 */
public class ElementsListAdapter extends RecyclerView.Adapter<ElementsListAdapter.ViewHolder> {

    private List<DorvavioLibImageModel> elements;
    private LayoutInflater inflater;
    private Context context;
    private ItemClickListener itemClickListener;


    // data is passed into the constructor
    public ElementsListAdapter(Context context, List<DorvavioLibImageModel> elements) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, so changes to it made by the caller only appear after a
        // notify call.
        this.elements = elements;
    }

    // inflates the cell layout from xml when needed
    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.background_list_item, parent, false);
        return new ViewHolder(view);
    }

    // loads the thumbnail into the ImageView of each cell
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DorvavioLibImageModel model = elements.get(position);


        // The blurred drawable is shown while loading and again if loading fails; HIGH priority
        // loads visible cells ahead of lower-priority requests.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.blurred_image)
                        .error(R.drawable.blurred_image)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                )
                .load(model.getThumbnail())
                .thumbnail(0.5f)
                .into(holder.backgroundImage);

    }

    // total number of cells
    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here.
        return elements.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView backgroundImage;

        ViewHolder(View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(R.id.bg_img);
            // The holder itself acts as the click listener, so one listener object is reused each
            // time the cell is recycled.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position can be RecyclerView.NO_POSITION (-1) while the item is being removed or
            // changed, so listeners should check it before indexing the list.
            if (itemClickListener != null) itemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // notified when an item is clicked
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    // allows clicks events to be caught
    public void setItemClickListener(ItemClickListener itemClickListener) {
        // Passing null turns click reporting off, because onClick checks for null.
        this.itemClickListener = itemClickListener;
    }
}
