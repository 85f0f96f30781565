// A repeat of app.ui.listeners.PurchaseBookItemClick, which the app uses.
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity
import app.core2.openUrl

class PurchaseBookTextInserter(private val activity: PurchaseBookActivity) : (Any, Int) -> Unit {
    override fun invoke(item: Any, position: Int) {
        // Only the activity and the item's toString() text are passed on.
        openUrl(activity, item.toString())
    }
}
