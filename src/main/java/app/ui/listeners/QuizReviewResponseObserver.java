/*
 * Handles the result of a request made behind a loading dialog on the quiz review screen. The
 * dialog is always dismissed first. On an OK response it sets "online-quiz-activated" to true in
 * the intent and clicks the start_quiz view. Any other non-null response goes to
 * showResponseMessage with the unknown-error fallback.
 */
package app.ui.listeners;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import app.data.model.ProductResponse;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;
import app.core2.AppUtilsKt;
import app.util.Results;

public final class QuizReviewResponseObserver implements Observer<Object> {
    public final LoadingDialog loadingDialog;
    public final QuizReviewActivity activity;

    @Override
    public final void onChanged(Object r) {
        loadingDialog.dismiss();
        Object value = Results.getOrNull(r);
        // A failed result carries no response
        BaseResponse response = (ProductResponse) value;
        if (response != null && response.isResultOK()) {
            // Set before the click below so the start_quiz handler can read the flag when it runs.
            activity.getIntent().putExtra("online-quiz-activated", true);
            ((AppCompatTextView) activity.findViewById(R.id.start_quiz)).callOnClick();
        } else {
            // Unwraps the same result again; here it is either null or a response whose isResultOK
            // returned false.
            ProductResponse error = (ProductResponse) Results.getOrNull(r);
            // A non-OK response shows its message, with the unknown-error text as fallback; a null
            // or failed value shows nothing.
            if (error != null) {
                AppUtilsKt.showResponseMessage(error, AndroidUtils.getString(R.string.error_unknown));
            }
        }
    }

    public QuizReviewResponseObserver(LoadingDialog loadingDialog, QuizReviewActivity activity) {
        this.loadingDialog = loadingDialog;
        this.activity = activity;
    }
}
