/*
 * Reads the book image from PurchaseBookActivity at call time and passes it as a one-item
 * "URI_LIST_DATA" list with current position 0, the same layout that ImageListIntentSetter uses.
 */
package app.ui.listeners

import android.content.Intent
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity

class PurchaseBookImageIntentSetter(private val activity: PurchaseBookActivity) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        val imageList = arrayOf(activity.bookDetails.image)
        it.putExtra("URI_LIST_DATA", arrayListOf(*imageList))
        it.putExtra("IMAGE_FULL_SCREEN_CURRENT_POS", 0)
    }
}
