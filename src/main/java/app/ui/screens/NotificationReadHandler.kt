/*
 * Marks a tapped notification as read and opens its detail screen. The fragment's isNotifsEnabled
 * flag selects private bookkeeping ("priv-" preference key, markMessageRead with the token, the
 * private unread set) or public bookkeeping ("pub-" key, recordMessageView, the public unread
 * set). After that, the detail activity starts with the item attached, and a badge refresh for the
 * row is posted to the main handler.
 */
package app.ui.screens

import android.content.Intent
import android.util.Log
import app.data.remote.enqueueRequest
import app.data.repo.DataRepository
import app.ui.adapter.NotificationAdapter
import app.base.util.AndroidUtils
import app.viewmodel.CounterStateViewModel
import ir.brilabex.zangemadrese.data.model.NotificationItem
import ir.brilabex.zangemadrese.ui.activities.NotificationInfoActivity

class NotificationReadHandler(
    private val presenter: MessagesFragment,
    private val repository: CounterStateViewModel, private val adapter: NotificationAdapter
) : (NotificationItem, Int) -> Unit {
    override fun invoke(item: NotificationItem, position: Int) {
        item.unread = false
        if (presenter.isNotifsEnabled) {
            val id = item.id
            val repo = DataRepository
            // The server call is queued only when the stored read flag is absent, and the flag is
            // written first, so later taps skip the request.
            if (!repo.isPrivateContentRead(id)) {
                repo.preferences.edit().putBoolean("priv-$id-read", true).apply()
                val api = repo.api
                // A token must be present at this point, since it is read with !!.
                val token = repo.token!!
                enqueueRequest(api.markMessageRead(id, token), true)
            }
            Log.d(DataRepository.TAG, "markPublicMessageAsRead: $id")
            val ids = DataRepository.unreadPrivateIds
            ids.remove(id)
            // postValue allows the update from any thread. Removing an id from a set of 3 posts 2;
            // removing an id that isn't in the set posts the same size again.
            DataRepository.unreadPrivateCount.postValue(ids.size)
        } else {
            val id = item.id
            val repo = DataRepository
            if (!repo.isPublicContentRead(id)) {
                repo.preferences.edit().putBoolean("pub-$id-read", true).apply()
                enqueueRequest(repo.api.recordMessageView(id), true)
            }
            Log.d(DataRepository.TAG, "markPublicMessageAsRead: $id")
            val ids = DataRepository.unreadPublicIds
            ids.remove(id)
            DataRepository.unreadPublicCount.postValue(ids.size)
        }
        presenter.requireActivity().let {
            it.startActivity(
                Intent(
                    it,
                    NotificationInfoActivity::class.java
                ).also { NotificationIntentAction(item).invoke(it) }
            )
            AndroidUtils.handler.post(
                BadgeUpdateRunnable(
                    adapter,
                    position
                )
            )
        }
    }

}
