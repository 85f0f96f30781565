/*
 * Hosts the bottom-navigation screen and keeps one fragment stack per tab in a TabNavigator, with
 * back presses walking that history. onCreate styles the bar, picks the start tab from the launch
 * intent, runs any starter action and attaches the profile and update observers. Tab order and the
 * current tab are saved with the instance state. On restore the stacks are emptied and the saved
 * tab is selected again.
 */
package ir.brilabex.zangemadrese

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.liveData
import app.menu.MenuActionObserver
import app.menu.MenuFragmentFactory
import app.menu.UpdateDialogObserver
import app.menu.WifiLimitedObserver
import app.action.ActionHandler
import app.action.ActionData as ActionParser
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.ui.submitinfo.InfoDialog
import app.viewmodel.DataViewModel
import app.viewmodel.ProfileViewModel
import app.core2.AdPrompt
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import ir.brilabex.zangemadrese.ui.activities.BaseActivity
import kit.core.base.ui.navigation.FragmentSwitcher
import kit.core.base.ui.navigation.TabNavigator
import app.ui.util.dpToPx
import app.ui.util.mainHandler
import java.util.Stack

class MainActivity : BaseActivity(), FragmentSwitcher {

    val tag = "HomeAct"

    /**
     * The first lambda shows the exit hint and the second finishes; onBackPressed chooses between
     * them by comparing elapsed time with the guard's interval.
     */
    val backPressGuard = AdPrompt(1000, {
        Toast.makeText(this, R.string.click_again_to_exit, Toast.LENGTH_SHORT).show()
    }) {
        finish()
    }

    val targetToTabId = mapOf(
        R.id.menu_item_classes to R.string.tab_tag_main,
        R.id.menu_item_online_exams to R.string.tab_tag_online_exams,
        R.id.menu_item_shop to R.string.tab_tag_shop,
        R.id.menu_item_my_studies to R.string.tab_tag_my_studies,
        R.id.menu_item_user_page to R.string.tab_tag_profile
    )

    /**
     * Lazy so findViewById first runs on use, after setContentView has inflated bottom_nav; any
     * earlier access would find no view.
     */
    private val navigatorLazy = lazy {
        TabNavigator(
            this, findViewById(R.id.bottom_nav),
            R.id.fragment_container_best,
            MenuFragmentFactory(this)
        )
    }

    val navigator by navigatorLazy

    override fun pushFragment(fragment: Fragment, addToStack: Boolean) {
        val nav = navigator
        // addToStack is not read; every fragment is pushed onto the current tab's stack, which is
        // created on first push.
        nav.stacks.getOrPut(nav.currentStackId) { Stack() }.push(fragment)
        nav.showFragment(fragment)
    }

