/*
 * Extends AppCompatImageView so that each method loads one kind of picture into the view itself
 * through Glide, differing in crop, corner rounding, placeholder and error image. The methods
 * share the diskCacheStrategy field and mostly catch and log any exception through Logger instead
 * of letting it reach the caller. Methods that take a URL react to null or empty input in one of
 * three ways: they load the profile placeholder resource, set that drawable directly, or leave the
 * view unchanged. setImageResource is overridden to go through Glide, while
 * setImageResourcePlaceholder reaches the plain ImageView version. setVideoThumbnail decodes a
 * video frame itself, without Glide.
 */
package com.pelrovex.soulbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.dorvavio.Utils.Logger;
import com.pelrovex.soulbook.stories.listeners.ImageListener;

import in.dorvavio.mobile.R;

public class SoulImageView extends AppCompatImageView {
    /**
     * Disk cache policy read by the loaders; ALL stores both the original data and the transformed
     * result.
     */
    DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    /**
     * The two-argument constructor is the one layout inflation calls; no other constructor exists.
     */
    public SoulImageView(Context context, @Nullable AttributeSet attrs) {
       super(context, attrs);
    }

    /**
     * Loads a circular profile picture whose cache key includes signature, so changing the number
     * forces a fresh load for the same URL.
     */
    public void loadImageWithSignature(String imageUrl, long signature) {

        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(diskCacheStrategy)
                    .error(R.drawable.ic_profile_placeholder)
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .apply(RequestOptions.circleCropTransform());
            // A null or empty URL loads the profile placeholder resource itself, cropped to a
            // circle like a real picture.
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(imageUrl)
                        .signature(new ObjectKey(signature))
                        .into(this);
            } else {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(R.drawable.ic_profile_placeholder)
                        .into(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Loads the square placeholder drawable as the picture itself, center-cropped.
     */
    public void showPlaceholder() {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_placeholder_square)
                    .error(R.drawable.ic_placeholder_square).diskCacheStrategy(diskCacheStrategy)
                    .centerCrop();
            Glide.with(this)
                    .applyDefaultRequestOptions(options)
                    .load(R.drawable.ic_placeholder_square)
                    .into(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A null or empty URL leaves the current picture; thumbnail(0.5f) shows a half-size load first
     * until the full picture arrives.
     */
    public void loadCircleImage(String imageUrl, int placeHolder) {
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            try {
                RequestOptions options = new RequestOptions()
                        .circleCrop().diskCacheStrategy(diskCacheStrategy)
                        .placeholder(placeHolder);

                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(imageUrl)
                        .thumbnail(0.5f)
                        .into(this);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Crops to fill the view, then rounds corners with a 16 pixel radius; does nothing for a null
     * or empty URL.
     */
    public void loadRoundedCenterCrop(String imageUrl, int placeHolder) {
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(diskCacheStrategy)
                        .placeholder(placeHolder)
                        .transform(new CenterCrop(), new RoundedCorners(16));
                Glide.with(this)
                        .applyDefaultRequestOptions(options)
                        .load(imageUrl)
                        .thumbnail(0.5f)
                        .into(this);

            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
    /**
     * Center-cropped picture with the square placeholder for loading and failure; signature
     * becomes part of the cache key, as in loadImageWithSignature.
     */
    public void loadSquareImage(String imageUrl, long signature) {
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            try {
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(diskCacheStrategy).centerCrop()
                        .placeholder(R.drawable.ic_placeholder_square)
                        .error(R.drawable.ic_placeholder_square);
                Glide.with(this)
                        .applyDefaultRequestOptions(options)
                        .load(imageUrl)
                        .signature(new ObjectKey(signature))
                        .into(this);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Decodes a frame from the video at path on the calling thread and scales it to the given
     * width, keeping the frame's aspect ratio.
     */
    public void setVideoThumbnail(String path, int width) {
        Bitmap src = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        // When no frame can be decoded, the view only gets a dark gray background and keeps its
        // current picture.
        if (src == null) {
            this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dark_gray));
            return;
        }
        // Example: a 1920x1080 frame gives 1.777…, so width 540 yields height (int)(540 / 1.777…)
        // = 303.
        float aspectRatio = src.getWidth() /
                (float) src.getHeight();
        int height = (int) (width / aspectRatio);
        Bitmap dst = Bitmap.createScaledBitmap(src, width, height, true);
        this.setImageBitmap(dst);
    }


    /**
     * Same circular profile load as loadImageWithSignature, but without the signature, so the
     * cache key depends on the URL alone.
     */
    public void setContactProfileImageUrl(String imageUrl) {

        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(diskCacheStrategy)
                    .error(R.drawable.ic_profile_placeholder)
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .apply(RequestOptions.circleCropTransform());
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .applyDefaultRequestOptions(options)
                        .load(imageUrl)

                        .into(this);
            } else {
                Glide.with(this)
                        .applyDefaultRequestOptions(options)
                        .load(R.drawable.ic_profile_placeholder)

                        .into(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Loads a drawable resource scaled to fit inside the view with corners rounded by 2 pixels.
     */
    public void setImageCategory(int placeholderImage) {
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).transform(new CenterInside(), new RoundedCorners(2));
            Glide.with(this).applyDefaultRequestOptions(options)
                    .load(placeholderImage)
                    .into(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Overrides the plain ImageView setter so that resources set here, including from a layout
     * attribute if one is given, load through Glide with centerCrop.
     */
    @Override
    public void setImageResource(int resId) {
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).centerCrop();
            Glide.with(this).applyDefaultRequestOptions(options)
                    .load(resId)
                    .into(this);
    }catch (Exception e){
        Logger.logException(e);
    }
}

    /**
     * Fits the resource inside the view and rounds corners with a 69 pixel radius.
     */
    public void setImageResourceOvaloid(int profileImage) {
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).centerCrop().transform(new CenterInside(), new RoundedCorners(69));
            Glide.with(this).applyDefaultRequestOptions(options)
                    .load(profileImage)
                    .into(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Bypasses the Glide override and sets the resource directly through the ImageView version.
     */
    public void setImageResourcePlaceholder(int resId) {
        super.setImageResource(resId);
    }

    /**
     * Loads the resource cropped to a circle.
     */
    public void setImageResourceRounded(int imageRes) {
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).centerCrop().circleCrop();
            Glide.with(this).applyDefaultRequestOptions(options)
                    .load(imageRes)
                    .into(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * A null or empty url sets the profile placeholder drawable directly, without a Glide request.
     */
    public void setImageUrl(String url) {
        if (url != null && !TextUtils.isEmpty(url)) {
            try {
                RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).centerCrop();
                Glide.with(this).applyDefaultRequestOptions(options)
                        .load(url)
                        .into(this);
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_profile_placeholder));
        }
    }    public void setProfileImageUrl(String imageUrl) {
        // Fits the picture inside the view with 16 pixel corners; null or empty input loads the
        // profile placeholder with the same transform.
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(diskCacheStrategy).transform(new CenterInside(), new RoundedCorners(16));
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(imageUrl)

                        .into(this);
            } else {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(R.drawable.ic_profile_placeholder)
                        .into(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * Like setProfileImageUrl with a 69 pixel corner radius, and the profile placeholder shown
     * while loading and on failure.
     */
    public void setProfileImageUrlOvaloid(String imageUrl) {

        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(diskCacheStrategy).transform(new CenterInside(), new RoundedCorners(69)).error(R.drawable.ic_profile_placeholder)
                    .placeholder(R.drawable.ic_profile_placeholder);
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(imageUrl)

                        .into(this);
            } else {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(R.drawable.ic_profile_placeholder)

                        .into(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * Circular profile picture with the profile placeholder for loading, failure and null or empty
     * input.
     */
    public void setProfileImageUrlRounded(String imageUrl) {
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).circleCrop().error(R.drawable.ic_profile_placeholder)
                    .placeholder(R.drawable.ic_profile_placeholder);
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(imageUrl)

                        .into(this);
            } else {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(R.drawable.ic_profile_placeholder)

                        .into(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Like setProfileImageUrlRounded but without an error image, so a failed load shows no
     * replacement picture.
     */
    public void setProfileImageUrlWithPlaceHolder(String imageUrl) {
        try {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(diskCacheStrategy).placeholder(R.drawable.ic_profile_placeholder)
                    .apply(RequestOptions.circleCropTransform());
            if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(imageUrl)

                        .into(this);
            } else {
                Glide.with(this)
                        .applyDefaultRequestOptions(options).load(R.drawable.ic_profile_placeholder)
                        .into(this);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
    /**
     * Loads a drawable resource cropped to a circle.
     */
    public void setRoundedImageCategory(int placeholderImage) {
        try {
            RequestOptions options = new RequestOptions().circleCrop().diskCacheStrategy(diskCacheStrategy);
            Glide.with(this).applyDefaultRequestOptions(options)
                    .load(placeholderImage)

                    .into(this);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Fits the picture inside the view without cropping; null or empty input sets the profile
     * placeholder drawable directly.
     */
    public void setThumbnailImageUrl(String imageUrl) {
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            try {
                RequestOptions options = new RequestOptions().diskCacheStrategy(diskCacheStrategy).centerInside();
                Glide.with(this).applyDefaultRequestOptions(options)
                        .load(imageUrl)
                        .into(this);
            } catch (Exception e) {
                Logger.logException(e);
            }
        } else {
            setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_profile_placeholder));
        }
    }

    /**
     * Loads the picture at url with placeholder and error images; the listener hears how it ended.
     */
    public void loadImage(String url, int placeholder, int error, ImageListener listener) {
        // Unlike the other loaders, this one has no try/catch and no cache options of its own.
        Glide.with(this).load(url).placeholder(placeholder).error(error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide still put the error image into the view after
                        // the listener is told.
                        listener.onLoadFailed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The listener is told of success with two null arguments; returning false
                        // lets Glide show the picture as usual.
                        listener.onResourceReady(null, null);
                        return false;
                    }
                }).into(this);
    }

    /**
     * Loads the picture at url, showing the placeholder while it loads and when it fails.
     */
    public void loadImage(String url, int placeholder) {
        // The same resource serves as placeholder and error image, so a failed load keeps showing
        // it.
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder).into(this);
    }
}
