/*
 * Handles the reply to a clip status check: parses it as JSON, deletes the local upload record
 * when status is TRANSCODED, then refreshes the banner. Failures do nothing, so no refresh follows
 * them.
 */
package com.selrario.app.audiorecorder.app.widget

import com.selrario.app.audiorecorder.util.AndroidUtils
import com.selrario.app.database.ClipsDataProvider
import com.selrario.app.interfaces.CommonNetworkCallBacks

import org.json.JSONException
import org.json.JSONObject

class CheckClipsStatusCallback(private val clipsId: Int,private val view:TopAudioUploadView) : CommonNetworkCallBacks() {

    override fun onFailure(o: Any?) {
    }

    @Throws(JSONException::class)
    override fun onSuccess(o: Any?) {

        val json = o as String
        val jsonObject = JSONObject(json)
        if (jsonObject.has("status")) {
            val status = jsonObject.getString("status")
            if (status == "TRANSCODED") {
                ClipsDataProvider().deleteUploadedClips(clipsId)
            }
        }
        // Posted to the UI thread because refresh changes views; it runs whatever the status was,
        // so remaining records get checked again.
        AndroidUtils.runOnUIThread(object : Runnable {
            override fun run() {
               view.refresh()
            }
        })


    }
}
