/*
 * Renders one PreviewMedia item on a pager page. The item travels as JSON in the fragment
 * arguments, is parsed in onCreate, and is drawn when the view is inflated. Type 1 loads the path
 * as an image, 2 shows a video preview at screen width, 3 plays in the media view with controls,
 * and any other type shows a toast. Playback pauses on pause or when the menu is hidden, and type
 * 3 resumes on resume if it is not already playing.
 */
package com.pelrovex.soulbook.chat.mediapreview;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvavio.model.PreviewMedia;
import com.google.gson.Gson;
import com.pelrovex.soulbook.util.SoulImageVideoView;

import in.dorvavio.mobile.R;

public class MediaPreviewFragment extends Fragment {

    /**
     * Holds the same key text as ChatMediaFragment, but each class reads only its own arguments.
     */
    private static String mediaDataKey = "MEDIA_DATA";
    private SoulImageVideoView mediaView;
    private PreviewMedia previewMedia;

    private View initViews(View view) {
        mediaView = (SoulImageVideoView) view.findViewById(R.id.imageVideoView);
        renderMedia();
        return view;
    }

    private void renderMedia() {
        // An item that is null or has an empty file path renders nothing, not even the toast.
        if (previewMedia != null && !TextUtils.isEmpty(previewMedia.getFilePath())) {
            if (previewMedia.getMediaType() == 1) {
                mediaView.setImageUrl(previewMedia.getFilePath());
            } else if (previewMedia.getMediaType() == 2) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                // getActivity() is non-null here because this runs from onCreateView while the
                // fragment is attached.
                getActivity().getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                mediaView.showVideoPreview(previewMedia.getFilePath(), R.drawable.placeholdergeneric,
                        width);
            } else if (previewMedia.getMediaType() == 3) {
                mediaView.playUrl(previewMedia.getFilePath(), 2);
                mediaView.resumePlayback();
                mediaView.setupPlayerControls();
            } else {
                Toast.makeText(requireContext(), getString(R.string.invalid_extension), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Serialising to JSON gives the fragment its own copy, which onCreate rebuilds.
     */
    public static MediaPreviewFragment newInstance(PreviewMedia previewMedia) {
        MediaPreviewFragment fragment = new MediaPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(mediaDataKey, new Gson().toJson(previewMedia));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing or empty argument leaves previewMedia null, and renderMedia then draws
            // nothing.
            if (!TextUtils.isEmpty(getArguments().getString(mediaDataKey))) {
                previewMedia = new Gson().fromJson(getArguments().getString(mediaDataKey),
                        PreviewMedia.class);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the container adds the returned view.
        return initViews(inflater.inflate(R.layout.media_preview_item, container, false));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaView != null) mediaView.pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (previewMedia != null && !TextUtils.isEmpty(previewMedia.getFilePath()) && previewMedia.getMediaType() == 3) {
            if (mediaView != null) {
                // resumePlayback is skipped when the view already reports that it is playing.
                if (!mediaView.isPlaying()) mediaView.resumePlayback();
            }
        }
    }

    /**
     * Pager adapters call this with false for pages that are not current, so a page that is swiped
     * away pauses.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (!menuVisible) {
            if (this.mediaView != null) this.mediaView.pausePlayback();
        }
    }
}
