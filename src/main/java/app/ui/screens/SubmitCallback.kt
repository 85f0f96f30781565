/*
 * Starts the profile upload when the loading dialog appears and hands that dialog to the observer
 * that ends it. Observation stops when the fragment's view is destroyed.
 */
package app.ui.screens

import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * Runs while the loading dialog shows: sends the edited profile to the server; SubmitResultObserver
 * closes the dialog and reports the outcome.
 */
class SubmitCallback(private val fragment: ProfileEditFragment) : (LoadingDialog) -> Unit {
    override fun invoke(dialog: LoadingDialog) {
        DataRepository.submitProfile(fragment.profile)
            .observe(fragment.viewLifecycleOwner, SubmitResultObserver(dialog, fragment))
    }
}
