/*
 * Each observe call puts the callback into the shared AppAgents.instance.listeners map and also
 * remembers the key and callback pair. This lets release later remove exactly those callbacks.
 */
package appagent

import android.app.Application

/**
 * A subscriber to the app's named events (AppAgents.listeners) for one screen of [application]:
 * observe adds a callback under a name, release removes every callback it added.
 */
class Agent(application: Application) {

    private val added = mutableListOf<Pair<String, (Any?, Any?) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> observe(key: String, callback: (old: T?, new: T?) -> Unit) {
        val listener = callback as (Any?, Any?) -> Unit
        AppAgents.instance.listeners.getOrPut(key) { mutableListOf() }.add(listener)
        added.add(key to listener)
    }

    fun release() {
        // A key emptied here stays in the map with an empty list.
        for ((key, listener) in added) AppAgents.instance.listeners[key]?.remove(listener)
        added.clear()
    }
}
