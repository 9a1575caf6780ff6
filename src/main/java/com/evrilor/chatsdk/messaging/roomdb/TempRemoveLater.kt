/*
 * Offers a Java-callable static hook that launches an IO coroutine, which writes one error-level
 * log line while the call returns at once.
 */
package com.evrilor.chatsdk.messaging.roomdb

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TempRemoveLater {

    companion object {

        @JvmStatic
        fun addRecord(messageDao: MessageDao) {
            CoroutineScope(Dispatchers.IO).launch {
                Log.e("RoomDB: ", "test record inserted")
            }
        }

    }

}
