// A repeat of ir.brilabex.zangemadrese.data.model.QuizItem (drawable and raw ids for its image and sound addresses), which the app uses.
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable
import java.util.ArrayList

data class QuizQuestion(
    val type: Int,
    val questionText: String,
    val quizAnswers: ArrayList<QuizAnswer>,
    val image: Int = 0,
    val sound: SoundItem? = null
) : Serializable {
    /**
     * This must stay Serializable, because QuizQuestion serializes it as a field.
     */
    data class SoundItem(val title: String, val sount: Int = 0) : Serializable
}
