package app.menu

import android.view.MenuItem
import app.ui.screens.HomeFragment
import app.ui.screens.MoreMenuFragment
import app.ui.screens.ProfileFragment
import app.ui.screens.SearchFragment
import app.ui.screens.StoreFragment
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import app.base.util.AndroidUtils
import app.ui.base.BaseFragment

/**
 * Maps a bottom-menu selection to a new fragment instance each call. A null item or an unmapped id
 * gives null.
 */
class MenuFragmentFactory(private val activity: MainActivity) : (MenuItem?) -> BaseFragment? {


    override fun invoke(item: MenuItem?): BaseFragment? {
        // Resolves the slug of the selected tab; every menu item is expected to have a mapped tab
        if (item != null) {
            // Throws if the item id has no entry in targetToTabId.
            AndroidUtils.getString(activity.targetToTabId[item.itemId]!!)
        }
        return when (item?.itemId) {
            R.id.menu_item_classes -> HomeFragment()
            R.id.menu_item_online_exams -> SearchFragment()
            R.id.menu_item_my_studies -> MoreMenuFragment()
            R.id.menu_item_user_page -> ProfileFragment()
            R.id.menu_item_shop -> StoreFragment()
            else -> null
        }
    }

}
