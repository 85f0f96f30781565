/*
 * Keeps per-content progress flags in shared preferences and fetches or records content views
 * through the api service. The flag keys join an id with "-viewed", "-quiz-passed" or
 * "-full-viewed". submitViewed updates the local flags first and then returns LiveData for the
 * network call that records the view.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.util.asLiveData
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.remote.BaseResponse
import ir.brilabex.zangemadrese.data.remote.ContentResponse

class ContentViewModel(application: Application)
	: BaseViewModel(application)
{
	fun isQuizPassed(parentContentId: String): Boolean = preferences.getBoolean("$parentContentId-quiz-passed", false)
	
	fun isContentViewed(contentId: String): Boolean = preferences.getBoolean("$contentId-viewed", false)
	
	fun setQuizPassed(parentContentId: String, completed: Boolean) = preferences.edit().putBoolean("$parentContentId-quiz-passed", completed).apply()
	
	fun isFullViewed(id: String): Boolean = preferences.getBoolean("$id-full-viewed", false)
	
	fun loadContent(contentId: String): LiveData<Result<ContentResponse>> = apiService.getContent(contentId).asLiveData(true)
	
	fun submitViewed(contentId: String, parentId: String?, children: List<RemoteContent>?): LiveData<Result<BaseResponse>>
	{
		// Runs before contentId is marked viewed below, so this call's own content is counted as viewed.
		if(children != null)
		{
			var f = true
			// f stays true only if every child is either this content or already viewed. With
			// children A and B, B viewed and contentId A, the parent is marked full-viewed. An
			// empty list also leaves f true.
			children.forEach { f = f && (it.contentId == contentId || this.isContentViewed(it.contentId)) }
			if(f) preferences.edit().putBoolean("$parentId-full-viewed", true).apply()
		}
		if(!this.isContentViewed(contentId))
			preferences.edit().putBoolean("$contentId-viewed", true).apply()
		
		// A missing token is sent as an empty string.
		return apiService.recordContentView(contentId, preferences.getString("token", "")!!).asLiveData(true)
	}

	// Other names that callers use for submitViewed.
	fun registerView(contentId: String, parentId: String?, children: List<RemoteContent>?) = submitViewed(contentId, parentId, children)
	/**
	 * Unlike the one-argument loadContent, this overload records a view.
	 */
	fun loadContent(contentId: String, parentId: String?, children: List<RemoteContent>?) = submitViewed(contentId, parentId, children)
}
