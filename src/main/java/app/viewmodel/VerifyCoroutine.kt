/*
 * Verifies the mobile number with the code through DataRepository inside a LiveData builder. It
 * emits the response as success, or any thrown error as failure.
 */
package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.data.remote.BaseResponse

suspend fun LiveDataScope<Result<BaseResponse>>.verifyCoroutine(mobile:String, code:String, ref:String) {
    try {
      val response = DataRepository.verify(mobile, code)
        emit(Result.success(response))
    } catch (e: Throwable) {
        emit(Result.failure(e))
    }
}
