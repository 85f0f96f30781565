/*
 * A single operation that puts a fragment into the host's container, optionally on its back stack.
 */
package kit.core.base.ui.navigation

import androidx.fragment.app.Fragment

/** A host that shows fragments in its own container, on a back stack when addToStack is set. */
interface FragmentSwitcher {
    fun pushFragment(fragment: Fragment, addToStack: Boolean)
}
