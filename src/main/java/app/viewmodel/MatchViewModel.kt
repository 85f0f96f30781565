/*
 * Holds one exam's state: questions as a Resource LiveData, a countdown driven by server time, and
 * an end step that runs once. startCounter must come first; it fixes the match and starts both.
 * The exam ends when the countdown reaches zero or onAllQuestionsAnswered is called, whichever
 * comes first.
 */
package app.viewmodel

import android.app.Application
import android.content.SharedPreferences
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core2.Resource
import app.core2.Memory
import app.data.repo.DataRepository
import app.data.repo.setMatchAnswers
import ir.brilabex.zangemadrese.data.model.match.MatchDetail
import ir.brilabex.zangemadrese.data.model.match.MatchQuestion
import ir.brilabex.zangemadrese.data.model.match.MatchStatus
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * One match's exam (the screens key it by the match id): its questions, the seconds left until the
 * match ends, and its end. The chosen answers stay in the preferences ("<qtoken>-answer-position")
 * until they are sent together with the end of the match; then [pendingFinish] runs.
 */
class MatchViewModel(application: Application) : BaseViewModel(application) {

    private val questions = MutableLiveData<Resource<List<MatchQuestion>>>()
    val questionsLiveData: LiveData<Resource<List<MatchQuestion>>> get() = questions

    private val counter = MutableLiveData<Int>()
    /** The whole seconds left until the match ends (not counted in practice). */
    val counterLiveData: LiveData<Int> get() = counter

    /** What runs once the exam is over: the answers are sent (practice sends none). */
    var pendingFinish: Runnable? = null

    /** Set once the answers are sent (or time is up): no answer is stored after that. */
    var answersLocked = false
        /**
         * Only submitAnswers sets it, and only to true.
         */
        private set

    val prefs: SharedPreferences get() = preferences

    /**
     * Null until startCounter runs, so loadQuestions and onAllQuestionsAnswered do nothing before
     * then.
     */
    private var match: MatchDetail? = null
    private var status: MatchStatus? = null
    private var practice = false
    private var counterJob: Job? = null

    /**
     * Loads the questions (the practice set when [practice]) and, outside practice, counts the
     * seconds down to the match's end, when the answers are sent. Runs once per view model.
     */
    fun startCounter(match: MatchDetail, status: MatchStatus, practice: Boolean) {
        // A second call, e.g. from a recreated screen on the same view model, is ignored.
        if (this.match != null) return
        this.match = match
        this.status = status
        this.practice = practice
        loadQuestions()
        if (practice) return
        counterJob = viewModelScope.launch {
            // enddate is in seconds, while server time is compared in milliseconds.
            val endMillis = TimeUnit.SECONDS.toMillis(match.enddate)
            while (true) {
                // Truncates, so 99500 ms left gives 99. It is recomputed from server time each
                // tick, so drift in delay does not add up.
                val left = TimeUnit.MILLISECONDS.toSeconds(endMillis - Memory.getServerTime()).toInt()
                // A past end shows 0 rather than a negative count, and the loop stops at once.
                counter.value = maxOf(left, 0)
                if (left <= 0) break
                delay(1000)
            }
            // Returns at once if the last question already ended the exam.
            submitAnswers(match, status, practice)
        }
    }

    /** Loads the questions of the started match again. */
    fun loadQuestions() {
        val match = match ?: return
        val practice = practice
        viewModelScope.launch {
            questions.value = Resource.loading()
            try {
                val token = preferences.getString("token", "")!!
                val list =
                    if (practice) apiService.getMatchTestQuestions(token, match.id!!)
                    else apiService.getMatchQuestions(token, match.id!!)
                questions.value = Resource.success(list)
            } catch (e: Throwable) {
                questions.value = Resource.error(e.message ?: "Error")
            }
        }
    }

    /** The user has gone past the last question: the exam ends. */
    fun onAllQuestionsAnswered() {
        submitAnswers(match ?: return, status ?: return, practice)
    }

    /**
     * Ends the exam once: outside practice the stored answers are sent and the match is finished
     * for the user; then [pendingFinish] runs.
     */
    fun submitAnswers(match: MatchDetail, status: MatchStatus, practice: Boolean) {
        if (answersLocked) return
        // Locked before launching, on the main thread, so the countdown's end and the
        // last-question path cannot both send.
        answersLocked = true
        counterJob?.cancel()
        viewModelScope.launch {
            if (!practice) {
                try {
                    val token = preferences.getString("token", "")!!
                    // Sends the questions as currently held, or an empty list when they never
                    // loaded or failed.
                    DataRepository.setMatchAnswers(questions.value?.data.orEmpty(), match.id!!, token)
                } catch (e: Throwable) {
                    // A send failure is only logged. pendingFinish still runs, so the exam screen
                    // ends either way.
                    Log.e("MatchViewModel", "submitAnswers", e)
                }
            }
            // Read when the coroutine runs, so it may be set after startCounter; when null,
            // nothing runs.
            pendingFinish?.run()
        }
    }
}
