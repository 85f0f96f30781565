package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.data.repo.DataRepository

/** The counts of unread public and private messages that the start-up load found (DataRepository). */
class CounterStateViewModel(application: Application) : BaseViewModel(application) {
    /** Unread public messages (notifications). */
    @JvmField
    val notificationCount: LiveData<Int> = DataRepository.unreadPublicCount

    /** Unread private messages. */
    @JvmField
    val messageCount: LiveData<Int> = DataRepository.unreadPrivateCount
}
