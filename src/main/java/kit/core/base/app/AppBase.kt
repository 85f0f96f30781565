/*
 * Starts each listed module in list order during Application.onCreate. An empty list starts
 * nothing.
 */
package kit.core.base.app

import android.app.Application
import appagent.AppAgents
import kit.core.base.module.Module
import kotlin.reflect.KClass

/**
 * An application started by its modules: on create, each module class is made, registered in
 * AppAgents under its class name and initialised, in the order given.
 */
abstract class AppBase(private vararg val modules: KClass<out Module>) : Application() {

    override fun onCreate() {
        super.onCreate()
        for (type in modules) {
            // Reflection needs a no-argument constructor; without one, the exception ends
            // onCreate.
            val module = type.java.getDeclaredConstructor().newInstance()
            // Each module is registered before its init runs, so init already finds that module
            // and every earlier one in AppAgents. A repeated class replaces its earlier entry.
            AppAgents.instance.registry.agents[type.java.name] = module
            module.init(this)
        }
    }
}
