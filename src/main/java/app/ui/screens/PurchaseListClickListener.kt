/*
 * A click handler on the store screen that starts another activity from the fragment.
 */
package app.ui.screens

import android.content.Intent
import android.view.View
import ir.brilabex.zangemadrese.ui.activities.UserPurchasedProducts

/** Opens the list of the user's purchased products. */
class PurchaseListClickListener(private val fragment: StoreFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        // requireContext throws if the fragment is detached when the click arrives.
        fragment.startActivity(Intent(fragment.requireContext(), UserPurchasedProducts::class.java))
    }
}
