/*
 * Keeps one match's leaderboard for the scoreboard screens. refresh starts invalidateScoreboard on
 * the IO dispatcher. invalidateScoreboard posts a loading state to leaderboardLiveData, then
 * either the fetched list or the error text.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core2.Resource
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchLeaderboard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The leaderboard of one match (the scoreboard's pages share it). */
class ScoreboardViewModel(application: Application) : BaseViewModel(application) {

    /**
     * This must be set before refresh or invalidateScoreboard is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matchDetail: MatchDetail

    private val leaderboard = MutableLiveData<Resource<List<MatchLeaderboard>>>()
    /** The leaderboard: loading, the list, or the error. */
    val leaderboardLiveData: LiveData<Resource<List<MatchLeaderboard>>> get() = leaderboard

    /** Loads the leaderboard of [matchDetail] again. */
    suspend fun invalidateScoreboard() {
        // postValue is used rather than setValue because this runs on an IO thread. The loading
        // state lets the screen show progress until the result arrives.
        leaderboard.postValue(Resource.loading())
        try {
            // A null match id throws here and is caught below, so it reaches observers as an
            // error, like a failed request.
            leaderboard.postValue(Resource.success(apiService.getMatchLeaderboard(matchDetail.id!!)))
        } catch (e: Throwable) {
            // A Throwable that has no message is posted with the text "Error".
            leaderboard.postValue(Resource.error(e.message ?: "Error"))
        }
    }

    /** Starts loading the leaderboard again (the retry button). */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { invalidateScoreboard() }
    }
}
