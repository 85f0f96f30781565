/*
 * Turns a tapped banner into an action: the item's title is parsed as action data, and a "link"
 * action gets the item's linkUrl before ActionHandler runs it.
 */
package app.components.listeners

import app.action.ActionData
import app.action.ActionHandler
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.ui.components.BigBannerView

class BannerItemClickHandler(private val view: BigBannerView) : (RemoteContent, Int) -> Unit {
    override fun invoke(item: RemoteContent, position: Int) {
        val data = ActionData.parse(view.context, item.title)
        if (data.action == "link") {
            data.data = item.linkUrl
        }
        ActionHandler.handle(data)
    }
}
