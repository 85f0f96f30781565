package app.match.quiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.main.core.payment.PaymentSystem;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.client.core.ui.screen.match.MatchDetailFragment.MyScoreFragment;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;

/**
 * Pay button for MyScoreFragment. Signed-out users are sent to authentication. Signed-in users get
 * a loading dialog, and payment starts with the match's parameters.
 */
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
        int i = MyScoreFragment.defaultFlag;
        c.t.c.j_2.e(myScoreFragment, "this$0");
        c.t.c.j_2.e(paymentSystem, "$payment");
        g.r.z profileViewModel = myScoreFragment.getViewModelComponent().getViewModelProvider().a(ProfileViewModel.class);
        c.t.c.j_2.d(profileViewModel, "provider.get(T::class.java)");
        // When signed out, AuthenticateActivity opens with extras from PhoneExtraPutter. If there
        // is no Context, the tap does nothing.
        if (!((ProfileViewModel) profileViewModel).isSignedIn()) {
            Context context = myScoreFragment.n();
            if (context != null) {
                PhoneExtraPutter phoneExtraPutter = new PhoneExtraPutter(myScoreFragment);
                Intent intent = new Intent(context, AuthenticateActivity.class);
                phoneExtraPutter.invoke(intent);
                context.startActivity(intent);
                return;
            }
            return;
        }
        Dialog dialog = myScoreFragment.loadedData;
        // A dialog is created only if none is showing, so repeated taps don't stack dialogs. It is
        // kept in loadedData, where the result observer dismisses it.
        if (!(dialog != null && dialog.isShowing())) {
            FragmentActivity requireActivity = myScoreFragment.z0();
            c.t.c.j_2.d(requireActivity, "requireActivity()");
            LoadingDialog loadingDialog = new LoadingDialog(requireActivity);
            loadingDialog.show();
            myScoreFragment.loadedData = loadingDialog;
        }
        MatchDetail match = myScoreFragment.getMatch();
        c.i_2[] paymentParams = new c.i_2[5];
        paymentParams[0] = new c.i_2<>("product", match);
        paymentParams[1] = new c.i_2<>("desc", String.valueOf(match.getIDescription()));
        // Integer division by 10 drops the remainder: 125000 and 125009 both become 12500.
        paymentParams[2] = new c.i_2<>("price", Long.valueOf(match.getIPrice() / 10));
        paymentParams[3] = new c.i_2<>("cb-url", "app://app");
        g.r.z profileViewModel2 = myScoreFragment.getViewModelComponent().getViewModelProvider().a(ProfileViewModel.class);
        c.t.c.j_2.d(profileViewModel2, "provider.get(T::class.java)");
        Profile profile = (Profile) ((ProfileViewModel) profileViewModel2).getProfile().d();
        String mobile;
        // A missing profile or a missing mobile number sends an empty phone string.
        if (profile == null || (mobile = profile.getMobile()) == null) {
            mobile = "";
        }
        paymentParams[4] = new c.i_2<>("phone", mobile);
        // Exactly five key-value pairs are passed to pay.
        paymentSystem.pay(c.q.g_2.D(paymentParams));
    }
}
