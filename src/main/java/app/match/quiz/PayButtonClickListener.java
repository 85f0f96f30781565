/*
 * Starts a match purchase from the score screen. A user who is not signed in is sent to
 * AuthenticateActivity, with PhoneExtraPutter filling the intent, and nothing is paid. A signed-in
 * user gets a loading dialog kept in the fragment's loadingDialog, which
 * ActivityPaymentResultObserver later dismisses. The payment system is then called with a map of
 * product, description, price, callback URL and phone.
 */
package app.match.quiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import app.main.core.payment.PaymentSystem;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.match.quiz.MatchDetailFragment.MyScoreFragment;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PayButtonClickListener implements View.OnClickListener {
    public final MyScoreFragment fragment;
    public final PaymentSystem paymentSystem;

    public PayButtonClickListener(MyScoreFragment myScoreFragment, PaymentSystem paymentSystem) {
        this.fragment = myScoreFragment;
        this.paymentSystem = paymentSystem;
    }

    @Override
    public final void onClick(View view) {
        MyScoreFragment myScoreFragment = this.fragment;
        PaymentSystem paymentSystem = this.paymentSystem;
        ViewModel profileViewModel = myScoreFragment.getViewModelComponent().getViewModelProvider().get(ProfileViewModel.class);
        if (!((ProfileViewModel) profileViewModel).isSignedIn()) {
            // With no attached Context the click does nothing, not even showing a dialog.
            Context context = myScoreFragment.getContext();
            if (context != null) {
                PhoneExtraPutter phoneExtraPutter = new PhoneExtraPutter(myScoreFragment);
                Intent intent = new Intent(context, AuthenticateActivity.class);
                phoneExtraPutter.invoke(intent);
                context.startActivity(intent);
                return;
            }
            return;
        }
        Dialog dialog = myScoreFragment.loadingDialog;
        // A dialog is created only if none is showing, so repeated taps don't stack dialogs. It is
        // kept in loadingDialog, where the result observer dismisses it.
        if (!(dialog != null && dialog.isShowing())) {
            FragmentActivity requireActivity = myScoreFragment.requireActivity();
            LoadingDialog loadingDialog = new LoadingDialog(requireActivity);
            loadingDialog.show();
            myScoreFragment.loadingDialog = loadingDialog;
        }
        MatchDetail match = myScoreFragment.getMatch();
        Pair[] paymentParams = new Pair[5];
        paymentParams[0] = new Pair<>("product", match);
        // String.valueOf turns a null description into the text null rather than failing.
        paymentParams[1] = new Pair<>("desc", String.valueOf(match.getIDescription()));
        // The price is the match price divided by 10 with integer division, so 12,345 becomes
        // 1,234.
        paymentParams[2] = new Pair<>("price", Long.valueOf(match.getIPrice() / 10));
        paymentParams[3] = new Pair<>("cb-url", "app://app");
        ViewModel profileViewModel2 = myScoreFragment.getViewModelComponent().getViewModelProvider().get(ProfileViewModel.class);
        // The profile is read from the LiveData's current value, so a profile that has not loaded
        // yet gives null here.
        Profile profile = (Profile) ((ProfileViewModel) profileViewModel2).getProfile().getValue();
        String mobile;
        // Falls back to an empty phone when there is no profile or the profile has no mobile
        // number.
        if (profile == null || (mobile = profile.getMobile()) == null) {
            mobile = "";
        }
        paymentParams[4] = new Pair<>("phone", mobile);
        // mapOf builds the map from the five pairs; a duplicate key would keep only its last
        // value, but all five keys differ.
        paymentSystem.pay(MapsKt.mapOf(paymentParams));
    }
}
