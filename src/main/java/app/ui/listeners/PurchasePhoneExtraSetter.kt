/*
 * Adds the mobile number from the activity's ProfileViewModel as the "phone" extra, and skips it
 * when the profile or the number is still null.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import app.viewmodel.ProfileViewModel

class PurchasePhoneExtraSetter(private val activity: PurchaseActivity) : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        val vm = activity.viewModelHelper().provider().get(ProfileViewModel::class.java)
        val tmp = vm.profile.value?.mobile
        if (tmp != null)
            i.putExtra("phone", tmp)
    }
}
