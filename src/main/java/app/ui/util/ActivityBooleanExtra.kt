package app.ui.util

import android.app.Activity

/**
 * Used for getting boolean extra [key] from the activity
 */
class ActivityBooleanExtra(
    private val activity: Activity,
    private val key: String,
    private val defaultValue: Boolean
) : () -> Boolean {

    /**
     * Reads the current intent on every call, never a stored copy.
     */
    override fun invoke(): Boolean = activity.intent.getBooleanExtra(key, defaultValue)

}
