/*
 * Fragment that lists the users who liked a post, with a back control, a like label and a share
 * image injected by ButterKnife. It holds a PostLikePresenter along with drawables for loading,
 * error and empty states. All lifecycle, callback and click methods are native, loaded from the
 * squid library, so the Java side only declares the fields they work with.
 */
package com.pelrovex.soulbook.feedpost;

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
import com.pelrovex.soulbook.base.BaseFragment;
import com.pelrovex.soulbook.feedpost.adapter.LikeAdapter;
import com.pelrovex.soulbook.feedpost.listeners.GetLikeListener$View;
import com.pelrovex.soulbook.feedpost.presenter.PostLikePresenter;

import in.dorvavio.mobile.R;

/**
 * Fragment showing the list of likes on a post. It gets the list adapter through setLikeAdapter
 * and errors through showError, both from GetLikeListener$View.
 */
public class LikeListFragment extends BaseFragment implements GetLikeListener$View {

    /**
     * Private with no Java accessor, so post and postId are read and written only inside the
     * native methods.
     */
    private Post post;
    private String postId;

    @BindView(R.id.LL_Back)
    LinearLayout LLBack;

    @BindView(R.id.TV_like)
    AppCompatTextView TVLike;

    @BindView(R.id.rvLikeList)
    RecyclerView rvLikeList;

    @BindView(R.id.comment_share_image)
    AppCompatImageView commentShareImage;

    /**
     * Typed as ButterKnife's Unbinder, whose unbind releases a binding's references to its views.
     */
    Unbinder unbinder;

    /**
     * The adapter comes back through setLikeAdapter, so setLikeAdapter may be called only after the
     * presenter has been asked to load.
     */
    PostLikePresenter presenter;

    /**
     * The placeholder, error and empty drawables are package-private and are assigned nowhere in
     * Java.
     */
    Drawable placeholderDrawable;

    Drawable errorDrawable;

    Drawable emptyDrawable;

    public native static LikeListFragment k2();

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    private native void j2();

    @Override
    public native void setLikeAdapter(LikeAdapter adapter);

    @Override
    public native void showError(Exception exception);


    @Override
    public native void onResume();




    @Override
    public native void onPause();

    @OnClick(R.id.LL_Back)
    public native void onBackClicked();


    @Override
    public native void onDestroyView();
    static{System.loadLibrary("squid");}
}
