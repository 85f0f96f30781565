package app.ui.listeners

import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity

class PurchaseBookItemClick(private val activity: PurchaseBookActivity) :
    (Any, Int) -> Unit {
    override fun invoke(item: Any, position: Int) {
        // The position is ignored; only the item's string form is passed.
        c.a.a.a.x0.m.k1.c_2.I(activity, item.toString())
    }
}
