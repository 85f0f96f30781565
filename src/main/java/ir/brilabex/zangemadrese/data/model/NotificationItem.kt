/*
 * The primary constructor serves the inbox. The push constructor leaves id empty and image null,
 * and sets type. The read state is stored only in isUnread; unread reads and writes that same
 * field, so the two names stay in step.
 */
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/**
 * A message as the inbox list and the message screen show it: title, body (desc), date, message id
 * and icon URL, and whether it is still unread. Passed between screens as the extra "notif".
 */
data class NotificationItem(
    val title: String,
    val body: String,
    val date: String,
    val id: String,
    val image: String?
) : Serializable {

    /** A message opened from a push notification: title and body only, with the push's type. */
    constructor(title: String, body: String, dateTime: String, type: String) : this(title, body, dateTime, "", null) {
        // The property initializers below run during the primary constructor, before this body, so
        // this assignment replaces type's "" default.
        this.type = type
    }

    var type: String = ""
    /**
     * New items start unread. Because this property is declared outside the primary constructor,
     * it takes no part in equals, hashCode or copy.
     */
    var isUnread: Boolean = true
    var isSpecial: Boolean = false

    /** isUnread under the name some callers use. */
    var unread: Boolean
        /**
         * Java sees unreadValue() and unreadValue(boolean). The default setter name, setUnread,
         * would clash with the setter of isUnread.
         */
        @JvmName("unreadValue") get() = isUnread
        @JvmName("unreadValue") set(value) {
            isUnread = value
        }

    /** The body, which the message screen shows as its description. */
    val desc: String
        get() = body
}
