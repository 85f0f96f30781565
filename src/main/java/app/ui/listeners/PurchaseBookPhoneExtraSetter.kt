/*
 * Gets ProfileViewModel through the activity's view-model provider and adds the loaded profile's
 * mobile number as the "phone" extra. If either the profile or the number is still null, the
 * Intent is left unchanged.
 */
package app.ui.listeners

import android.content.Intent
import app.viewmodel.ProfileViewModel
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity

class PurchaseBookPhoneExtraSetter(private val activity: PurchaseBookActivity) : (Intent) -> Unit {
    override fun invoke(i: Intent) {
        val vm = activity.viewModelHelper().provider().get(ProfileViewModel::class.java)
        val tmp = vm.profile.value?.mobile
        if (tmp != null)
            i.putExtra("phone", tmp)
    }
}
