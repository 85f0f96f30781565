package app.fcm

import app.core.PrefsStore
import app.util.Callback
import app.util.evaluate
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

internal class FcmRepository(private val preferences: PrefsStore, private val serverKey: String) {

    /**
     * The token is cached in preferences. A remote fetch happens only when forced or when nothing
     * is stored yet.
     */
    suspend fun getToken(force: Boolean = false): String? {
        if(force || preferences.fcmToken == null) {
            preferences.fcmToken = FirebaseMessaging.getInstance().token.await()
        }
        return preferences.fcmToken
    }

    suspend fun getTopics(): Map<String, String> {
        return emptyMap()
    }

    /**
     * Only the map keys are subscribed, one at a time, each awaited. A failed subscription stops
     * the loop, and the callback gets its error on the main thread.
     */
    fun subscribeToTopics(topics: Map<String, String?>, callback: Callback<Map<String, String>?>?) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                topics.keys.forEach { topic ->
                    FirebaseMessaging.getInstance().subscribeToTopic(topic).await()
                }
            } catch (error: Exception) {
                withContext(Dispatchers.Main) { callback?.onFailure(error) }
                return@launch
            }
            callback?.evaluate { getTopics() }
        }
    }
}
