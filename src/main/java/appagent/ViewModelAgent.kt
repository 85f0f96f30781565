/*
 * Creates view models with the AndroidViewModelFactory over its own ViewModelStore. A view model
 * requested twice, through any of the accessors, is the same instance for as long as this agent
 * exists.
 */
package appagent

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * The app-scope view models: one ViewModelProvider over a store that lives as long as the
 * application, for views that have no activity scope of their own. AppModule registers it in
 * AppAgents under this class's name; callers name the provider in several ways.
 */
class ViewModelAgent(application: Application) {

    /**
     * The store is private and never cleared in this class, so its view models are not cleared
     * while the agent exists.
     */
    private val store = ViewModelStore()

    val viewModelProvider: ViewModelProvider =
        ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(application))

    /**
     * This accessor and the two below all return the one provider above.
     */
    fun viewModelProvider(): ViewModelProvider = viewModelProvider

    fun provider(): ViewModelProvider = viewModelProvider

    fun globalProvider(): ViewModelProvider = viewModelProvider
}
