package com.pelrovex.soulbook.chat

/**
 * Limits of the chat composer.
 */
object Constants {
    /** How many media items one send may carry; the media preview stops picking at this count. */
    const val MAX_ATTACHMENT_COUNT = 10
}
