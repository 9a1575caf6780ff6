/*
 * Subclasses supply doInBackground; execute launches it in a GlobalScope coroutine and returns at
 * once, without waiting or giving a handle to cancel.
 */
package `in`.dorvavio.contactsync.library.utils

import android.content.ContentResolver

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class AsyncRunner {
    fun execute(contentResolver: ContentResolver){
        GlobalScope.launch {
            doInBackground(contentResolver)
        }
    }
    abstract suspend fun doInBackground(contentResolver: ContentResolver)
}
