/*
 * Handles the confirm button of the success dialog that NextQuestionListener shows in practice
 * mode. It closes the dialog and then either ends the quiz or moves to the next question, using
 * the same index holder and question list as the navigation buttons.
 */
package app.match.quiz;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class AnswerDialogCallback implements SweetAlertDialog.OnSweetClickListener {
    public final SweetAlertDialog dialog;
    public final Ref.IntRef currentQuestion;
    public final List questions;
    public final MatchFragment fragment;

    @Override
    public final void onClick(SweetAlertDialog clickedDialog) {
        dialog.dismissWithAnimation();
        // With five questions, index 4 reaches size minus one, so the quiz ends instead of
        // advancing.
        if (currentQuestion.element >= questions.size() - 1) {
            fragment.getViewModel().onAllQuestionsAnswered();
        } else {
            MatchFragment.showQuestion(currentQuestion, questions, fragment, currentQuestion.element + 1);
        }
    }

    public AnswerDialogCallback(SweetAlertDialog dialog, Ref.IntRef currentQuestion, List questions, MatchFragment fragment) {
        this.dialog = dialog;
        this.currentQuestion = currentQuestion;
        this.questions = questions;
        this.fragment = fragment;
    }
}
