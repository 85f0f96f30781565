package app.ui.util

import android.app.Activity

/**
 * Used for getting string extra [key] from the activity
 */
class ActivityStringExtra(
    private val activity: Activity,
    private val key: String,
    private val defaultValue: String
) : () -> String {

    /**
     * A missing key or a null value gives defaultValue.
     */
    override fun invoke(): String = activity.intent.getStringExtra(key) ?: defaultValue

}
