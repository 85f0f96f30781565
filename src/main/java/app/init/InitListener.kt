/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package app.init

/** Told when the messaging client has been set up. */
fun interface InitListener {
    fun onInitialized()
}
