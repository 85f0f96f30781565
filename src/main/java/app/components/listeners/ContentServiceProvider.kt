/*
 * Gets the ContentViewModel from the ViewModelAgent in the app-wide agent container, using that
 * agent's view-model provider.
 */
package app.components.listeners

import app.viewmodel.ContentViewModel
import appagent.ViewModelAgent as AppAgent
import appagent.AppAgents as AppContainer

object ContentServiceProvider : () -> ContentViewModel {
    override fun invoke(): ContentViewModel {
        val container = AppContainer.getInstance()
        // agents are registered under their class name
        val key = AppAgent::class.java.name
        // The cast fails if the lookup under this key gives null or an object of another type.
        return (container.registry.agents[key] as AppAgent).viewModelProvider().get(ContentViewModel::class.java)
    }
}
