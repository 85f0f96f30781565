/*
 * Handles a click by calling launch with the fragment's activity, cast to BaseActivity, and a
 * ProfileEditCallback bound to the same fragment.
 */
package app.ui.screens

import android.view.View
import app.core2.AppUtils as AppUtilsKt
import ir.brilabex.zangemadrese.ui.activities.BaseActivity

internal class ActivityClickListener(private val fragment: ProfileEditFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppUtilsKt.launch(
            fragment.activity as BaseActivity,
            ProfileEditCallback(fragment)
        )
    }
}
