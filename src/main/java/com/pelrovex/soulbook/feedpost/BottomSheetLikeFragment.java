/*
 * Bottom sheet that lists users in a RecyclerView under a header saying whether they are tagged in
 * a post, shared it or starred it, with a matching icon. newInstance stores the adapter and post
 * and copies the post's flags and counts into arguments. The view is bound in onCreateView, filled
 * in onViewCreated through showUsers, and unbound in onDestroyView. The sheet is forced fully open
 * on every resume, and dismissal is reported to an optional OnDismissListener.
 */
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dorvavio.model.Post;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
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
    /**
     * Set only by newInstance; a fragment the system recreates starts with post null, which is why
     * showUsers falls back to the arguments.
     */
    private Post post = null;
    /**
     * Static, so every instance shares it and each newInstance call replaces it; the adapter shown
     * is the one from the latest call.
     */
    private static LikeAdapter likeAdapter;


    /**
     * Factory that takes the adapter and post to show.
     */
    public static BottomSheetLikeFragment newInstance(LikeAdapter likeAdapter, Post post) {
        BottomSheetLikeFragment.likeAdapter = likeAdapter;
        BottomSheetLikeFragment fragment = new BottomSheetLikeFragment();
        fragment.post = post;
        // A null post leaves the fragment without arguments, and showUsers then sets only the
        // adapter.
        if (post != null) {
            Bundle args = new Bundle();
            args.putBoolean("tagged", post.isTagged());
            args.putBoolean("shared", post.isShared());
            args.putInt("shareCount", post.getShareCount());
            args.putInt("likeCount", post.getLikeCount());
            fragment.setArguments(args);
        }
        return fragment;
    }

    @OnClick(R.id.LL_Back)
    public void onBackClicked() {
        dismiss();
    }

    /**
     * Icon shown beside the header; onCreate starts it as the liked drawable, and showUsers
     * switches it to the plain like drawable for tagged or shared posts.
     */
    Drawable likeDrawable;


    Drawable activeDrawable, inactiveDrawable;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in newInstance, because requireContext needs the fragment
        // attached.
        activeDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.liked);
        inactiveDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.like);
        likeDrawable = activeDrawable;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_like, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showUsers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so showUsers must not run after this point.
        unbinder.unbind();
    }

    /**
     * Callback for the host to learn when the sheet has been dismissed. It is registered through
     * setOnDismissListener.
     */
    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Sets the callback told when the sheet is dismissed.
     */
    public void setOnDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    /** Lists the users and heads the list with what they did: starred, shared or are tagged in the post. */
    private void showUsers() {
        // The adapter is set before the early return, so the list still appears with no post and
        // no arguments; the header then keeps what the layout supplies.
        rvLikeList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLikeList.setAdapter(likeAdapter);
        Bundle args = getArguments();
        if (post == null && args == null) {
            return;
        }
        boolean tagged = post != null ? post.isTagged() : args.getBoolean("tagged");
        boolean shared = post != null ? post.isShared() : args.getBoolean("shared");
        int shareCount = post != null ? post.getShareCount() : args.getInt("shareCount");
        int likeCount = post != null ? post.getLikeCount() : args.getInt("likeCount");
        // Tagged wins over shared, and shared over stars: shared with shareCount 3 picks the
        // shares_count plural for 3 and the plain icon, while neither flag with likeCount 1 picks
        // the stars_count plural for 1 and keeps the liked icon.
        if (tagged) {
            TVLike.setText(R.string.tagged_with1);
            likeDrawable = inactiveDrawable;
        } else if (shared) {
            TVLike.setText(getResources().getQuantityString(R.plurals.shares_count, shareCount, shareCount));
            likeDrawable = inactiveDrawable;
        } else {
            TVLike.setText(getResources().getQuantityString(R.plurals.stars_count, likeCount, likeCount));
        }
        commentShareImage.setImageDrawable(likeDrawable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, and the host is told only if a listener was set.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast is guarded because getDialog may be null or another dialog type; expanding here
        // opens the sheet at full height instead of its peek height.
        if (getDialog() instanceof BottomSheetDialog) {
            ((BottomSheetDialog) getDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
