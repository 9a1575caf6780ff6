package com.pelrovex.soulbook.feedpost;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.model.Post;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;

import in.dorvavio.mobile.R;

public class BottomSheetLikeFragment extends BottomSheetDialogFragment {
    Unbinder unbinder;
    @BindView(R.id.LL_Back)
    LinearLayout LLBack;
    @BindView(R.id.TV_like)
    AppCompatTextView TVLike;
    @BindView(R.id.rvLikeList)
    RecyclerView rvLikeList;
    @BindView(R.id.comment_share_image)
    AppCompatImageView commentShareImage;
    private OnDismissListener dismissListener;
    private Post post = null;
    /**
     * Static field: one adapter shared by every instance of this fragment and kept alive beyond
     * any single instance.
     */
    private static LikeAdapter likeAdapter;

    static {
        // The native library must be loaded before any native method in this class is called. Most
        // of its behavior lives there.
        System.loadLibrary("squid");
    }

    /**
     * Static native factory that takes the adapter and post to show.
     */
    public native static BottomSheetLikeFragment h2(LikeAdapter likeAdapter, Post post);

    @OnClick(R.id.LL_Back)
    public native void onBackClicked();

    Drawable likeDrawable;


    Drawable activeDrawable, inactiveDrawable;


    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    @Override
    public native void onDestroyView();

    /**
     * Callback for the host to learn when the sheet has been dismissed. It is registered through
     * i2.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Native setter, presumably storing the dismiss callback.
     */
    public native void i2(OnDismissListener listener);

    private native void g2();

    @Override
    public native void onDismiss(DialogInterface dialog);

    @Override
    public native void onResume();

    @Override
    public native void onPause();
}
