/*
 * Pairs a question with its answers. Picture answers are judged by the first answer's image
 * address alone, so answers must not be empty.
 */
package ir.brilabex.zangemadrese.data.model

import java.io.Serializable
import java.util.ArrayList

data class QuizItem(
    val question: QuestionModel,
    val answers: ArrayList<AnswersModel>
):Serializable{
    var isLanguagePack = false
    val isPictureAnswers:Boolean get() = answers[0].aimageurl.isNotEmpty()
}
