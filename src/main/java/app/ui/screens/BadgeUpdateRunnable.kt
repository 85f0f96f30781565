/*
 * Rebinds only that one message row through notifyItemChanged, not the whole list.
 */
package app.ui.screens

import app.ui.adapter.NotificationAdapter

/** Redraws the message row at [position], so its unread mark goes once it has been read. */
class BadgeUpdateRunnable(private val adapter: NotificationAdapter, private val position: Int) : Runnable {
    override fun run() = adapter.notifyItemChanged(position)
}
