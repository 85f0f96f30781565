package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class OneShotObserverAlt(
    private val liveData: LiveData<Any?>,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Removes itself before the callback runs, so only the first value is delivered.
        liveData.removeObserver(this)
        callback(t)
    }
}
