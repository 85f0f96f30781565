/*
 * Keeps one fragment stack per bottom-navigation item, keyed by item id, and shows the top of the
 * selected tab's stack by replacing the content of containerId. Taps and direct selectTab calls
 * both end in selectTab, and currentStackId keeps the listener and selectTab in step.
 */
package kit.core.base.ui.navigation

import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Stack

/**
 * Bottom-navigation tabs, each with its own stack of fragments shown in containerId. A tab's
 * root fragment comes from rootFactory the first time the tab is selected; stackOrder keeps the
 * tabs in the order they were last opened, the current one on top.
 */
class TabNavigator(
    val activity: FragmentActivity,
    private val bottomNav: BottomNavigationView,
    val containerId: Int,
    private val rootFactory: (MenuItem?) -> Fragment?
) {
    val tag = "TabNavigator"
    val stacks: MutableMap<Int, Stack<Fragment>> = mutableMapOf()
    var currentStackId: Int = 0
        private set
    val stackOrder = Stack<Int>()

    init {
        bottomNav.setOnItemSelectedListener { item ->
            if (item.itemId != currentStackId) selectTab(item.itemId)
            true
        }
    }

    fun selectTab(tabId: Int) {
        // Set first, because the selectedItemId write below fires the listener; the listener then
        // sees the tab is already current and does not call selectTab again.
        currentStackId = tabId
        // remove then push moves the tab to the top without duplicates: with order [A, B],
        // selecting A gives [B, A].
        stackOrder.remove(tabId)
        stackOrder.push(tabId)
        if (bottomNav.selectedItemId != tabId) bottomNav.selectedItemId = tabId
        val stack = stacks.getOrPut(tabId) { Stack() }
        // The root is made only while the stack is empty. A null from rootFactory leaves the
        // container as it was.
        if (stack.empty()) rootFactory(bottomNav.menu.findItem(tabId))?.let { stack.push(it) }
        if (!stack.empty()) showFragment(stack.peek())
    }

    fun showFragment(fragment: Fragment) {
        // replace drops whatever the container held, and the transaction is not added to the back
        // stack.
        activity.supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
    }
}
