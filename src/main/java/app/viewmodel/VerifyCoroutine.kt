package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.data.remote.BaseResponse

suspend fun LiveDataScope<Result<BaseResponse>>.verifyCoroutine(num:String, code:String, ref:String) {
    val br = DataRepository
    try {
      val v = br.verify(num, code)
        emit(Result.success(v))
    } catch (e: Throwable) {
        emit(Result.failure(e))
    }
}
