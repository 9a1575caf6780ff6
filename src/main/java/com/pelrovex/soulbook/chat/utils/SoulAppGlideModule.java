/*
 * Glide app module that keeps Glide's default options and passes 6 as the android.util.Log
 * priority, which is the value of Log.ERROR.
 */
package com.pelrovex.soulbook.chat.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

public class SoulAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
        builder.setLogLevel(6);
    }
}
