package com.ui.chat.commons;

import android.widget.ImageView;

/**
 * For loading remote images inside message for example user avatar and image attachment.
 */
public interface ImageLoader {

    /**
     * Shows an image in the view together with a caption text and a time text.
     */
    void loadImageWithCaption(ImageView imageView, String imageDate, String time);
    void loadImageWithPlaceholder(ImageView imageView,String placeholder,String time);
    /**
     * Clears whatever the view is showing; the url says which load it belongs to.
     */
    void clearImage(ImageView imageView,String url);
    void loadCircularImage(ImageView imageView, String url);
    void loadThumbnail(ImageView imageView, String url);
    void loadFullImage(ImageView imageView, String url);
}
