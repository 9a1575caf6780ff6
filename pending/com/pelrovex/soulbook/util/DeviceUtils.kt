/*
 * Reports whether the device counts as rooted: checkDeviceRooted launches a coroutine on the IO
 * dispatcher, where isRooted requires both o() and n() of a SourceIDE built from the context to
 * return true.
 */
package com.pelrovex.soulbook.util

import android.content.Context
import com.welrelio.dorvavio.SourceIDE
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceUtils {

    private fun isRooted(context: Context): Boolean {
        val sourceIDE = SourceIDE(context)
        return sourceIDE.o() && sourceIDE.n()
    }

    fun checkDeviceRooted(context: Context, callbacks: DeviceRootedCallbacks?) {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val deviceRooted = isRooted(context)
            // onResult is called on an IO dispatcher thread, not the main thread; a null callbacks
            // argument means the result is simply dropped.
            callbacks?.onResult(deviceRooted)
        }
    }

    interface DeviceRootedCallbacks {
        fun onResult(result: Boolean)
    }

}
