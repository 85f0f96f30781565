/*
 * Offers two LiveData flows that emit loading and then success or error: one fills app data
 * through the data repository, and the other asks the api whether an update exists. Each block
 * runs when its LiveData is observed.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.liveData
import app.core2.Resource
import app.data.repo.DataRepository
import ir.brilabex.zangemadrese.data.remote.AppUpdateResponse

class DataViewModel
	(
		application: Application
	) : BaseViewModel(application)
{
	fun cacheAllData() = liveData<Resource<Boolean>> {
		emit(Resource.loading<Boolean>())
		try
		{
			DataRepository.instance.enrichAppData()
			emit(Resource.success(true))
		}
		catch(t: Throwable)
		{
			// On error the data is false.
			emit(Resource.error(t.message ?: "Error", false))
		}
	}
	
	@Suppress("BlockingMethodInNonBlockingContext")
	fun appUpdate() = liveData<Resource<AppUpdateResponse>> {
		emit(Resource.loading())
		
		try
		{
			// "5.2.700" becomes "52700".
			val version = "5.2.700".replace(".", "")
			val update = apiService.checkAppUpdate("cafebazar", version)
			emit(Resource.success(update))
		}
		catch(t: Throwable)
		{
			emit(Resource.error(t.message ?: "Error"))
		}
	}
}
