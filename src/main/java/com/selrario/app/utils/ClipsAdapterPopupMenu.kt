/*
 * Shows a bottom sheet with share and delete actions for a clip. Each tap calls the matching
 * method on the ActionsListener passed to the constructor, then closes the sheet. onCreate
 * inflates the layout and pins the window to the bottom at full screen width.
 */
package com.selrario.app.utils

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.selrario.app.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ClipsAdapterPopupMenu : BottomSheetDialog {
    var mContext: Context
    var actionsListener: ActionsListener

    constructor(context: Context, actionsListener:ActionsListener) : super(context){
        mContext=context
        this.actionsListener=actionsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.clips_popup_menu_layout)
        // Copying the current attributes first keeps the window's other settings, and only gravity
        // and width change.
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(window?.attributes)
        wmlp.gravity = Gravity.BOTTOM
        // System display metrics give the full screen width in pixels, so the sheet spans the
        // screen edge to edge.
        wmlp.width = Resources.getSystem().getDisplayMetrics().widthPixels
        window?.setAttributes(wmlp)
        findViewById<TextView>(R.id.textSharePop)?.setOnClickListener(View.OnClickListener {
            // The listener runs before dismiss, while the sheet is still showing.
            actionsListener.share()
            dismiss()
        })

        findViewById<TextView>(R.id.textDeletePop)?.setOnClickListener(View.OnClickListener {
            actionsListener.delete()
            dismiss()
        })
    }

    /**
     * Returns the same instance unchanged, so a call can be chained, e.g.
     * ClipsAdapterPopupMenu(ctx, l).setParams().show().
     */
    fun setParams(): ClipsAdapterPopupMenu {
        return this
    }

    interface ActionsListener {
        fun share()
        fun delete()
    }
}
