// A repeat of ir.brilabex.zangemadrese.data.model.AnswersModel (a drawable id for its image address), which the app uses.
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
