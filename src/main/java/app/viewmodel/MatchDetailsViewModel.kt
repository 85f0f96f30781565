/*
 * Drives a match purchase through three calls that share two lateinit fields. getDetails sets
 * matchId, crateFaktor needs matchId and stores the first faktor, and confirmFactor needs both. If
 * they are called out of order, the unset field throws.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.liveData
import app.core2.Resource
import app.util.asLiveData
import ir.brilabex.zangemadrese.data.model.match.MatchFaktor
import ir.brilabex.zangemadrese.data.remote.MatchFaktorResponse

class MatchDetailsViewModel
	(
		application: Application
	) : BaseViewModel(application)
{
	lateinit var faktor: MatchFaktor
	lateinit var matchId: String
	
	fun crateFaktor() = liveData<Resource<MatchFaktorResponse>> {
		emit(Resource.loading<MatchFaktorResponse>())
		try
		{
			val faktorResponse = apiService.createMatchFactor(preferences.getString("token", "")!!, matchId)
			// Null or empty faktors throws here and is emitted as an error.
			faktor = faktorResponse.faktors!!.first()
			emit(Resource.success(faktorResponse))
		}
		catch(t: Throwable)
		{
			emit(Resource.error(t.message ?: "Error"))
		}
	}
	
	fun getDetails(contentId: String) = liveData<Resource<Any>> {
		// matchId is set only once the LiveData is observed, not when getDetails is called.
		matchId = contentId
		emit(Resource.loading())
		try
		{
			val match = apiService.getMatchDetail(contentId)
			emit(Resource.success(match))
		}
		catch(t: Throwable)
		{
			emit(Resource.error(t.message ?: "Error"))
		}
	}

    // This line runs at call time, outside any try, so an unset faktor or matchId throws to the
    // caller.
    fun confirmFactor() = apiService.confirmMatchFactor(faktor.faktortoken, matchId).asLiveData(true)

	// Other names that callers use for the members above.
	fun getMatchDetail(contentId: String) = getDetails(contentId)
	fun createFaktor() = crateFaktor()
	fun confirmFaktor() = confirmFactor()
	fun observeFaktor() = confirmFactor()
}
