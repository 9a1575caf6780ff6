/*
 * Shows one chat message's media on a pager page. newInstance stores the message as JSON in the
 * arguments. onCreate rebuilds the message, looks up its local file, and sets mediaPath and
 * mediaType. onCreateView then inflates the layout and renders from those two fields. Images load
 * into a zoomable view through Glide, videos get a thumbnail sized to the screen width, videos
 * marked as GIF play in the media view, and with no usable local file only the message thumbnail
 * is shown. Playback pauses on pause or when the page's menu is hidden, and GIFs resume on resume.
 */
package com.pelrovex.soulbook.chat.mediapreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorvavio.Utils.Logger;
import com.google.gson.Gson;
import com.evrilor.chatsdk.messaging.database.model.MessageModel;
import com.evrilor.chatsdk.messaging.roomdb.MessageEntity;
import com.pelrovex.soulbook.chat.utils.ChatFileUtils;
import com.pelrovex.soulbook.chat.utils.CustomImageZoom;
import com.pelrovex.soulbook.util.SoulImageVideoView;

import in.dorvavio.mobile.R;

import java.io.File;

import org.json.JSONObject;

public class ChatMediaFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate for the JSON form of the message.
     */
    private static String mediaDataKey = "MEDIA_DATA";
    private MessageEntity messageEntity;
    private SoulImageVideoView mediaView;
    private CustomImageZoom zoomView;
    /**
     * Absolute path of the local media file. It stays null when no usable file is found, which
     * makes renderMedia show the thumbnail.
     */
    private String mediaPath;
    // 1 = image, 2 = video, 3 = gif
    private int mediaType;


    /**
     * Relies on onCreate having already set messageEntity, mediaPath and mediaType, since
     * renderMedia reads all three.
     */
    private View initViews(View view) {
        mediaView = (SoulImageVideoView) view.findViewById(R.id.imageVideoView);
        zoomView = (CustomImageZoom) view.findViewById(R.id.ivZoomable);
        renderMedia();
        return view;
    }


    private void renderMedia() {
        if (messageEntity != null) {
            // An empty path covers three cases: no file found, a file whose state is still
            // Downloading, and a file that is neither image nor video.
            if (TextUtils.isEmpty(mediaPath)) {
                mediaView.setThumbnailImage(messageEntity.getMediaThumbnail(), requireContext());
            } else {
                switch (mediaType) {
                    case 1:
                        // Each branch sets both visibilities, so the zoom view and the media view
                        // are never shown together.
                        zoomView.setVisibility(View.VISIBLE);
                        mediaView.setVisibility(View.GONE);
                        // The blurred drawable is shown while loading and on error.
                        // DiskCacheStrategy.ALL caches both the source data and the decoded
                        // result.
                        RequestOptions reqOptions = new RequestOptions().placeholder(R.drawable.blurred_image).
                                error(R.drawable.blurred_image).diskCacheStrategy(DiskCacheStrategy.ALL);

                        Glide.with(requireContext()).applyDefaultRequestOptions(reqOptions).
                                load(mediaPath).into(zoomView);
                        break;
                    case 2:
                        zoomView.setVisibility(View.GONE);
                        mediaView.setVisibility(View.VISIBLE);
                        // Screen width in pixels, such as 1080 on a 1080x2340 display, is passed
                        // as the thumbnail's target width.
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        getActivity().getWindowManager()
                                .getDefaultDisplay()
                                .getMetrics(displayMetrics);
                        int width = displayMetrics.widthPixels;

                        mediaView.setVideoThumbnail(mediaPath, R.drawable.placeholdergeneric,
                                width);
                        break;
                    case 3:
                        zoomView.setVisibility(View.GONE);
                        mediaView.setVisibility(View.VISIBLE);
                        // GIFs reach this branch as video files whose additional info marks them
                        // as GIF. They start playing right away and get player controls.
                        mediaView.playUrl(mediaPath, 2);
                        mediaView.resumePlayback();
                        mediaView.setupPlayerControls();
                        break;
                    default:
                        Toast.makeText(requireContext(), getString(R.string.invalid_extension), Toast.LENGTH_SHORT).show();
                        break;

                }
            }
        }
    }

    public static ChatMediaFragment newInstance(MessageEntity messageEntity) {
        ChatMediaFragment fragment = new ChatMediaFragment();
        Bundle bundle = new Bundle();
        // Gson writes the entity's fields to JSON, so the fragment rebuilds its own instance in
        // onCreate instead of sharing the caller's object.
        bundle.putString(mediaDataKey, new Gson().toJson(messageEntity));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("pagin ---> onCreate - " + this);
        if (getArguments() != null) {
            // A missing or empty argument leaves messageEntity null.
            if (!TextUtils.isEmpty(getArguments().getString(mediaDataKey))) {
                messageEntity = new Gson().fromJson(getArguments().getString(mediaDataKey),
                        MessageEntity.class);
            }
        }

        // Asks ChatFileUtils for the local file that belongs to the message. A null result, or one
        // that is not a regular file, leaves mediaPath unset.
        File filePath = ChatFileUtils.findMediaFile(getActivity(),messageEntity.getMessage());
        Log.e("messageDBService -->", "filePath: " + messageEntity.getMediaState() );
        // A file that exists but is still marked Downloading is treated as absent, so only the
        // thumbnail shows.
        if (filePath != null && filePath.isFile() && messageEntity.getMediaState() != MessageModel.MediaState.Downloading.getMediaValue()) {
            if (ChatFileUtils.isImageFile(filePath.getAbsolutePath())) {
                mediaPath = filePath.getAbsolutePath();
                mediaType = 1;
            } else if (ChatFileUtils.isVideoFile(filePath.getAbsolutePath())) {
                mediaPath = filePath.getAbsolutePath();
                mediaType = 2;
                try{
                    // Additional info is parsed only when it is non-empty and valid JSON. Any
                    // exception while parsing leaves the type at 2, so the file is shown as a
                    // video.
                    if(!TextUtils.isEmpty(messageEntity.getAdditionalInfo())&&new ChatFileUtils().isValidJson(messageEntity.getAdditionalInfo())){
                        JSONObject additionalInfoOBJ = new JSONObject(messageEntity.getAdditionalInfo());
                        if(ChatFileUtils.isGif(additionalInfoOBJ))mediaType = 3;
                    }
                } catch (Exception exception){
                    Logger.logException(exception);
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.debug("pagin ---> onCreateView - " + this);
        // Inflated with attachToRoot false, because the pager adds the returned view to the
        // container itself.
        return initViews(inflater.inflate(R.layout.chat_media_item, container, false));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that arrives when no view has been inflated.
        if (mediaView != null) mediaView.pausePlayback();
    }

    @Override
    public void onResume() {
        Logger.debug("pagin ---> onResume - " + this);
        super.onResume();
        // Only GIFs resume here; images have no playback and plain videos show a thumbnail.
        if (messageEntity != null && !TextUtils.isEmpty(mediaPath) && mediaType == 3) {
            if (mediaView != null) mediaView.resumePlayback();
        }
    }

    /**
     * FragmentStatePagerAdapter calls this with false for pages that are not current, so swiping
     * to another page pauses this one's playback.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {
            if (this.mediaView != null) this.mediaView.pausePlayback();
        }
    }
}
