/*
 * A single toast helper for the chat screens; @JvmStatic makes it callable from Java as a plain
 * static method, without going through the object instance.
 */
package com.pelrovex.soulbook.chat

import android.content.Context
import android.widget.Toast

/**
 * Small UI helpers of the chat screens.
 */
object EvriLorUtils {
    /**
     * Shows the message as a toast; isLong picks the long duration. Nothing is shown without a
     * context.
     */
    @JvmStatic
    fun showToast(context: Context?, message: String?, isLong: Boolean) {
        context ?: return
        Toast.makeText(context, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
