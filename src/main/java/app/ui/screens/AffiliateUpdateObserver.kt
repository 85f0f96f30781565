/*
 * The submit path of the affiliate screen: the loading dialog is dismissed first, then the same
 * result goes through AffiliateResponseObserver, so success and error are drawn as on the first
 * load.
 */
package app.ui.screens

import androidx.lifecycle.Observer
import ir.brilabex.zangemadrese.data.remote.UserAffiliateResponse
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog

/**
 * The answer to a submitted referrer code: closes the loading dialog, then, like a loaded affiliate
 * record, shows a successful answer on the panels or the server's message.
 */
class AffiliateUpdateObserver(private val dialog: LoadingDialog, private val fragment: AffiliateFragment) :
    Observer<Result<UserAffiliateResponse>> {
    override fun onChanged(result: Result<UserAffiliateResponse>) {
        dialog.dismiss()
        AffiliateResponseObserver(fragment).onChanged(result)
    }
}
