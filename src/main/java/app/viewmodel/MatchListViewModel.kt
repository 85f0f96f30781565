package app.viewmodel

import android.app.Application

/** The lists of matches (see getMatches in MatchListContinuation.kt). */
class MatchListViewModel(application: Application) : BaseViewModel(application)
