package app.ui.util

import androidx.fragment.app.Fragment

/**
 * Used for getting string argument [key] from the fragment
 */
class FragmentStringArgument(
    private val fragment: Fragment,
    private val key: String,
    private val defaultValue: String
) : () -> String {

    /**
     * A null bundle, a missing key or a null value gives defaultValue.
     */
    override fun invoke(): String = fragment.arguments?.getString(key, defaultValue) ?: defaultValue

}
