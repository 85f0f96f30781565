package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class LiveDataObserverWrapper<T>(
    private val liveData: LiveData<T>,
    private val callback: (T) -> Unit
) : Observer<T> {

    override fun onChanged(t: T) {
        // Removes itself before the callback runs, so only the first value is delivered.
        liveData.removeObserver(this)
        callback(t)
    }
}
