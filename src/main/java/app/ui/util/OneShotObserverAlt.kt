// A repeat of app.ui.util.LiveDataObserverWrapper, which the app uses.
package app.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class OneShotObserverAlt(
    private val liveData: LiveData<Any?>,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Passes itself to k before the callback runs, on every value.
        liveData.removeObserver(this)
        callback(t)
    }
}
