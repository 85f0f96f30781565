package app.match.quiz

// The names the match screens' Kotlin callers use for these classes.
typealias MatchQuizFragment = MatchFragment
typealias TimerCallback = MatchFinishedRunnable
typealias MatchListObserver = ListStateObserver
typealias MatchListReloader = ApplyRunnable
typealias ScoreboardObserver = PanelStateObserver
typealias SekkePurchaseClickListener = FaktorDialogClickListener