    override fun onBackPressed() {
        val nav = navigator
        // Throws if stacks has no entry for the current tab.
        val stack = nav.stacks[nav.currentStackId]!!
        val transaction = nav.activity.supportFragmentManager.beginTransaction()
        var nextStackId = nav.currentStackId
        Log.d(nav.tag, "handleBackPress: StackSize: ${stack.size}")
        var handled = true
        // With two or more fragments, back pops to the one below. With one fragment and earlier
        // tabs in stackOrder, it returns to the previous tab: with order [main, shop] it pops
        // shop, removes shop's fragment and selects main. With one fragment in the only tab, the
        // exit guard handles the press.
        if (stack.size <= 1) {
            Log.d(nav.tag, "StacksOrders: ${nav.stackOrder.size}")
            if (nav.stackOrder.size <= 1) {
                transaction.commit()
                handled = false
            } else {
                // Leave the current tab and go back to the one opened before it
                nav.stackOrder.pop()
                if (!stack.empty()) {
                    transaction.remove(stack.pop())
                }
                nextStackId = nav.stackOrder.lastElement()
            }
        } else {
            transaction.remove(stack.pop())
            transaction.replace(nav.containerId, stack.lastElement())
        }
        if (handled) {
            transaction.commit()
            if (nextStackId != nav.currentStackId) {
                // Posted so the tab switch runs after this handler has committed and returned.
                mainHandler.post { nav.selectTab(nextStackId) }
            }
        } else {
            // Nothing left to pop: exit only on a second press within the interval
            val guard = backPressGuard
            // Example with an interval of 1000 ms: a press at 5000 shows the hint and records
            // 5000. A press at 5600 (600 ≤ 1000) finishes. A press at 6200 instead shows the hint
            // again, because lastPressTime only changes on a first press.
            if (SystemClock.elapsedRealtime() - guard.lastPressTime > guard.interval) {
                guard.lastPressTime = SystemClock.elapsedRealtime()
                guard.onFirstPress()
            } else {
                guard.onSecondPress()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val radius = dpToPx(16)
        findViewById<BottomNavigationView>(R.id.bottom_nav).run {
            // The cast throws if the bar's background is not a MaterialShapeDrawable; the drawable
            // is then filled white with 16dp top corners.
            val bg = background as MaterialShapeDrawable
            itemIconTintList = null
            bg.setFillColor(ColorStateList.valueOf(Color.WHITE))
            val builder = ShapeAppearanceModel.Builder(bg.shapeAppearanceModel)
            builder.setTopLeftCorner(CornerFamily.ROUNDED, radius.toFloat())
            builder.setTopRightCorner(CornerFamily.ROUNDED, radius.toFloat())
            bg.shapeAppearanceModel = builder.build()
        }
        // "profile" or "store" opens that tab directly; any other or missing target opens classes
        // and first shows InfoDialog unless info-submitted is true.
        val tabId = when (intent?.getStringExtra("target")) {
            "profile" -> R.id.menu_item_user_page
            "store" -> R.id.menu_item_shop
            else -> {
                val preferences = viewModelHost().provider.get(ProfileViewModel::class.java).getPreferences()
                if (!preferences.getBoolean("info-submitted", false)) InfoDialog(this).show()
                R.id.menu_item_classes
            }
        }
        // Runs only when no fragments exist yet; after recreation onRestoreInstanceState selects
        // the tab instead.
        if (supportFragmentManager.fragments.isEmpty()) {
            navigator.selectTab(tabId)
            findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = tabId
        }
        val starterAction = intent.getStringExtra("starter-action")
        if (starterAction != null) {
            // When the handled action allows repeating, MenuActionObserver gets the same action
            // string on each menu update.
            if (ActionHandler.handle(ActionParser.parse(this, starterAction)).canRepeatAfterClassTaking) {
                viewModelHost().provider.get(ProfileViewModel::class.java)
                DataRepository.menuEntityLiveData.observe(this, MenuActionObserver(this, starterAction))
            }
            // Removed so later reads of this intent in the activity no longer find the action.
            intent.removeExtra("starter-action")
        }
        viewModelHost().provider.get(ProfileViewModel::class.java).getProfile().observe(this, WifiLimitedObserver(this))
        viewModelHost().provider.get(ProfileViewModel::class.java).getCoinStatus()
        val dataViewModel = viewModelHost().provider.get(DataViewModel::class.java)
        dataViewModel.appUpdate().observe(this, UpdateDialogObserver(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Log.d(tag, "onSaveInstanceState: ")
        // Only the order and current tab are saved, not the fragments in each stack, so restore
        // empties the stacks.
        outState.putSerializable("_sm_stack_order", navigator.stackOrder)
        outState.putInt("_sm_current_stack_id", navigator.currentStackId)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        Log.d(tag, "onRestoreInstanceState: ${supportFragmentManager.fragments}")
        navigator.also {
            // Stacks are cleared, then the saved tab is reselected; if the key is missing, the
            // current tab is used.
            it.stacks.values.forEach(Stack<Fragment>::clear)
            (savedInstanceState.getSerializable("_sm_stack_order") as? List<Int>)?.let { order ->
                it.stackOrder.clear()
                it.stackOrder.addAll(order)
            }
            it.selectTab(savedInstanceState.getInt("_sm_current_stack_id", it.currentStackId))
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }
}
