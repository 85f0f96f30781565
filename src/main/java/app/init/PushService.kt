/*
 * TokenSource keeps the last token and tells every listener synchronously, in the order they were
 * added, on each update, even when the token is unchanged or null; currentToken serves readers
 * that arrive later.
 */
package app.init

/**
 * Holds the push token of this device, as the messaging client reports it, for the parts that send
 * it to the server. AppModule registers it in AppAgents.
 */
class PushService {

    val tokenSource = TokenSource()

    class TokenSource {
        private var token: String? = null
        private val listeners = mutableListOf<TokenListener>()

        fun addListener(listener: TokenListener) {
            listeners += listener
        }

        fun currentToken(): String? = token

        fun update(token: String?) {
            this.token = token
            listeners.forEach { it.onTokenChanged(token) }
        }
    }
}
