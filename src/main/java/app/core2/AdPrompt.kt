package app.core2

class AdPrompt(
    val promptId: Int,
    val onNotify: () -> Unit,
    val onConfirm: () -> Unit,
) {
    /**
     * Starts at 0 and is not updated by this class.
     */
    var lastShownAt: Long = 0
}
