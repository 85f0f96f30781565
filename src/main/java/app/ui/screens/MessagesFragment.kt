package app.ui.screens

/** The messages screen under the name some callers import it by. */
typealias MessagesFragment = NotificationsFragment
