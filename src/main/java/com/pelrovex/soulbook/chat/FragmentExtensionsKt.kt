/*
 * Fragment extensions that collect a Flow only while the fragment is at least STARTED, cancelling
 * collection when it stops and starting it again from scratch each time it returns to STARTED.
 */
package com.pelrovex.soulbook.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

fun <T> Fragment.collectInRepeatLifeCycleFlow(flow: Flow<T>?,collect: suspend (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A null flow makes each STARTED pass do nothing.
            flow?.collect(collect)
        }
    }
}

fun <T> Fragment.collectLatestInRepeatLifeCycleFlow(flow: Flow<T>?,collect: suspend (T) -> Unit) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Unlike the plain version, a new value cancels the unfinished handler call for the
            // previous value.
            flow?.collectLatest(collect)
        }
    }
}
