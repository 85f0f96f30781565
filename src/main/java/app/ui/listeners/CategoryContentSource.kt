/*
 * Supplies, on demand, the content feed for the activity's current category by asking the
 * ContentViewModel from the activity's dependencies to load it by categoryId. RootItemClickHandler
 * passes it to AppUtils.load as the data source.
 */
package app.ui.listeners

import androidx.lifecycle.LiveData
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.data.remote.ContentResponse
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class CategoryContentSource(private val activity: EntertainmentActivity) : () -> LiveData<Result<ContentResponse>> {
    override fun invoke(): LiveData<Result<ContentResponse>> {
        // The category is read when this runs, not when the object is built, so setCategory must
        // come first, as it does in RootItemClickHandler.
        return (activity.dependencies().viewModelProvider().get(ContentViewModel::class.java) as ContentViewModel).loadContent(
            activity.getCategory().categoryId
        )
    }
}
