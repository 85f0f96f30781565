package app.match.quiz

// The name the match screens' Kotlin callers use for MatchFragment.
typealias MatchQuizFragment = MatchFragment
