package app.components.listeners

import app.viewmodel.ContentViewModel
import base.kit.android.agent.AppAgent
import base.kit.core.app.AppContainer

object ContentServiceProvider : () -> ContentViewModel {
    override fun invoke(): ContentViewModel {
        val container = AppContainer.getInstance()
        // agents are registered under their class name
        val key = AppAgent::class.java.name
        // Throws if no agent is registered under that key, because the cast is non-null.
        return (container.registry.agents[key] as AppAgent).viewModelProvider().get(ContentViewModel::class.java)
    }
}
