/*
 * Given the loading dialog, sends the refId and the stored token to updateUserAffiliate and
 * watches the single resulting LiveData twice.
 */
package app.ui.screens

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.AffiliateObserver
import app.util.asLiveData

class RefIdSubmitObserver(private val fragment: AffiliateFragment, private val refId: String) :
    (LoadingDialog) -> Unit {
    override fun invoke(dialog: LoadingDialog) {
        fragment.affiliateViewModel.run {
            val data = apiService.updateUserAffiliate(preference.getString("token", "")!!, refId).asLiveData(true)
            // observeForever stays registered past the fragment's view, while the second observer
            // stops with viewLifecycleOwner.
            data.observeForever(AffiliateObserver(this))
            data.observe(
                fragment.viewLifecycleOwner,
                AffiliateUpdateObserver(dialog, fragment)
            )
        }
    }
}
