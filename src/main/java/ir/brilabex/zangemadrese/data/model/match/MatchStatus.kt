package ir.brilabex.zangemadrese.data.model.match

import java.io.Serializable

/** The user's state in a match; the flags are "0" or "1". */
class MatchStatus(
    var isfinished: String = "0",
    var iscontribute: String = "0",
    var isstarted: String = "0",
    var allbonus: String = "0",
    var duration: String = "0",
    var rate: String = "0",
    var truecount: String = "0",
    var falsecount: String = "0",
    var questioncount: String = "0",
    var sekke: Int = 0
) : Serializable
