package app.menu

import android.view.MenuItem
import app.ui.screens.HomeFragment
import app.ui.screens.MoreMenuFragment
import app.ui.screens.ProfileFragment
import app.ui.screens.SearchFragment
import app.ui.screens.StoreFragment
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import lib.core.shared.ui.BaseFragment
import lib.core.shared.utils.AndroidUtils

/**
 * Maps a bottom-menu selection to a new fragment instance each call. A null item or an unmapped id
 * gives null.
 */
class MenuFragmentFactory(private val activity: MainActivity) : (MenuItem?) -> BaseFragment? {


    override fun invoke(item: MenuItem?): BaseFragment? {
        // Resolves the slug of the selected tab; every menu item is expected to have a mapped tab
        if (item != null) {
            // Throws if the item id has no entry in targetToTabId, even for ids the when below
            // maps.
            AndroidUtils.getString(activity.targetToTabId[item.itemId]!!)
        }
        return when (item?.itemId) {
            R.id.HomeFragment -> HomeFragment()
            R.id.menu_search -> SearchFragment()
            R.id.MoreFragment -> MoreMenuFragment()
            R.id.menu_profile -> ProfileFragment()
            R.id.menu_store -> StoreFragment()
            else -> null
        }
    }

}
