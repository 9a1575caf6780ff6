package com.pelrovex.soulbook.chat

/**
 * Thread kinds as the chat type of a thread names them.
 */
object ThreadUtils {
    /** A one-to-one thread; group threads are "groupchat". */
    const val SINGLE_CHAT = "chat"
}
