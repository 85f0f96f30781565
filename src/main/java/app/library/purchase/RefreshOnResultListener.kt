/*
 * Activity-result callback that runs the refresher only for RESULT_OK.
 */
package app.library.purchase

import android.app.Activity
import android.content.Intent
import app.base.util.AndroidUtils

class RefreshOnResultListener (private val refresher: Runnable)
	: (Int , Int , Intent?) -> Unit
{
	override fun invoke (requestCode: Int , resultCode: Int , data: Intent?)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			// Posted, so the refresher runs later, outside this callback.
			AndroidUtils.handler.post(refresher)
		}
	}
}
