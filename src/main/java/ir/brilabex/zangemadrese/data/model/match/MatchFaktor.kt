package ir.brilabex.zangemadrese.data.model.match

import ir.brilabex.zangemadrese.data.model.ResultModel

/** A match's invoice: the result model whose faktortoken MatchDetailsViewModel confirms. */
typealias MatchFaktor = ResultModel
