/*
 * The token passed in is not used; only the change itself matters.
 */
package app.init

/** Reports the tokens again when the push token changes. */
class TokenListener(private val reporter: PushTokenReporter) {
    fun onTokenChanged(token: String?) = reporter.reportTokens()
}
