/*
 * Runs when the user confirms spending coins on a match. If the profile reports enough sekke for
 * the price, a LoadingDialog opens with a ScoreDataObserver for the fragment. Otherwise a dialog
 * says there are no coins, with OK handled by EarnCoinActivityDialogListener and a cancel button
 * that does nothing.
 */
package app.match.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.R;

public final class SekkePurchaseListener implements DialogInterface.OnClickListener {
    public final ProfileViewModel profileViewModel;
    public final int price;
    public final MatchDetailFragment.MyScoreFragment fragment;
    public final Context context;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (profileViewModel.hasEnoughSekke(price)) {
            Log.d(fragment.logTag, "loadStatus: creating faktor");
            LoadingDialog.open(context, new ScoreDataObserver(fragment));
        } else {
            // This dialog is built on the fragment's activity, while the loading dialog uses the
            // context captured when the confirmation dialog was created.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireActivity());
            builder.setMessage(R.string.no_coins);
            builder.setPositiveButton(R.string.ok, new EarnCoinActivityDialogListener(fragment))
                    .setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE)
                    .show();
        }
    }

    public SekkePurchaseListener(ProfileViewModel profileViewModel, int price, MatchDetailFragment.MyScoreFragment fragment, Context context) {
        this.profileViewModel = profileViewModel;
        this.price = price;
        this.fragment = fragment;
        this.context = context;
    }
}
