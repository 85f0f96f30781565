/*
 * Decides what happens when the purchase view is tapped. A user who is not logged in is sent to
 * AuthenticateActivity. If the match status has a positive sekke value, a dialog names the coin
 * price, and its OK button goes to SekkePurchaseListener. Otherwise the payment system is set up
 * and the click is replayed.
 */
package app.match.quiz;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.core2.AppUtilsKt;
import app.viewmodel.ProfileViewModel;

import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;

import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;

public final class PurchaseClickListener implements View.OnClickListener {
    public final MatchDetailFragment.MyScoreFragment fragment;

    @Override
    public final void onClick(View view) {
        // The ProfileViewModel comes from the activity scope, so it is the instance shared by that
        // scope and not one owned by this fragment.
        ProfileViewModel profileViewModel = fragment.getActivityScope().getViewModelProvider().get(ProfileViewModel.class);
        if (!profileViewModel.isLoggedIn()) {
            Context context = fragment.getContext();
            if (context != null) {
                context.startActivity(new Intent(context, AuthenticateActivity.class));
            }
        } else if (fragment.getStatus().getSekke() > 0) {
            Context context = fragment.requireContext();
            int price = fragment.getDetail().getSekke();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            String message = AndroidUtils.getFormattedString(R.string._amount_of_coins_will_be_consumed, price);
            builder.setMessage(message);
            builder.setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new SekkePurchaseListener(profileViewModel, price, fragment, context))
                    .show();
        } else {
            fragment.setupPaymentSystem(AppUtilsKt.isGoogleFlavor());
            // Posting to the main handler makes the replayed click run only after this click has
            // returned.
            AndroidUtils.mainHandler.post(new PurchaseButtonRunnable(fragment));
        }
    }

    public PurchaseClickListener(MatchDetailFragment.MyScoreFragment fragment) {
        this.fragment = fragment;
    }
}
