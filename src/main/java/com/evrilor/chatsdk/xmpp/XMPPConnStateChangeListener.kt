/*
 * Turns each connection event sent to the SDK's UI connection listeners into a short text and
 * passes it to one callback. init stores the callback and registers an inner listener under this
 * class's name in XMPPClient's map. A later init call, from this or another instance, therefore
 * replaces the earlier registration. No events arrive before init.
 */
package com.evrilor.chatsdk.xmpp

import com.evrilor.chatsdk.xmpp.model.XMPPConnectionServiceListener
import org.jivesoftware.smack.XMPPConnection

class XMPPConnStateChangeListener {
    private val clazz = XMPPConnStateChangeListener::class.java

    private var onConnStateChangeCb: ((stateStr: String) -> Unit)? = null
    private inner class ConnListener : XMPPConnectionServiceListener {

        override fun connecting(connection: XMPPConnection?) {
            callConnStateChangeCb("connecting: ${connection?.toShortString()}")
        }

        override fun connectionClosed() {
            callConnStateChangeCb("connectionClosed")
        }

        override fun connectionException(e: String?) {
            callConnStateChangeCb("connectionException: $e")
        }

        /**
         * A null seconds value shows as "null secs".
         */
        override fun reConnectingToMIM(seconds: Int?) {
            callConnStateChangeCb("reConnectingToMIM: $seconds secs")
        }

        override fun reConnectionFailed(ex: Exception) {
            callConnStateChangeCb("reConnectionFailed: $ex")
        }

        override fun processUserAuthenticated(connection: XMPPConnection?) {
            callConnStateChangeCb("processUserAuthenticated: ${connection?.toShortString()}")
        }

        override fun processUserConnected(connection: XMPPConnection?) {
            callConnStateChangeCb("processUserConnected: ${connection?.toShortString()}")
        }
    }


    private fun callConnStateChangeCb(stateStr: String) {
        onConnStateChangeCb?.invoke(stateStr)
    }

    fun init(cb: (String) -> Unit) {
        this.onConnStateChangeCb = cb
        XMPPClient.addXMPPConnectionListener(ConnListener(), clazz)
    }
}
