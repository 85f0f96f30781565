/*
 * Runs inside LoadingDialog.show. It requests a code for the given country code and phone,
 * observes the answer with the fragment's view lifecycle, and hands the loader, the code and the
 * phone on to the observer.
 */
package ir.brilabex.zangemadrese.ui.verify

import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/** Asks the server to send a sign-in code to [phone]; the answer goes to a VerifyResponseObserver. */
class SendPhoneCodeRequest(
    private val fragment: PhoneVerificationFragment,
    private val code: String,
    private val phone: String,
) : (LoadingDialog) -> Unit {
    override fun invoke(loader: LoadingDialog) {
        DataRepository.requestVerification(code, phone)
            .observe(fragment.viewLifecycleOwner, VerifyResponseObserver(loader, fragment, code, phone))
    }
}
