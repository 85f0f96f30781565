package app.ui.util

import androidx.fragment.app.Fragment

/**
 * Used for getting int argument [key] from the fragment
 */
class FragmentIntArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: Int
) : () -> Int {

    /**
     * A null arguments bundle also falls back to defaultValue.
     */
    override fun invoke(): Int = fragment.arguments?.getInt(key, defaultValue) ?: defaultValue

}
