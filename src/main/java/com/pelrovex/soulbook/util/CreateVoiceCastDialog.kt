/*
 * A bottom-sheet dialog for an Activity whose onCreate and helper routines are implemented in
 * native code from the squid library, with an optional Listener kept from the secondary
 * constructor.
 */
package com.pelrovex.soulbook.util

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class CreateVoiceCastDialog(activity: Activity) : BottomSheetDialog(activity) {

    /**
     * Stays null when the one-argument constructor is used; only the two-argument constructor sets
     * it.
     */
    private var listener: Listener? = null

    companion object {
        /**
         * Runs during class initialization, so the library is loaded before any external function
         * here can be called; a load failure surfaces as an UnsatisfiedLinkError.
         */
        init {
            System.loadLibrary("squid")
        }
        @JvmStatic external fun a(dialog: CreateVoiceCastDialog, view: View)
        @JvmStatic external fun b(dialog: CreateVoiceCastDialog, view: View)
        @JvmStatic external fun c(dialog: CreateVoiceCastDialog, view: View)
        @JvmStatic private external fun e(dialog: CreateVoiceCastDialog, view: View)
        @JvmStatic private external fun f(dialog: CreateVoiceCastDialog, view: View)
        @JvmStatic private external fun g(dialog: CreateVoiceCastDialog, view: View)
    }

    /**
     * Delegates to the primary constructor first, then stores the listener.
     */
    constructor(activity: Activity, listener: Listener) : this(activity) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    /**
     * The whole body, including any view setup, comes from the native library, not Kotlin.
     */
    override external fun onCreate(savedInstanceState: Bundle?)

    // Returns the listener passed to the constructor, if any.
    external fun d(): Listener?
}
