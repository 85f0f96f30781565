/*
 * Adds nothing to observeLoadingState: the arguments go through unchanged and in order, with retry
 * serving as the function that makes each request.
 */
package app.main.core.util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.core2.observeLoadingState

/**
 * Loads a page's data behind the loading / empty / error panels of [view] (observeLoadingState,
 * with retry), under the name the library pages call.
 */
object ResponseObserver {
    fun <T> observeBooks(
        viewLifecycleOwner: LifecycleOwner,
        view: View,
        retry: () -> LiveData<Result<T>>,
        emptyChecker: (T) -> Boolean,
        success: (T) -> Unit,
    ) = observeLoadingState(viewLifecycleOwner, view, retry, emptyChecker, success)
}
