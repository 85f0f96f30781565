/*
 * Decides what a tap on a category Root does. For starterIds "2935" and "2996" it opens
 * ArashAnaActivity with the category in the tap track. Otherwise it records the category on the
 * activity, then either shows its contents or loads them into the root panel. The load chains
 * CategoryContentSource, EmptyItemsCheck and ContentResponseHandler through AppUtils.load.
 */
package app.ui.listeners

import android.util.Log
import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.Root
import ir.brilabex.zangemadrese.ui.activities.ArashAnaActivity
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity

class RootItemClickHandler(private val activity: EntertainmentActivity) : (Root, Int) -> Unit {
    override fun invoke(root: Root, itemId: Int) {
        Log.d("Entertainment", "loadCats: ItemClick: $itemId $root")
        if (activity.getUserTapTrack().starterId in arrayOf("2935", "2996")) {
            if (activity.getUserTapTrack().starterId == "2996") {
                // Under starterId "2996" a category with no content shows the empty message
                // instead. Under "2935" the screen opens whatever the contentCount is.
                if (root.contentCount > 0) {
                    CategoryIntentFactory(activity, root).run {
                        val intent = Intent(activity, ArashAnaActivity::class.java)
                        invoke(intent)
                        activity.startActivity(intent)
                    }
                } else {
                    AppUtils.showEmptyMessage(activity)
                }
            } else {
                CategoryIntentBuilder(activity, root).run {
                    val intent = Intent(activity, ArashAnaActivity::class.java)
                    invoke(intent)
                    activity.startActivity(intent)
                }
            }
        } else {
            // This is set before either branch below, because CategoryContentSource reads
            // getCategory() when AppUtils.load invokes it.
            activity.setCategory(root)
            if (activity.getUserTapTrack().starter == 4) {
                // With starter 4 the contents are shown directly, without the load below.
                activity.showContents()
            } else {
                // The category list is hidden before loading, and nothing in this handler makes it
                // visible again.
                activity.findViewById<RecyclerView>(R.id.cats_list_view).visibility = View.GONE
                AppUtils.load(
                    activity, activity.findViewById<ConstraintLayout>(R.id.root_panel), CategoryContentSource(activity), EmptyItemsCheck,
                    ContentResponseHandler(activity)
                )
            }
        }
    }
}
