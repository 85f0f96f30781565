package app.ui.listeners

import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class CategoryContentSource(private val activity: EntertainmentActivity) : () -> Any {
    /**
     * activity.category is read at call time, so it must be set before the loader invokes this.
     */
    override fun invoke(): Any {
        return (activity.dependencies().viewModelProvider().get(ContentViewModel::class.java) as ContentViewModel).loadContent(
            activity.category.categoryId
        )
    }
}
