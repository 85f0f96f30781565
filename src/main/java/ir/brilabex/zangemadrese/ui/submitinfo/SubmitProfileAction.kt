/*
 * Runs inside LoadingDialog.show. It starts the profile upload and observes the result with the
 * activity as lifecycle owner, so the answer arrives only while the activity is started, and the
 * observer is removed when the activity is destroyed.
 */
package ir.brilabex.zangemadrese.ui.submitinfo

import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.activities.BaseActivity

/**
 * Sends the info dialog's profile to the server while the loading dialog shows; the answer goes to
 * a ResultObserver (a saved profile is also stored on the device by DataRepository).
 */
class SubmitProfileAction(private val owner: InfoDialog, private val context: BaseActivity) : (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        DataRepository.submitProfile(owner.profile).observe(context, ResultObserver(loadingDialog, owner, context))
    }
}
