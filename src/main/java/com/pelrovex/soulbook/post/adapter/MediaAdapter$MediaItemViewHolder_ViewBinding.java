/*
 * ButterKnife view binder for the media row holder: the constructor looks up three image views in
 * the source view and stores them on the holder, and unbind later clears them.
 */
package com.pelrovex.soulbook.post.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import in.dorvavio.mobile.R;

public class MediaAdapter$MediaItemViewHolder_ViewBinding implements Unbinder {
    private MediaAdapter.MediaItemViewHolder target;

    @UiThread
    public MediaAdapter$MediaItemViewHolder_ViewBinding(MediaAdapter.MediaItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or
        // has another view type, so a layout change surfaces as soon as a row is bound.
        target.mIvStories = Utils.findRequiredViewAsType(source, R.id.iv_stories, "field 'mIvStories'", AppCompatImageView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'mIvClose'", AppCompatImageView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", AppCompatImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaAdapter.MediaItemViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvStories = null;
        target.mIvClose = null;
        target.mIvPlay = null;
    }
}
