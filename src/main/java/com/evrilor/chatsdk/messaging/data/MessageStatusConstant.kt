/*
 * Names the message status strings (sending, uploading, sent, delivered, seen); @JvmStatic exposes
 * each one to Java as a static getter.
 */
package com.evrilor.chatsdk.messaging.data

class MessageStatusConstant {

    companion object {
        @JvmStatic
        val sending: String = "sending"
        @JvmStatic
        val uploading: String = "uploading"
        @JvmStatic
        val sent: String = "sent"
        @JvmStatic
        val delivered: String = "delivered"
        @JvmStatic
        val seen: String = "seen"
    }

}
