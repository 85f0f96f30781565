/*
 * Ignores the posted value; any change just makes the controller run onStateChanged again.
 */
package app.ui.util

import androidx.lifecycle.Observer

/** Lets a PageVisibilityController re-check, when its sliding is started or stopped, whether to post the slide. */
class PositionObserver(private val controller: PageVisibilityController) : Observer<Int> {
    override fun onChanged(state: Int?) = controller.onStateChanged()
}
