/*
 * Runs inside LoadingDialog.show. The liveData builder runs verifyCoroutine with the fragment's
 * phone and the entered code once AuthResultObserver starts observing. Observing is tied to the
 * fragment's view lifecycle, so the observer goes away with the view.
 */
package ir.brilabex.zangemadrese.ui.verify

import androidx.lifecycle.liveData
import app.viewmodel.verifyCoroutine
import ir.brilabex.zangemadrese.data.remote.BaseResponse
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * Sends the sign-in [code] for the fragment's phone number (a verified code signs the user in);
 * the answer goes to an AuthResultObserver.
 */
class VerifyCodeRequest(private val fragment: CodeEntryFragment, private val code: String) : (LoadingDialog) -> Unit {
    override fun invoke(loader: LoadingDialog) {
        liveData<Result<BaseResponse>> { verifyCoroutine(fragment.phone, code, "") }
            .observe(fragment.viewLifecycleOwner, AuthResultObserver(loader, fragment))
    }
}
