package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** The user's state in a quiz competition. */
class UserCompetition(
    var token: String = "",
    var truecount: String = "0",
    var falsecount: String = "0",
    var qperday: String = "0"
) : Serializable
