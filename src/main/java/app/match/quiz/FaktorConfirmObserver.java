/*
 * Observer for the result of confirming a faktor on the score tab. It logs the Resource it
 * captured, which is not the value it receives. On success it starts observing the view model's
 * match status with a MatchStatusObserver. On failure it shows a short error toast. The loading
 * dialog is dismissed on both paths.
 */
package app.match.quiz;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core2.Resource;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.MatchDetailsViewModel;
import app.viewmodel.MatchStatusContinuationKt;
import app.util.Results;
import ir.brilabex.zangemadrese.R;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class FaktorConfirmObserver implements Observer {
    public final Resource result;
    public final MatchDetailFragment.MyScoreFragment owner;
    public final LoadingDialog loadingDialog;

    public FaktorConfirmObserver(MatchDetailFragment.MyScoreFragment myScoreFragment, Resource resource, LoadingDialog loadingDialog) {
        this.owner = myScoreFragment;
        this.result = resource;
        this.loadingDialog = loadingDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        MatchDetailFragment.MyScoreFragment myScoreFragment = this.owner;
        Resource resource = this.result;
        Dialog dialog = this.loadingDialog;
        Object outcome = value;
        Intrinsics.checkNotNullParameter(myScoreFragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$ld");
        // The logged value is the captured resource, so the log shows what was sent rather than
        // the outcome.
        Log.d(myScoreFragment.logTag, Intrinsics.stringPlus("confirmFaktor: ", resource));
        Intrinsics.checkNotNullExpressionValue(outcome, "r2");
        // Any payload that is a successful Result takes the reload path. Only a failed Result
        // reaches the toast branch.
        if (Results.exceptionOrNull(outcome) == null) {
            MatchDetailsViewModel viewModel = myScoreFragment.getViewModel();
            // A null view model throws a NullPointerException here, before anything is observed
            // and before the dialog is dismissed.
            Objects.requireNonNull(viewModel);
            // The new observer is tied to the view's lifecycle, so it stops receiving updates when
            // the view is destroyed. Each success adds another such observer.
            MatchStatusContinuationKt.getMatchStatus(viewModel).observe(myScoreFragment.getViewLifecycleOwner(), new MatchStatusObserver(myScoreFragment));
            dialog.dismiss();
        } else {
            Toast.makeText(myScoreFragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
