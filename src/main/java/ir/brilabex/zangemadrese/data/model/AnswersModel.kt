package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/** One answer of a question: the message after it, its text, sound and image, and its id. */
class AnswersModel(
    var aftermsg: String = "",
    var atext: String = "",
    var fileurl: String = "",
    var aimageurl: String = "",
    var id: String = ""
) : Serializable
