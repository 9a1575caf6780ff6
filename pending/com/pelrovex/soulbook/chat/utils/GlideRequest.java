/*
 * Narrows the inherited RequestBuilder methods so each returns GlideRequest<TranscodeType>, which
 * keeps the generic result type through a chain of model, option and listener calls. Every
 * override passes its arguments unchanged to the superclass and casts the result; the class holds
 * no state of its own. The only construction shown is in GlideRequests.b, which passes in the
 * request manager itself and the requested resource class.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * {@link RequestBuilder} whose chained calls return {@link GlideRequest}.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {
    /**
     * The constructor is package-private, so code outside this package cannot build one directly.
     * transcodeClass is a Class<TranscodeType>, so its type argument always matches the builder's.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> o0(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.o0(listener);
    }

    /**
     * Any BaseRequestOptions<?> fits, so both GlideOptions and plain RequestOptions can be passed
     * here.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    /**
     * The copy stays a GlideRequest only when the superclass clone preserves the runtime class, as
     * Object.clone does.
     */
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public GlideRequest<TranscodeType> h(@NonNull Class<?> resourceClass) {
        // The Class<?> here has no link to TranscodeType; the builder's declared type argument
        // does not change.
        return (GlideRequest<TranscodeType>) super.h(resourceClass);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> i(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.i(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> j() {
        return (GlideRequest<TranscodeType>) super.j();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> k() {
        return (GlideRequest<TranscodeType>) super.k();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> l(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.l(strategy);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> m(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.m(resourceId);
    }

    /**
     * B0 takes the same nullable, TranscodeType-bound listener as o0; this class forwards both the
     * same way and differs only in the superclass method it reaches.
     */
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> B0(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.B0(listener);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> C0(@Nullable Bitmap bitmap) {
        return (GlideRequest<TranscodeType>) super.C0(bitmap);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> D0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.D0(uri);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> E0(@Nullable File file) {
        return (GlideRequest<TranscodeType>) super.E0(file);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> F0(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The boxed Integer carries both @DrawableRes and @RawRes, so lint accepts either kind of
        // resource id, and null is allowed.
        return (GlideRequest<TranscodeType>) super.F0(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> G0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.G0(model);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> H0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.H0(string);
    }

    @NonNull
    @Override
    public GlideRequest<TranscodeType> Q() {
        return (GlideRequest<TranscodeType>) super.Q();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> R() {
        return (GlideRequest<TranscodeType>) super.R();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> W(int width, int height) {
        return (GlideRequest<TranscodeType>) super.W(width, height);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> X(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.X(resourceId);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> Y(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.Y(priority);
    }

    /**
     * Y ties the value to the Option's type, so an Option<Boolean> accepts only a Boolean.
     */
    @CheckResult
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> d0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.d0(option, y);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> e0(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.e0(key);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> f0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 bound is a lint hint, not a run-time check. K0 below takes a float with
        // no range annotation at all.
        return (GlideRequest<TranscodeType>) super.f0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> g0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.g0(skipMemoryCache);
    }

    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> K0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.K0(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> h0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.h0(transformation);
    }

    @Deprecated
    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> m0(@NonNull Transformation<Bitmap>... transformation) {
        // The deprecation of the superclass method is kept, and the array is passed on as
        // received.
        return (GlideRequest<TranscodeType>) super.m0(transformation);
    }

    @CheckResult
    @NonNull
    @Override
    public GlideRequest<TranscodeType> n0(boolean isRequired) {
        return (GlideRequest<TranscodeType>) super.n0(isRequired);
    }

}
