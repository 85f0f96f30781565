/*
 * Everything hangs off the single companion instance and its two plain mutable maps. Agent adds
 * callbacks to the listeners map and removes them from it.
 */
package appagent

/**
 * The application's registry: the modules and the application itself, each under its class name,
 * and the connectors waiting for an agent to be registered under a name; and the app's named
 * events ([listeners]: each callback gets the old and the new value).
 */
class AppAgents {

    @JvmField
    val registry = Registry()

    @JvmField
    val listeners: MutableMap<String, MutableList<(Any?, Any?) -> Unit>> = mutableMapOf()

    class Registry {
        @JvmField
        val agents: MutableMap<String, Any> = mutableMapOf()
        val connectors: MutableMap<String, MutableList<(Any?, Any) -> Unit>> = mutableMapOf()

        /** The same map as [agents], under the name some callers use for modules. */
        val modules: MutableMap<String, Any>
            get() = agents
    }

    companion object {
        @JvmField
        val instance = AppAgents()

        /**
         * Returns the same object as instance, so Java callers can write AppAgents.getInstance().
         */
        fun getInstance(): AppAgents = instance
    }
}
