package app.viewmodel

import app.data.repo.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun saveRefCoroutine() {

    val br = DataRepository
    br.reloadMessagesStatus()

}

/** Starts saveRefCoroutine in the background; for Java callers. */
fun launchSaveRefCoroutine() {
    GlobalScope.launch(Dispatchers.IO) { saveRefCoroutine() }
}
