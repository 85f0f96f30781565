/*
 * Holds an ad prompt's interval, press callbacks and last press time.
 */
package app.core2

class AdPrompt(
    val interval: Int,
    val onFirstPress: () -> Unit,
    val onSecondPress: () -> Unit,
) {
    var lastPressTime: Long = 0
}
