/*
 * Sets up the store screen: toolbar theme and routes, two card buttons, a big banner bound to the
 * view lifecycle, and a StoreLoadRunnable that loads immediately and again on each retry tap.
 * storeViewModel is resolved lazily from viewModelHost. focus exposes the optional "focus"
 * argument as a String.
 */
package app.ui.screens

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.viewmodel.StoreViewModel
import app.ui.base.BaseFragment
import app.base.util.AndroidUtils.handlePossibleArg
import com.google.android.material.card.MaterialCardView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.BigBannerView
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar
import app.core2.RetryClickListener

class StoreFragment : BaseFragment(R.layout.store_view) {
    /**
     * handlePossibleArg("focus") is evaluated at construction. focus casts its value with as?, so
     * a missing argument or one of another type yields null.
     */
    private val focusArg = handlePossibleArg("focus")
    /** The products to show first (the start of their sku, e.g. "sku" for the class packages). */
    val focus: String? get() = focusArg.value as? String
    val storeViewModel: StoreViewModel by lazy {
        viewModelHost.getViewModel<StoreViewModel>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<SimpleToolbar>(R.id.toolbar).useAccentTheme()
        requireView().findViewById<MaterialCardView>(R.id.purchase_list_btn)
            .setOnClickListener(PurchaseListClickListener(this))
        requireView().findViewById<MaterialCardView>(R.id.contact_support)
            .setOnClickListener(WhatsAppClickListener(this))

        // The first load and every retry go through this same runnable instance.
        val networkRunnable = StoreLoadRunnable(this, view)
        networkRunnable.run()
        requireView().findViewById<AppCompatImageView>(R.id.retry)
            .setOnClickListener(RetryClickListener(networkRunnable))

        requireView().findViewById<SimpleToolbar>(R.id.toolbar).apply {
            setDefaultRoutes(SimpleToolbar.MenuRoute.Home, SimpleToolbar.MenuRoute.Store)
        }
        requireView().findViewById<BigBannerView>(R.id.big_banner_view)
            .observeContent("2906", viewLifecycleOwner)
    }
}
