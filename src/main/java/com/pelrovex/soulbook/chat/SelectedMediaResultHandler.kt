/*
 * A singleton result callback that reads the "SelectedMediaMessage" string extra from the result's
 * intent. A null result or a missing intent turns both reads into no-ops.
 */
package com.pelrovex.soulbook.chat

import android.content.Intent
import androidx.activity.result.ActivityResult

private object SelectedMediaResultHandler : (ActivityResult?) -> Unit {
    override fun invoke(result: ActivityResult?) {
        val intentData: Intent? = result?.data
        intentData?.getStringExtra("SelectedMediaMessage")
    }
}
