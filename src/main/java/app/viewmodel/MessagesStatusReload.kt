/*
 * Reloads the messages' status through DataRepository, either inside a caller's coroutine or,
 * through launchReloadMessagesStatus, in the background.
 */
package app.viewmodel

import app.data.repo.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun reloadMessagesStatus() {

    DataRepository.reloadMessagesStatus()

}

/** Starts reloadMessagesStatus in the background; for Java callers. */
fun launchReloadMessagesStatus() {
    // GlobalScope ties the job to no lifecycle, so it runs to the end even if the caller goes
    // away.
    GlobalScope.launch(Dispatchers.IO) { reloadMessagesStatus() }
}
