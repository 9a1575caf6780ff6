/*
 * RecyclerView adapter that shows one row per media item, each with a thumbnail, a play badge and
 * a close button. bindMedia chooses the thumbnail source by whether the path looks like a video
 * and whether it is an https URL, loading through Glide or ThumbnailUtils. The close button
 * removes the item from the list shared with the caller, and reports remote removals and an
 * emptied list through MediaAdapterListener.
 */
package com.pelrovex.soulbook.post.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.base.BaseViewHolder;
import com.pelrovex.soulbook.post.model.Media;
import com.pelrovex.soulbook.chat.utils.FileUtils;
import com.pelrovex.soulbook.util.Utils;

import in.dorvavio.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.MediaItemViewHolder> {
    /**
     * The constructor replaces this with the caller's list, so adapter and caller share and mutate
     * one list; a null list gives zero items.
     */
    List<Media> mediaList = new ArrayList<>();
    private Context context;
    private MediaAdapterListener listener;


    /**
     * Returns the live list, including any removals made through the close button.
     */
    public List<Media> getMediaList() {
        return mediaList;
    }

    public interface MediaAdapterListener {
        void onMediaRemoved(String id);

        void onMediaListEmpty();
    }

    public MediaAdapter(Context context, List<Media> mediaList, MediaAdapterListener listener) {
        this.mediaList = mediaList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mediaList == null ? 0 : mediaList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void bindMedia(MediaItemViewHolder hld, int position) {
        String filePath = String.valueOf(mediaList.get(position).getPath());

        // The placeholder shows while loading; CenterInside fits the image without cropping, then
        // RoundedCorners rounds it with a 16 pixel radius.
        RequestOptions options = new RequestOptions()
                .placeholder(this.context.getDrawable(R.drawable.ic_launcher_background))
                .transform(new CenterInside(), new RoundedCorners(16));
        // A path counts as video if it contains "video", "VID" or ".mp4", case sensitive, so
        // "VID_001.MP4" matches through "VID" but "clip.MP4" does not.
        if (mediaList.get(position).getPath().contains("video")||mediaList.get(position).getPath().contains("VID")||mediaList.get(position).getPath().contains(".mp4")) {
            if (filePath.contains("https://")) {
                try {
                    RequestOptions requestOptions = new RequestOptions();
                    // Glide decodes the frame at 1000 microseconds into the video as the
                    // thumbnail.
                    requestOptions.frame(1000);
                    requestOptions.transform(new CenterInside(), new RoundedCorners(16));

                    Glide.with(context)
                            .asBitmap()
                            .load(filePath)
                            .apply(requestOptions)
                            .into(hld.mIvStories);
                } catch (Throwable e) {
                    // Exceptions thrown while building the request are logged rather than failing
                    // the bind.
                    Logger.logException(e);
                }
            } else {

                // Local videos are thumbnailed from actualPath, not path, synchronously on the
                // binding thread, and the bitmap passes through Utils.processBitmap before
                // display.
                Bitmap bit = ThumbnailUtils.createVideoThumbnail(String.valueOf(mediaList.get(position).getActualPath()), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
                hld.mIvStories.setImageBitmap(Utils.processBitmap(bit));
            }
        } else {
            if (filePath.contains("https://")) {
                Glide.with(context).setDefaultRequestOptions(options).load(filePath).into(hld.mIvStories);
            } else {
                // The path is parsed as a URI and resolved to a file-system path; when that yields
                // null, filePath keeps the raw path string.
                String pstPath = FileUtils.getPathFromUri(context, Uri.parse(String.valueOf(mediaList.get(position).getPath())));
                if (pstPath != null) {
                    filePath = FileUtils.getPathFromUri(context, Uri.parse(String.valueOf(mediaList.get(position).getPath())));
                }
                File mFile = new File(filePath);

                // Only an existing regular file is loaded; anything else, such as an unresolved
                // URI, shows the launcher background drawable instead.
                if (mFile.isFile() && !TextUtils.isEmpty(mFile.getAbsolutePath())) {
                    Glide.with(context)
                            .setDefaultRequestOptions(options)
                            .load(mFile.getAbsolutePath())
                            .into(hld.mIvStories);
                    Logger.d("mFile -- > " + FileUtils.getFileType(mFile.getAbsolutePath()) + " video " + FileUtils.isVideoFile(mFile.getAbsolutePath()));
                } else {
                    Glide.with(context)
                            .setDefaultRequestOptions(options)
                            .load(context.getDrawable(R.drawable.ic_launcher_background))
                            .into(hld.mIvStories);

                }
            }
        }
        // Type 1 hides the play badge and type 2 shows it; any other value leaves the visibility
        // from the holder's previous binding.
        if (mediaList.get(position).getMediaType() == 1) {

            hld.mIvPlay.setVisibility(View.GONE);
        } else if (mediaList.get(position).getMediaType() == 2) {

            hld.mIvPlay.setVisibility(View.VISIBLE);
        }

        // The handler captures this bind's position; notifyDataSetChanged rebinds every row, so
        // the handlers get current positions after each removal.
        hld.mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only remote items, those with https paths, are reported by id, so removing a
                // local item changes the list without telling the listener.
                if (mediaList.get(position).getPath().toString().contains("https://") && listener != null) {
                    listener.onMediaRemoved(mediaList.get(position).getmId());
                }
                mediaList.remove(position);
                notifyDataSetChanged();
                if (mediaList.size() == 0) {
                    if (listener != null) {
                        listener.onMediaListEmpty();
                    }
                }
            }
        });
    }

    /**
     * The API annotation is carried over from bindMedia, which this calls directly.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(@NonNull MediaItemViewHolder holder, int position) {
        bindMedia(holder, position);

    }

    @NonNull
    @Override
    public MediaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated without attaching to the parent, because RecyclerView attaches them
        // itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.feed_post_row, parent, false);
        return new MediaItemViewHolder(view, mediaList);
    }

    /**
     * Holds the three image views filled by ButterKnife and a reference to the adapter's list;
     * onBind is empty because binding happens in bindMedia.
     */
    public static class MediaItemViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_stories)
        AppCompatImageView mIvStories;
        @BindView(R.id.iv_close)
        AppCompatImageView mIvClose;
        @BindView(R.id.iv_play)
        AppCompatImageView mIvPlay;

        public MediaItemViewHolder(View itemView, List<Media> mediaList) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            this.mediaList = mediaList;
        }

        @Override
        protected void onBind(Object item) {

        }

        List<Media> mediaList;
    }
}
