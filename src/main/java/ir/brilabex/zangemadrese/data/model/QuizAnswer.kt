package ir.brilabex.zangemadrese.data.model

import java.io.Serializable

/**
 * Every field has a default, so an answer may carry only text, image or id.
 */
class QuizAnswer(
    val text: String = "",
    val image: Int = 0,
    val id: String = ""
) : Serializable
