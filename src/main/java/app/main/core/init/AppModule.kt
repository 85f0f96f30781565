package app.main.core.init

import android.app.Application
import app.init.PushService
import appagent.AppAgents
import kit.core.base.module.Module

/**
 * The app's own start-up: registers the push service whose token PushTokenReporter sends.
 */
class AppModule : Module {
    override fun init(application: Application) {
        AppAgents.instance.registry.agents[PushService::class.java.name] = PushService()
    }
}
