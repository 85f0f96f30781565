package appagent

/**
 * The application's registry: the modules and the application itself, each under its class name,
 * and the connectors waiting for an agent to be registered under a name.
 */
class AppAgents {

    val registry = Registry()

    class Registry {
        val agents: MutableMap<String, Any> = mutableMapOf()
        val connectors: MutableMap<String, MutableList<(Any?, Any) -> Unit>> = mutableMapOf()
    }

    companion object {
        val instance = AppAgents()
    }
}
