/*
 * Gives a null-safe one-line label for a connection, used in logs.
 */
package com.evrilor.chatsdk.xmpp

import org.jivesoftware.smack.XMPPConnection

/**
 * Returns null for a null receiver; an authenticated connection with counter 3 gives xmppConn
 * [auth] (3).
 */
fun XMPPConnection?.toShortString(): String? {
    this ?: return null

    val authText: String = if (this.user != null) "auth" else "not-auth"
    val conCntr = this.connectionCounter
    return "xmppConn [$authText] ($conCntr)"
}
