package com.evrilor.chatsdk.utils

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.evrilor.chatsdk.xmpp.XMPPClient

class FirebaseUtils {
    companion object {
        @JvmOverloads
        fun logException(
            ex: Throwable,
            hint: String = "",
            log: String = "",
            properties: HashMap<String, String> = HashMap(),
        ) {
            Firebase.crashlytics.setCustomKeys { key("exception_hint", hint) }
            properties.forEach { (key, value) ->
                Firebase.crashlytics.setCustomKeys {
                    key(key, value)
                }
            }

            Firebase.crashlytics.log(log)
            Firebase.crashlytics.setUserId(XMPPClient.USER)
            Firebase.crashlytics.recordException(ex)
        }

        fun logExceptionDebugBuild(
            ex: Throwable,
            hint: String = "",
            log: String = "",
        ) {
        }
    }
}
