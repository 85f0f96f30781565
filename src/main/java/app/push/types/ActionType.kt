package app.push.types

/**
 * Action kinds; ActionMeta keeps its type as a raw string, not this enum.
 */
@Suppress("unused")
enum class ActionType {
    DELETE, CLICK, ACTION
}
