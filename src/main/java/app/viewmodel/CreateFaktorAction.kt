package app.viewmodel

import androidx.lifecycle.LiveDataScope
import app.core2.Resource
import ir.brilabex.zangemadrese.data.remote.MatchFaktorResponse

/** The block of a liveData that creates the faktor of [viewModel]'s match (its crateFaktor). */
@Suppress("FunctionName")
fun CreateFaktorAction(viewModel: MatchDetailsViewModel): suspend LiveDataScope<Resource<MatchFaktorResponse>>.() -> Unit =
    { emitSource(viewModel.crateFaktor()) }
