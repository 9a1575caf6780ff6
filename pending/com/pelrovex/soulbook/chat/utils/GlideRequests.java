/*
 * Narrows the inherited RequestManager so its load entry points return GlideRequest builders and
 * its default options reach the superclass as GlideOptions. b is where builders are created, using
 * the manager's inherited fields. s converts any incoming options before passing them up. The
 * remaining methods forward to the superclass and cast.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * {@link RequestManager} that hands out {@link GlideRequest} builders and keeps
 * its default options as {@link GlideOptions}.
 *
 * @see GlideOptions
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode,
                         @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Bitmap> c() {
        // The cast succeeds only if the superclass returns a GlideRequest, such as one built by b
        // below; the type argument itself is not checked at run time.
        return (GlideRequest<Bitmap>) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> d() {
        return (GlideRequest<Drawable>) super.d();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> i(@Nullable Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.i(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> j(@Nullable Uri uri) {
        return (GlideRequest<Drawable>) super.j(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> k(@Nullable File file) {
        return (GlideRequest<Drawable>) super.k(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> l(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<Drawable>) super.l(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<Drawable> m(@Nullable String string) {
        return (GlideRequest<Drawable>) super.m(string);
    }

    @CheckResult
    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> b(@NonNull Class<ResourceType> resourceClass) {
        // The inherited a and b fill the constructor's Glide and Context parameters, and this
        // manager fills the RequestManager slot, so each builder made here is tied to this
        // manager.
        return new GlideRequest<>(a, this, resourceClass, b);
    }

    @NonNull
    @Override
    public synchronized GlideRequests r(@NonNull RequestOptions options) {
        return (GlideRequests) super.r(options);
    }

    @NonNull
    @Override
    public synchronized GlideRequests a(@NonNull RequestOptions options) {
        return (GlideRequests) super.a(options);
    }

    @Override
    protected void s(@NonNull RequestOptions options) {
        // Every path hands super.s a GlideOptions. A GlideOptions goes up as is; anything else,
        // for example plain RequestOptions, is copied through new GlideOptions().a(options) first.
        if (options instanceof GlideOptions) {
            super.s(options);
        } else {
            super.s(new GlideOptions().a(options));
        }
    }


}
