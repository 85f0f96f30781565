/*
 * Stores the application, as an ArashAna, in the shared AppAgents registry, tells any callbacks
 * waiting for that entry, and then gives the application to GlideImageLoader as its context. The
 * cast means the application object must be an ArashAna.
 */
package app.init

import android.app.Application
import app.core2.GlideImageLoader
import appagent.AppAgents
import ir.brilabex.zangemadrese.ArashAna
import kit.core.base.module.Module

class AppAgentInitializer : Module {

    override fun init(application: Application) {
        AppAgents.instance.registry.also { appAgent ->
            (application as ArashAna).also { target ->
                val targetName = ArashAna::class.java.name
                // This is read before the put below, so each connector receives the entry being
                // replaced, or null on the first registration.
                val targetMap = appAgent.agents[targetName]
                appAgent.agents.put(targetName, target)
                // notify the callbacks waiting for this target
                appAgent.connectors[targetName]?.also { list ->
                    for (connector in list) {
                        connector(targetMap, target)
                    }
                }
            }
        }

        GlideImageLoader.appContext = application
    }
}
