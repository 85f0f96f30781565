/*
 * Gives fragments their hosting activity's shared view models and the app preferences. Every
 * accessor goes through requireActivity cast to BaseActivity, so all of them throw when the
 * fragment is detached and fail the cast under any other activity. Nothing is stored in the
 * fragment: each read returns what the activity holds at that moment.
 */
package app.ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import android.content.SharedPreferences
import androidx.lifecycle.ViewModelProvider
import app.init.AppPreferences
import appagent.AppAgents
import org.legobyte.spreaded.ui.BaseActivity
import org.legobyte.spreaded.ui.ViewModelHost

/**
 * A fragment that inflates [layoutId] and shares its activity's view models: the hosting
 * BaseActivity's one ViewModelProvider, reached under the names callers use (viewModelProvider,
 * viewModelHost(), viewModelHolder(), viewModelOwner(), baseActivity.provider, ...).
 */
open class BaseFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    fun requireBaseActivity(): BaseActivity = baseActivity

    val viewModelProvider: ViewModelProvider
        get() = baseActivity.viewModelProvider

    /**
     * Every ViewModelHost accessor below funnels into this one call, so changing it changes them
     * all. Note that viewModelProvider() returns the host, not the ViewModelProvider property of
     * the same name.
     */
    fun viewModelHost(): ViewModelHost = baseActivity.viewModelHost()
    val viewModelHost: ViewModelHost
        get() = viewModelHost()
    fun viewModelHolder(): ViewModelHost = viewModelHost()
    val viewModelHolder: ViewModelHost
        get() = viewModelHost()
    fun viewModelProvider(): ViewModelHost = viewModelHost()
    fun viewModelOwner(): ViewModelHost = viewModelHost()
    val viewModelOwner: ViewModelHost
        get() = viewModelHost()
    val viewModelHelper: ViewModelHost
        get() = viewModelHost()
    val viewModelComponent: ViewModelHost
        get() = viewModelHost()
    val activityScope: ViewModelHost
        get() = viewModelHost()

    /** The app's preferences (those of the view models' BaseViewModel.preferences). */
    fun prefs(): SharedPreferences =
        (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences
}
