package app.push.types

/**
 * Action kinds; ActionMeta keeps its type as a raw string, not this enum.
 */
@Suppress("unused")
enum class ActionType {
    DELETE, CLICK, CLICK1, CLICK2;

    companion object {
        /** The kind of a notification's action buttons (the first extra click kind). */
        @JvmField
        val ACTION = CLICK1
    }
}
