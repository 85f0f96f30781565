package app.ui.listeners

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity

class PurchaseBookTextInserter(private val activity: PurchaseBookActivity) : (Any, Int) -> Unit {
    override fun invoke(item: Any, position: Int) {
        // Only the activity and the item's toString() text are passed on.
        c.a.a.a.x0.m.k1.c_2.I(activity, item.toString())
    }
}
