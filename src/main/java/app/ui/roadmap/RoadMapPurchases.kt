/*
 * Two ways to unlock road map content: buying the lesson pack through PurchaseActivity, launched
 * with an activity-result Proxy, or spending coins on one stop. Both end in a reload, through
 * RetryRunnable or through the loader in a shared Ref, so the stops are redrawn with their new
 * state.
 */
package app.ui.roadmap

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.base.util.AndroidUtils
import app.ui.adapter.RoadMapAdapter
import app.ui.quiz.HelpClickListener
import app.ui.util.string
import app.viewmodel.StoreViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RoadMapItem
import ir.brilabex.zangemadrese.data.model.StoreSection
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity
import kotlin.jvm.internal.Ref
import org.legobyte.onactivityresult.Proxy

/** Buys the road map's lesson pack in the store; once bought, the road map loads again. */
class PurchaseRunnable(
    private val fragment: RoadMapFragment,
    @Suppress("UNUSED_PARAMETER") adapter: RoadMapAdapter
) : Runnable {
    override fun run() {
        // Nothing happens without a product id on the track's lesson or without a matching store
        // product.
        val sku = fragment.getUserTrack().lesson?.productID ?: return
        val product = fragment.viewModelOwner().provider.get(StoreViewModel::class.java).findProductByName(sku) ?: return
        Proxy.with(fragment.requireContext())
            .listener { _, resultCode, _ ->
                if (resultCode == Activity.RESULT_OK) AndroidUtils.mainHandler.post(RetryRunnable(fragment))
            }
            .launch(Intent(fragment.requireContext(), PurchaseActivity::class.java).apply {
                putExtra("product", product)
                putExtra("section", StoreSection(string(R.string.roadmap_section)))
            })
    }
}

/**
 * Unlocks the stop [data] for [coinCount] coins; once the server has taken them the stop is
 * remembered as bought ("<id>-purchased") and the road map's loader ([runnableRef]) runs again.
 * Without enough coins the user is offered to earn some.
 */
class CoinPurchaseRunnable(
    private val fragment: RoadMapFragment,
    private val coinCount: Int,
    private val runnableRef: Ref.ObjectRef<Runnable>,
    private val data: RoadMapItem
) : Runnable {
    override fun run() {
        // The id comes from the stop's unit first, else from its content; a stop with neither is
        // not charged.
        val id = data.id ?: data.content?.contentId ?: return
        val context = fragment.requireContext()
        val profileViewModel = fragment.getMenuViewModel()
        // The balance check comes first, so a short balance never sends a spend request.
        if (!profileViewModel.hasEnoughCoins(coinCount)) {
            AlertDialog.Builder(context)
                .setMessage(R.string.no_coins)
                .setPositiveButton(R.string.ok, HelpClickListener(context))
                .setNegativeButton(R.string.cancel, null)
                .show()
            return
        }
        // The answer is observed on the view lifecycle, so one that arrives after the view is gone
        // is dropped.
        profileViewModel.spendCoins(coinCount, id).observe(fragment.viewLifecycleOwner) { result ->
            if (result.getOrNull()?.isResultOK == true) {
                fragment.prefs().edit().putBoolean("$id-purchased", true).apply()
                // The Ref is read only now, so its loader may be set after this runnable was made;
                // a null loader skips the reload.
                runnableRef.element?.run()
            } else {
                Toast.makeText(context, R.string.error_unknown, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
