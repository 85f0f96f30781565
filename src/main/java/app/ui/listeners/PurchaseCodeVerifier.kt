/*
 * Once given a loading dialog, checks a voucher code with the store repository. It sends the code
 * with the profile's mobile number, or an empty string when no number is loaded. The call is
 * wrapped in CallLiveData, and VoucherResponseObserver receives the result with the dialog,
 * activity and code while the activity is active.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.viewmodel.StoreViewModel
import app.util.CallLiveData
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity

class PurchaseCodeVerifier(private val activity: PurchaseActivity, private val code: String) :
    (LoadingDialog) -> Unit {
    override fun invoke(loadingDialog: LoadingDialog) {
        val vm = activity.viewModelHelper().provider().get(StoreViewModel::class.java)
        CallLiveData(
            vm.repository.getVoucherStatus(
                code,
                DataRepository.profileLiveData.value?.mobile.orEmpty()
            ), true
        )
            .observe(
                activity,
                VoucherResponseObserver(loadingDialog, activity, code)
            )
    }
}
