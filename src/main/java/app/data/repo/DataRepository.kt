package app.data.repo

import ir.brilabex.zangemadrese.data.model.match.MatchQuestion

// Sends each locally stored answer position (as 1-based), then finishes the match for the user.
suspend fun DataRepository.setMatchAnswers(
    questions: List<MatchQuestion>,
    matchToken: String, userToken: String
) {
    questions.forEach {
        // -1 marks a question with no stored answer; such questions are skipped.
        val pos = DataRepository.getPreferences().getInt("${it.qtoken}-answer-position", -1)
        // A failed submission is logged, so the remaining answers are still sent.
        if (pos >= 0) try {
            DataRepository.getApi()
                .submitAzmoonAnswer(matchToken, it.qtoken, (pos + 1).toString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    // Runs even if some answers failed; its own exceptions propagate to the caller.
    DataRepository.getApi().finishAzmoonForUser(matchToken, userToken)
}
