/*
 * Drives the outer feed list, where each row holds either a horizontal list of color swatches
 * (type 1) or of media items (type 2). Binding shows the matching inner RecyclerView, hides the
 * other, and gives it a freshly built inner adapter. Inner adapters report back through this
 * class, which forwards each event to its FeedAdapterListener. A removed media item is passed on
 * as its media id, an emptied media list triggers a feed refresh, and a color choice passes on the
 * selected flag and position.
 */
package com.pelrovex.soulbook.feedpost.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.feedpost.model.FeedModelType;
import com.pelrovex.soulbook.feedpost.model.MediaFeedModel;
import com.pelrovex.soulbook.feedpost.model.TextColor;

import in.dorvavio.mobile.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;

public class FeedPostAdapter extends RecyclerView.Adapter<FeedPostAdapter.FeedPostViewHolder>
        implements TextPostAdapter.TextPostAdapterListener, MediaPostAdapter.MediaPostAdapterListener {

    private Context context;
    private List<FeedModelType> feedItems;
    private FeedAdapterListener listener;
    /**
     * Color value given at construction; buildColorMap marks the swatch equal to it as checked.
     */
    private int selectedColor;

    /**
     * Index of the selected color in the deduplicated color list. buildColorMap writes it and
     * bindFeedItem reads it right after. If no swatch matches, it keeps whatever value it had
     * before.
     */
    private int selectedPosition;

    public FeedPostAdapter(Context context,
                           List<FeedModelType> feedModelTypes,
                           int colorSelected,
                           FeedAdapterListener listener) {
        this.context = context;
        this.feedItems = feedModelTypes;
        this.listener = listener;
        selectedColor = colorSelected;
    }

    /**
     * Drops repeated colors, keeping first-seen order, then maps each index to a TextColor with a
     * checked flag. Example: colors [5, 7, 5, 9] with selectedColor 7 give keys 0→5, 1→7
     * (checked), 2→9, and selectedPosition becomes 1.
     */
    private TreeMap<Integer, TextColor> buildColorMap(List<Integer> colorList) {
        ArrayList<Integer> rowColorsList = new ArrayList<>(new LinkedHashSet<>(colorList));
        TextColor textColor;
        TreeMap<Integer, TextColor> mTextColorList = new TreeMap<>();
        // An empty color list yields an empty map; TreeMap keys stay in index order.
        if (rowColorsList.size() > 0) {
            for (int i = 0; i < rowColorsList.size(); i++) {
                textColor = new TextColor();
                if (selectedColor == rowColorsList.get(i)) {
                    selectedPosition = i;
                    textColor.setChecked(true);
                } else {
                    textColor.setChecked(false);
                }
                textColor.setColor(rowColorsList.get(i));
                mTextColorList.put(i, textColor);
            }
        }
        return mTextColorList;
    }

    @Override
    public void onMediaRemoved(String mediaId) {
        // A media removal reaches the outer listener through onTextPostClicked, carrying the media
        // id.
        if (listener != null)
            listener.onTextPostClicked(mediaId);
    }

    @Override
    public void onMediaListEmpty() {
        if(listener != null)
            listener.onFeedRefresh();
    }

    @Override
    public void onColorSelected(boolean isSelected, int pos) {
        if (listener != null) {
            listener.onItemStateChanged(isSelected, pos);
        }
    }

    public interface FeedAdapterListener {
        void onFeedRefresh();

        void onTextPostClicked(String mediaId);

        void onItemStateChanged(boolean isFavorite, int pos);
    }

    MediaPostAdapter mediaAdapter;

    TextPostAdapter textAdapter;

    @Override
    public int getItemCount() {
        return feedItems == null ? 0 : feedItems.size();
    }


    @Override
    public int getItemViewType(int position) {
        // The row's view type is its feed type, so the switch in bindFeedItem on
        // holder.getItemViewType() sees the same value.
        return feedItems.get(position).getmFeedType();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void bindFeedItem(FeedPostViewHolder holder, int position) {
        // feed type 2 is media, anything else is text
        if (feedItems.get(position).getmFeedType() == 2) {
            holder.mInnerRV.setVisibility(View.GONE);
            holder.mImageRV.setVisibility(View.VISIBLE);
        } else {
            holder.mInnerRV.setVisibility(View.VISIBLE);
            holder.mImageRV.setVisibility(View.GONE);
        }
        FeedModelType feedItem = feedItems.get(position);
        holder.mInnerRV.setNestedScrollingEnabled(true);
        holder.mImageRV.setNestedScrollingEnabled(true);
        // A feed type other than 1 or 2 leaves the text list visible, because it is not 2, but
        // gives it no adapter here.
        switch (holder.getItemViewType()) {
            case 1:
                List<Integer> mColorMapList = feedItem.getmTextFeedModelList().getmColorList();
                TreeMap<Integer, TextColor> mTextColorsList = buildColorMap(mColorMapList);
                // Each bind builds a new inner adapter; the textAdapter and mediaAdapter fields
                // keep only the one built last.
                textAdapter = new TextPostAdapter(context, mTextColorsList, this);
                // Must follow buildColorMap, which is what updates selectedPosition for this row's
                // colors.
                textAdapter.setSelectedPosition(selectedPosition);
                holder.mInnerRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.mInnerRV.setAdapter(textAdapter);
                break;
            case 2:
                List<MediaFeedModel> mediaFeedModels = feedItem.getmMediaFeedModelList();
                mediaAdapter = new MediaPostAdapter(context, mediaFeedModels, this);
                holder.mImageRV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                holder.mImageRV.setAdapter(mediaAdapter);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(@NonNull FeedPostViewHolder holder, int position) {
        bindFeedItem(holder, position);
    }

    @NonNull
    @Override
    public FeedPostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_feed_recyclerview, parent, false);
        FeedPostViewHolder viewHolder = new FeedPostViewHolder(view);
        // The title is hidden once, when the row is created, and binding never shows it again.
        viewHolder.mTxtTitle.setVisibility(View.GONE);
        return viewHolder;
    }

    public static class FeedPostViewHolder extends BaseViewHolder {
        @BindView(R.id.inner_recyclerview)
        RecyclerView mInnerRV;
        @BindView(R.id.image_recyclerview)
        RecyclerView mImageRV;
        @BindView(R.id.mTxtTitle)
        AppCompatTextView mTxtTitle;

        public FeedPostViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind(Object object) {

        }
    }
}
