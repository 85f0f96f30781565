package app.main.core.init

import android.app.Application
import app.init.PushService
import appagent.AppAgents
import appagent.ViewModelAgent
import kit.core.base.module.Module

/**
 * The app's own start-up: registers the push service whose token PushTokenReporter sends, and
 * the app-scope view models (ViewModelAgent).
 */
class AppModule : Module {
    override fun init(application: Application) {
        AppAgents.instance.registry.agents[PushService::class.java.name] = PushService()
        AppAgents.instance.registry.agents[ViewModelAgent::class.java.name] = ViewModelAgent(application)
    }
}
