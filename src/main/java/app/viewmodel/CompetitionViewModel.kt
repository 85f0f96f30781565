package app.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import ir.brilabex.zangemadrese.data.remote.CompetitionsResponse

class CompetitionViewModel(application: Application) : BaseViewModel(application) {

  fun fetchCompetition(competitionToken: String): LiveData<Result<CompetitionsResponse>> {
    return g.v.j_2.N(
      apiService
        .getUserCompetitions(competitionToken, preferences.getString("token", "")!!),
      true)
  }

  fun fetchCompetitionQuestions(questionToken: String, refetch: Boolean): LiveData<Result<CompetitionsResponse>> {
    val token = preferences.getString("token", "")!!

    val model = g.r.s<Result<CompetitionsResponse>>()
    val task = FetchQuestionTask(this, questionToken, token, model)
    if (refetch) {
      g.v.j_2.N(apiService.resetUserQuestion(questionToken, token), true)
        .observeForever(FetcherObserver(task))
    } else {
      task.run()
    }

    return model
  }
}
