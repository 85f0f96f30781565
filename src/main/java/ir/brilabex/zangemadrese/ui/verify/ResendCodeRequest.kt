/*
 * Runs inside LoadingDialog.show. It repeats the code request with the country code and phone that
 * CodeEntryFragment reads from its arguments, and observes the answer with the fragment's view
 * lifecycle.
 */
package ir.brilabex.zangemadrese.ui.verify

import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/** Asks the server to send the sign-in code again; the answer goes to a CodeResentObserver. */
class ResendCodeRequest(private val fragment: CodeEntryFragment) : (LoadingDialog) -> Unit {
    override fun invoke(loader: LoadingDialog) {
        DataRepository.requestVerification(fragment.countryCode, fragment.phone)
            .observe(fragment.viewLifecycleOwner, CodeResentObserver(loader, fragment))
    }
}
