package app.viewmodel

import app.data.repo.DataRepository

suspend fun saveRefCoroutine() {

    val br = DataRepository
    br.reloadMessagesStatus()

}
