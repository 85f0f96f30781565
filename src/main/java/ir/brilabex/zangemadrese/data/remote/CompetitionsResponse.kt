/*
 * Adds a competition's user states, questions and answers to the common response fields; each list
 * is nullable, and the answers are held in an ArrayList.
 */
package ir.brilabex.zangemadrese.data.remote

import ir.brilabex.zangemadrese.data.model.AnswersModel
import ir.brilabex.zangemadrese.data.model.QuestionModel
import ir.brilabex.zangemadrese.data.model.UserCompetition

class CompetitionsResponse : BaseResponse() {
    var userCompetition: List<UserCompetition>? = null
    var question: List<QuestionModel>? = null
    var answers: ArrayList<AnswersModel>? = null
}
