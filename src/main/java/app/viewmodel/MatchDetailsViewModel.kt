package app.viewmodel

import android.app.Application
import androidx.lifecycle.liveData
import app.core2.Resource
import ir.brilabex.zangemadrese.data.model.match.MatchFaktor
import ir.brilabex.zangemadrese.data.remote.MatchFaktorResponse

class MatchDetailsViewModel
	(
		application: Application
	) : BaseViewModel(application)
{
	lateinit var faktor: MatchFaktor
	lateinit var matchId: String
	
	// Needs matchId set by getDetails first; otherwise reading it throws and is emitted as an
	// error.
	fun crateFaktor() = liveData<Resource<MatchFaktorResponse>> {
		emit(Resource.loading<MatchFaktorResponse>())
		try
		{
			val faktorResponse = apiService.createAzmoonFactor(preferences.getString("token", "")!!, matchId)
			// A null or empty faktors list throws here, leaving faktor unset.
			faktor = faktorResponse.faktors!!.first()
			emit(Resource.success(faktorResponse))
		}
		catch(t: Throwable)
		{
			emit(Resource.error(t.message ?: "Error"))
		}
	}
	
	fun getDetails(contentId: String) = liveData<Resource<Any>> {
		matchId = contentId
		emit(Resource.loading())
		try
		{
			val match = apiService.getAzmoonDetails(contentId)
			emit(Resource.success(match))
		}
		catch(t: Throwable)
		{
			emit(Resource.error(t.message ?: "Error"))
		}
	}
}
