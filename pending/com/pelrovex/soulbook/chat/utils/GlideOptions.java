/*
 * Narrows the inherited RequestOptions methods so each returns GlideOptions, which lets a chain of
 * option calls keep this type from start to end. Every override passes its arguments unchanged to
 * the superclass method and casts the result. The class adds no fields, checks or call order of
 * its own. GlideRequests uses this class to turn plain RequestOptions into GlideOptions, through
 * new GlideOptions().a(options), before passing them up as defaults.
 */
package com.pelrovex.soulbook.chat.utils;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose chained calls return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions {

    @CheckResult
    @NonNull
    @Override
    public GlideOptions i(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.i(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions j() {
        return (GlideOptions) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions k() {
        return (GlideOptions) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions l(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.l(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions m(@DrawableRes int resourceId) {
        return (GlideOptions) super.m(resourceId);
    }

    @NonNull
    @Override
    public GlideOptions Q() {
        return (GlideOptions) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions R() {
        return (GlideOptions) super.R();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions S() {
        return (GlideOptions) super.S();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions W(int width, int height) {
        return (GlideOptions) super.W(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions X(@DrawableRes int resourceId) {
        return (GlideOptions) super.X(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions Y(@NonNull Priority priority) {
        return (GlideOptions) super.Y(priority);
    }

    /**
     * Y binds the value's type to the Option's type, so an Option<Integer> accepts only an
     * Integer. Both arguments reach super.d0 as given.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideOptions d0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideOptions) super.d0(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions e0(@NonNull Key key) {
        return (GlideOptions) super.e0(key);
    }

    /**
     * The 0.0 to 1.0 range is a lint annotation only; nothing here checks sizeMultiplier at run
     * time.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideOptions f0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.f0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions g0(boolean skipMemoryCache) {
        return (GlideOptions) super.g0(skipMemoryCache);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions h0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.h0(transformation);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideOptions l0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.l0(transformations);
    }

    @Deprecated
    @SafeVarargs
    @CheckResult
    @NonNull
    @Override
    public final GlideOptions m0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.m0(transformations);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions n0(boolean isRequired) {
        return (GlideOptions) super.n0(isRequired);
    }

    /**
     * GlideRequests.s calls this on a fresh GlideOptions to copy plain RequestOptions into this
     * subtype.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideOptions a(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideOptions) super.a(requestOptions);
    }

    @NonNull
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions e() {
        return (GlideOptions) super.e();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions f() {
        return (GlideOptions) super.f();
    }

    /**
     * The copy keeps the GlideOptions type only when the superclass clone preserves the runtime
     * class, as Object.clone does.
     */
    @Override
    @CheckResult
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideOptions h(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.h(resourceClass);
    }

}
