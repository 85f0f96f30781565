/*
 * Hands the Application to ContextProvider.init when AppBase starts this module, and keeps nothing
 * itself.
 */
package kit.core.base.module

import android.app.Application
import app.ui.util.ContextProvider

/**
 * Makes the application context and screen density available to the helpers that read them
 * (ContextProvider, AndroidUtils) before any other module runs.
 */
class BaseModule : Module {
    override fun init(application: Application) {
        ContextProvider.init(application)
    }
}
