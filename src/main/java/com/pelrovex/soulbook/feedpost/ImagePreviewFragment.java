/*
 * Fragment that previews one image in a pinch-zoom view with a close button; ButterKnife injects
 * both views using the ids in the annotations. Every lifecycle method and the static factory j2
 * are native, resolved from the squid library when the class loads.
 */
package com.pelrovex.soulbook.feedpost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;

import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.util.SoulImageViewPinchZoom;

import in.dorvavio.mobile.R;

public class ImagePreviewFragment extends BaseFragment {


    @BindView(R.id.iv_image)
    SoulImageViewPinchZoom soulImageView;

    @BindView(R.id.close_img_btn)
    ImageButton closeButton;

    /**
     * Private with no Java accessor, so only this class's native methods can set or read it.
     */
    private String imageUrl;

    public native static ImagePreviewFragment j2();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    static{System.loadLibrary("squid");}
}
