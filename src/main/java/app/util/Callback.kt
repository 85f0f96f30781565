/*
 * A two-method result interface, plus evaluate, which runs a suspend block on the IO dispatcher
 * and reports back on Main.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Receives the outcome of an asynchronous request of the messaging client: its value or its error. */
interface Callback<T> {
    fun onSuccess(result: T)
    fun onFailure(error: Throwable)
}

/**
 * Runs [block] off the main thread and hands its value, or the error it threw, to this callback on
 * the main thread.
 */
fun <T> Callback<T>.evaluate(block: suspend () -> T) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val result = withContext(Dispatchers.IO) { block() }
            onSuccess(result)
        } catch (error: Exception) {
            onFailure(error)
        }
    }
}
