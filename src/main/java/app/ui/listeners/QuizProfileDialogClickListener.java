/*
 * Handles the confirm button of the coin-spending dialog for a quiz. It runs a QuizLoadHandler
 * under LoadingDialog.withLoading, so a loading dialog covers that work. The profile view model
 * comes from the caller rather than being fetched again here.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.ui.activities.QuizReviewActivity;

public final class QuizProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final QuizReviewActivity activity;
    public final ProfileViewModel profileViewModel;

    public QuizProfileDialogClickListener(final QuizReviewActivity activity, final ProfileViewModel profileViewModel) {
        this.activity = activity;
        this.profileViewModel = profileViewModel;
    }

    @Override
    public final void onClick(final DialogInterface it, final int which) {
        final QuizReviewActivity activity = this.activity;
        final ProfileViewModel profileViewModel = this.profileViewModel;
        LoadingDialog.withLoading(activity, new QuizLoadHandler(profileViewModel, activity));
    }
}
