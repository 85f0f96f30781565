package app.viewmodel

import android.app.Application
import g.v.j_2
import ir.brilabex.zangemadrese.data.model.match.MatchFaktor

class MatchDetailsViewModel(application: Application) : BaseViewModel(application) {
    lateinit var matchId: String

    lateinit var faktor: MatchFaktor

    /**
     * Requires matchId and faktor to be set first, or lateinit access throws.
     */
    fun confirmFactor() = j_2.N(apiService.confirmAzmoonFactor(faktor.faktortoken, matchId), true)

}
