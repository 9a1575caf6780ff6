/*
 * Second step of the report flow. This plain dialog either asks the user to confirm a chosen
 * reason or, for the OTHERS status, collects free text. The status passed in picks which texts and
 * fields are visible. Tapping the label sends the status and the input text to the listener, while
 * cancel only closes the dialog. Touches outside the dialog do not close it.
 */
package com.selrario.app.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.selrario.app.R
import com.google.android.material.textfield.TextInputLayout

class ReportEditTextPopup : Dialog {
    var actionsListener: ActionsListener
    lateinit var textReportReason:TextView
    lateinit var textLabelReport:TextView
    lateinit var textCancel:TextView
    lateinit var textReportConfirmation:TextView
    lateinit var textInputReason:TextInputLayout
    /**
     * Holds one of the ReportPopupMenu.ReportStatus codes and is read once in onCreate.
     */
    var mStatus: Int = 0

    interface ActionsListener {
        fun reported(status: Int, reason: String)
    }

    constructor(context: Context, status: Int,  actionsListener: ActionsListener) : super(context) {
        mStatus= status
        this.actionsListener = actionsListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
        setContentView(R.layout.report_popup_others_input_menu)
        textReportReason=findViewById<TextView>(R.id.textReportReason)
        textLabelReport=findViewById<TextView>(R.id.textLabelReport)
        textCancel=findViewById<TextView>(R.id.textCancel)
        textReportConfirmation=findViewById<TextView>(R.id.textReportConfirmation)
        textInputReason=findViewById<TextInputLayout>(R.id.textInputReason)
        textCancel.setOnClickListener(View.OnClickListener {
            dismiss()
        })
        textLabelReport.setOnClickListener(View.OnClickListener {
            // The dialog closes before the callback runs. For statuses other than OTHERS, the
            // hidden input's text is still sent, normally empty.
            dismiss()
            actionsListener.reported(mStatus, textInputReason.editText?.text.toString())
        })

        // Sets the default confirmation view first. The branch below overrides it only for the
        // matching statuses.
        textReportReason.text=context.getString(R.string.confirm)
        textReportConfirmation.visibility= View.VISIBLE
        textInputReason.visibility= View.GONE

        // Status 3 (OTHERS) switches the dialog to the free-text input with the reason_for_report
        // title. Statuses 0 to 2 keep the confirmation view and only change its message. Any other
        // value keeps the message from the layout.
        if(mStatus==ReportPopupMenu.ReportStatus.OTHERS)
        {
            textReportReason.text=context.getString(R.string.reason_for_report)
            textReportConfirmation.visibility= View.GONE
            textInputReason.visibility= View.VISIBLE
        }
        else if(mStatus==ReportPopupMenu.ReportStatus.INAPPROPRIATE_NAME)
        {
            textReportConfirmation.text=context.getString(R.string.inappropriate_audio_alert)
        }
        else if(mStatus==ReportPopupMenu.ReportStatus.INAPPROPRIATE_PHOTOS)
        {
            textReportConfirmation.text=context.getString(R.string.inappropriate_photo_alert)
        }
        else if(mStatus==ReportPopupMenu.ReportStatus.SCAM)
        {
            textReportConfirmation.text=context.getString(R.string.scam_alert)
        }
    }
}
