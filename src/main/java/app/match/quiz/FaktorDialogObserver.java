package app.match.quiz;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.core2.Resource;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import kotlin.jvm.internal.Intrinsics;
import app.util.Results;
import ir.brilabex.zangemadrese.R;

/**
 * Handles the faktor confirmation on the match info screen. Success resets the scoreboard, a
 * failed Result shows a toast, and the loading dialog closes either way.
 */
public final class FaktorDialogObserver implements Observer {
    public final Resource result;
    public final MatchInfoFragment fragment;
    public final LoadingDialog loadingDialog;

    public FaktorDialogObserver(MatchInfoFragment matchInfoFragment, Resource resource, LoadingDialog loadingDialog) {
        this.fragment = matchInfoFragment;
        this.result = resource;
        this.loadingDialog = loadingDialog;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        Resource resource = this.result;
        Dialog dialog = this.loadingDialog;
        Object outcome = value;
        Intrinsics.checkNotNullParameter(matchInfoFragment, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$ld");
        Log.d(matchInfoFragment.logTag, Intrinsics.stringPlus("confirmFaktor: ", resource));
        Intrinsics.checkNotNullExpressionValue(outcome, "r2");
        // A successful Result counts as success here.
        if (Results.exceptionOrNull(outcome) == null) {
            matchInfoFragment.resetScoreboard();
            dialog.dismiss();
        } else {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(matchInfoFragment.requireContext(), R.string.error_unknown, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }
}
