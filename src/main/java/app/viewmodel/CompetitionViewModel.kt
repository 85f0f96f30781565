/*
 * Fetches a competition and its questions through the inherited API service, passing the user
 * token stored in preferences. A question load can first reset the user's answers, and
 * FetchQuestionTask then fills the returned MediatorLiveData.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.util.asLiveData
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse

class CompetitionViewModel(application: Application) : BaseViewModel(application) {

  fun fetchCompetition(competitionToken: String): LiveData<Result<CompetitionsResponse>> {
    return (
      apiService
        .getUserCompetitions(competitionToken, preferences.getString("token", "")!!)
      ).asLiveData(true)
  }

  fun fetchCompetitionQuestions(questionToken: String, refetch: Boolean): LiveData<Result<CompetitionsResponse>> {
    val token = preferences.getString("token", "")!!

    val model = MediatorLiveData<Result<CompetitionsResponse>>()
    val task = FetchQuestionTask(this, questionToken, token, model)
    // With refetch, the task goes to an observer of the reset request instead of running at once.
    if (refetch) {
      apiService.resetUserQuestion(questionToken, token).asLiveData(true)
        .observeForever(FetcherObserver(task))
    } else {
      task.run()
    }

    return model
  }
}
