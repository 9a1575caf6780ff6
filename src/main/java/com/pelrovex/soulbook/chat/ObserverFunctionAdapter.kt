package com.pelrovex.soulbook.chat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observer implementation that adapts a function to the LiveData Observer interface.
 * Two adapters are equal when they wrap equal functions.
 *
 * @param T The type of data being observed
 * @param function The callback function to invoke when LiveData value changes
 */
class ObserverFunctionAdapter<T : Any>(private val function: (T?) -> Unit) : Observer<T?> {
    /**
     * Called when the observed LiveData value changes.
     * Delegates the handling to the provided function.
     *
     * @param t The new value from the LiveData (can be null)
     */
    override fun onChanged(t: T?) {
        // Null values are passed straight through; the function must handle null.
        function(t)
    }

    /**
     * Equality follows the wrapped function, so two adapters around the same lambda instance count
     * as one observer, e.g. for removeObserver.
     */
    override fun equals(other: Any?): Boolean =
        other is ObserverFunctionAdapter<*> && function == other.function

    /**
     * Kept consistent with equals so adapters behave correctly in hash-based collections.
     */
    override fun hashCode(): Int = function.hashCode()
}

/**
 * EXTENSION FUNCTION: LiveData.observeLD
 *
 * Observes this LiveData for the given lifecycle owner with an ObserverFunctionAdapter
 * wrapping the given function.
 *
 * @receiver LiveData<T> The LiveData to observe
 * @param lifecycle LifecycleOwner that controls the observation lifecycle
 * @param function The callback function to execute when data changes
 *
 * USAGE EXAMPLE:
 * liveData.observeLD(this) { newValue -> updateUI(newValue) }
 */
fun <T: Any> LiveData<T?>.observeLD(lifecycle: LifecycleOwner, function: (T?) -> Unit){
    // A new adapter is built per call; observing twice with the same function instance and owner
    // reuses one equal observer rather than adding two.
    observe(lifecycle, ObserverFunctionAdapter<T>(function))
}
