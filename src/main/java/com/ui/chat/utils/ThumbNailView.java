/*
 * A LinearLayout that inflates its own layout into itself and shows an image loaded with Glide.
 * The constructor runs initView, which fetches the ImageView that setThumbNail and
 * setThumNailBackground use, so it must run before either of them.
 */
package com.ui.chat.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ui.chat.R;

public class ThumbNailView extends LinearLayout {
    Context context;
    ImageView imageView;
    public ThumbNailView ( Context context , @Nullable AttributeSet attrs ) {
        super ( context , attrs );
        initView(context);
    }

    public void initView(Context context){
        this.context = context;

        inflate(context, R.layout.d,this);

        imageView = findViewById ( R.id.G );
    }

    public void setThumNailBackground(int color){
        imageView.setBackgroundColor ( color );
    }
    public void setThumbNail(String image){

        float radius = ChatContants.dpToPx ( 9,context );

        // Caches both the source and the transformed image on disk, centre-crops, then rounds only
        // the top two corners using the radius from ChatContants.dpToPx. The override call
        // requests the ImageView's current size.
        RequestOptions options = new RequestOptions ()
                .diskCacheStrategy ( DiskCacheStrategy.ALL)
                .transform( new CenterCrop(),
                        new GranularRoundedCorners(radius,radius,0,0));

        Glide.with ( this )
                .load ( image )
                .apply ( options )
                .dontAnimate ()
                .override(imageView.getWidth () , imageView.getHeight ())
                .into ( imageView );
    }
}
