/*
 * First step of the report flow. This bottom sheet lists report reasons. Picking one opens a
 * ReportEditTextPopup with the matching status and the same listener, then closes this sheet, so
 * the listener receives the final reported call from that dialog. The photos option and its
 * divider show only when hasPhotos is true.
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

class ReportPopupMenu : BottomSheetDialog {
    var mContext: Context
    var mActionsListener: ReportEditTextPopup.ActionsListener
    /**
     * Read only in onCreate, so changing it after the sheet is created has no effect on what is
     * shown.
     */
    var mHasPhotos: Boolean = false

    /**
     * Int codes that ReportEditTextPopup compares against to choose its texts. The four values
     * must stay distinct.
     */
    object ReportStatus {
        val INAPPROPRIATE_PHOTOS = 0
        val INAPPROPRIATE_NAME = 1
        val SCAM = 2
        val OTHERS = 3
    }

    /**
     * hasPhotos comes before a required parameter, so a caller that leaves it out must pass the
     * listener as a named argument.
     */
    constructor(context: Context, hasPhotos:Boolean = false, actionsListener: ReportEditTextPopup.ActionsListener) : super(context){
        mContext=context
        mHasPhotos=hasPhotos
        mActionsListener=actionsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.report_popup_menu)
        val wmlp = WindowManager.LayoutParams()
        wmlp.copyFrom(window?.attributes)
        wmlp.gravity = Gravity.BOTTOM
        wmlp.width = Resources.getSystem().getDisplayMetrics().widthPixels
        window?.setAttributes(wmlp)
        findViewById<TextView>(R.id.textInappropriatePhotos)?.setOnClickListener(View.OnClickListener {
            // The next dialog is shown with the same context before this sheet closes, so the flow
            // continues without a gap.
            ReportEditTextPopup(context, ReportStatus.INAPPROPRIATE_PHOTOS, mActionsListener).show()
            dismiss()
        })
        findViewById<TextView>(R.id.textInappropriateName)?.setOnClickListener(View.OnClickListener {
            ReportEditTextPopup(context, ReportStatus.INAPPROPRIATE_NAME, mActionsListener).show()
            dismiss()
        })
        findViewById<TextView>(R.id.textScam)?.setOnClickListener(View.OnClickListener {
            ReportEditTextPopup(context, ReportStatus.SCAM, mActionsListener).show()
            dismiss()
        })
        findViewById<TextView>(R.id.textOthers)?.setOnClickListener(View.OnClickListener {
            ReportEditTextPopup(context, ReportStatus.OTHERS, mActionsListener).show()
            dismiss()
        })
        // Closes the sheet without reporting anything.
        findViewById<TextView>(R.id.textReport)?.setOnClickListener(View.OnClickListener {
            dismiss()
        })

        // The option and its divider are switched together. The else branch sets VISIBLE
        // explicitly instead of relying on the layout's default.
        if(!mHasPhotos){
            findViewById<TextView>(R.id.textInappropriatePhotos)?.visibility= View.GONE
            findViewById<View>(R.id.viewDividerPhotos)?.visibility= View.GONE
        }
        else{
            findViewById<TextView>(R.id.textInappropriatePhotos)?.visibility= View.VISIBLE
            findViewById<View>(R.id.viewDividerPhotos)?.visibility= View.VISIBLE
        }
    }

    /**
     * Returns the same instance unchanged so it can be chained before show().
     */
    fun setParams(): ReportPopupMenu {
        return this
    }
}
