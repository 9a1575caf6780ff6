/*
 * Shows a title-less dialog holding the center progress loader layout and registers it as an
 * observer of the given lifecycle owner, so the owner's first pause hides it.
 */
package com.pelrovex.soulbook.util

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import `in`.dorvavio.mobile.R

class CenterProgressDialog(context: Context, lifecycleOwner: LifecycleOwner): Dialog(context),
    LifecycleEventObserver {
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.center_progress_loader, null)
        setContentView(view)
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_PAUSE) {
            hide()
            // Unregistering right away means only the first ON_PAUSE reacts; later pauses no
            // longer reach this dialog.
            source.lifecycle.removeObserver(this)
        }
    }
}
