/*
 * Activity-result callback that does nothing, for launches whose result is unused.
 */
package app.library.purchase

import android.content.Intent

object IgnoreResultListener
	: (Int , Int , Intent?) -> Unit
{
	override fun invoke (requestCode: Int , resultCode: Int , data: Intent?) {}
}
