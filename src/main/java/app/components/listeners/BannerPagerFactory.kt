/*
 * Builds a PageVisibilityController around the banner's view_pager ViewPager2 with 5F, creating a
 * new controller on each call.
 */
package app.components.listeners

import androidx.viewpager2.widget.ViewPager2
import app.ui.util.PageVisibilityController as PagerController
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.components.BigBannerView

class BannerPagerFactory(private val view: BigBannerView) : () -> PagerController {
    override fun invoke() = PagerController(view.findViewById<ViewPager2>(R.id.view_pager), 5F)
}
