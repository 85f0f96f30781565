/*
 * Handles the Next button of the quiz. Outside practice mode it moves the shared index forward, or
 * on the last question tells the view model that all questions are answered. In practice mode it
 * advances only through a success dialog, shown when the selected answer's aftermsg is "1". That
 * dialog's confirm button then performs the same advance-or-finish step through
 * AnswerDialogCallback.
 */
package app.match.quiz;

import android.view.View;
import android.widget.Button;

import cn.pedant.SweetAlert.SweetAlertDialog;
import ir.brilabex.zangemadrese.data.model.AnswersModel;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Ref;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;

public final class NextQuestionListener implements View.OnClickListener {
    public final MatchFragment fragment;
    public final Ref.IntRef currentQuestion;
    public final List questions;

    @Override
    public final void onClick(View view) {
        if (fragment.isPracticeMode()) {
            AnswersModel selectedAnswer = fragment.selectedAnswer;
            // In practice mode, the click does nothing when no answer is selected or when aftermsg
            // is anything other than "1".
            if (selectedAnswer != null && Objects.equals(selectedAnswer.getAftermsg(), "1")) {
                SweetAlertDialog dialog = new SweetAlertDialog(fragment.requireContext(), SweetAlertDialog.SUCCESS_TYPE);
                String title = new StringBuilder().append(AndroidUtils.getString(R.string.excellent)).toString();
                dialog.setTitleText(title);
                String confirmText = AndroidUtils.getString(R.string.ok);
                // The confirm button's text is set directly if the button already exists, and
                // again through setConfirmText below.
                Button confirmButton = dialog.getButton(SweetAlertDialog.BUTTON_CONFIRM);
                if (confirmButton != null) {
                    confirmButton.setText(confirmText);
                }
                dialog.setCancelable(false);
                dialog.setConfirmText(confirmText).setConfirmClickListener(new AnswerDialogCallback(dialog, currentQuestion, questions, fragment));
                dialog.show();
            }
        } else if (currentQuestion.element >= questions.size() - 1) {
            fragment.getViewModel().onAllQuestionsAnswered();
        } else {
            MatchFragment.showQuestion(currentQuestion, questions, fragment, currentQuestion.element + 1);
        }
    }

    public NextQuestionListener(MatchFragment fragment, Ref.IntRef currentQuestion, List questions) {
        this.fragment = fragment;
        this.currentQuestion = currentQuestion;
        this.questions = questions;
    }
}
