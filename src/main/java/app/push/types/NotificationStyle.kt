/*
 * Expanded layouts a BigStyleMeta can request: long text or a picture.
 */
package app.push.types

@Suppress("unused")
enum class NotificationStyle {
    BIG_TEXT,
    BIG_PICTURE
}
