/*
 * List click callback that opens the clicked item's string form as a URL and ignores the position.
 */
package app.ui.listeners

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity
import app.core2.openUrl

class PurchaseBookItemClick(private val activity: PurchaseBookActivity) :
    (Any, Int) -> Unit {
    override fun invoke(item: Any, position: Int) {
        openUrl(activity, item.toString())
    }
}
