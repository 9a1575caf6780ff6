/*
 * Lets any ViewGroup inflate a layout with itself as the parent.
 */
@file:JvmName("HashTagListAdapterKt")

package com.selrario.app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot: Boolean): View {
    // Passing this as root gives the view its layout params even when attachToRoot is false.
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
