package com.pelrovex.soulbook.chat.service

import com.pelrovex.soulbook.networkservice.NetworkCallback
import java.util.HashMap
import org.json.JSONObject

/**
 * Chat network calls; the implementations live in the native "squid" library.
 */
class ChatService {

    companion object {
        init {
            // The library is loaded when the companion object is initialized, before any external
            // function can be reached through it.
            System.loadLibrary("squid")
        }

        // Read by the native code.
        private val instance = ChatService()

        @JvmStatic
        external fun a(): ChatService
    }

    /**
     * These calls take a response type and a callback instead of returning a value, so results
     * arrive through NetworkCallback.
     */
    external fun b(
        url: String,
        params: HashMap<*, *>,
        type: Class<*>,
        callback: NetworkCallback
    )


    external fun c(
        url: String,
        body: JSONObject,
        type: Class<*>,
        callback: NetworkCallback
    )

    external fun d(
        url: String,
        body: JSONObject,
        type: Class<*>,
        callback: NetworkCallback
    )

    external fun e(
        url: String,
        params: HashMap<*, *>,
        type: Class<*>,
        callback: NetworkCallback
    )
}
