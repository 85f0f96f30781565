package app.ui.screens

/**
 * The messages screen (MessagesFragment) under the name the notifications screen's tabs create it
 * by: its argument "user-notifs" picks the private messages or the public announcements.
 */
class NotificationsFragment : MessagesFragment()
