/*
 * Click handler for paying for a match. A user who is not signed in is sent to
 * AuthenticateActivity, with the intent first filled by PhoneIntentInitializer. A signed-in user
 * gets a loading dialog, and a five-entry map is built from the fragment's match detail and the
 * profile's mobile number. That map is handed to PaymentSystem.requestPayment.
 */
package app.match.quiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.main.core.payment.PaymentSystem;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentClickListener implements View.OnClickListener {
    public final PaymentSystem payment;
    public final MatchInfoFragment fragment;

    public PaymentClickListener(MatchInfoFragment matchInfoFragment, PaymentSystem paymentSystem) {
        this.fragment = matchInfoFragment;
        this.payment = paymentSystem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchInfoFragment matchInfoFragment = this.fragment;
        PaymentSystem paymentSystem = this.payment;
        Intrinsics.checkNotNullParameter(matchInfoFragment, "this$0");
        Intrinsics.checkNotNullParameter(paymentSystem, "$payment");
        // The view model is looked up through the fragment's provider each time, so the sign-in
        // state is read fresh on every click.
        ViewModel profileModel = matchInfoFragment.getViewModelHost().getViewModelProvider().get(ProfileViewModel.class);
        Intrinsics.checkNotNullExpressionValue(profileModel, "provider.get(T::class.java)");
        if (!((ProfileViewModel) profileModel).isSignedIn()) {
            Context context = matchInfoFragment.getContext();
            // With no context, for example when the fragment is detached, the click does nothing.
            if (context != null) {
                PhoneIntentInitializer phoneIntentInitializer = new PhoneIntentInitializer(matchInfoFragment);
                Intent intent = new Intent(context, AuthenticateActivity.class);
                // The intent is prepared before it is started, so the initializer's extras reach
                // the activity.
                phoneIntentInitializer.invoke(intent);
                context.startActivity(intent);
            }
        } else {
            Dialog dialog = matchInfoFragment.loadingDialog;
            // A dialog that is already showing is kept, so repeated taps do not stack new dialogs.
            // A new one is stored on the fragment so other code can dismiss it.
            if (dialog == null || !dialog.isShowing()) {
                FragmentActivity activity = matchInfoFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                LoadingDialog loader = new LoadingDialog(activity);
                loader.show();
                matchInfoFragment.loadingDialog = loader;
            }
            MatchDetail matchDetail = matchInfoFragment.info;
            if (matchDetail == null) {
                // An unset info throws here. The following throw is never reached and only ends
                // this path.
                Intrinsics.throwUninitializedPropertyAccessException("info");
                throw null;
            }
            Pair[] values = new Pair[5];
            values[0] = new Pair<>("product", matchDetail);
            // A null description becomes the text "null" through String.valueOf.
            String description = String.valueOf(matchDetail.getIDescription());
            values[1] = new Pair<>("desc", description);
            // Integer division drops the last digit. For example, 125000 becomes 12500 and 15
            // becomes 1.
            Long price = matchDetail.getIPrice() / 10;
            values[2] = new Pair<>("price", price);
            values[3] = new Pair<>("cb-url", "app://app");
            ViewModel profileModelForPhone = matchInfoFragment.getViewModelHost().getViewModelProvider().get(ProfileViewModel.class);
            Intrinsics.checkNotNullExpressionValue(profileModelForPhone, "provider.get(T::class.java)");
            Profile profile = (Profile) ((ProfileViewModel) profileModelForPhone).getProfile().getValue();
            String mobile;
            // A missing profile or a missing mobile number falls back to an empty phone entry, so
            // the map always has five keys.
            if (profile == null || (mobile = profile.getMobile()) == null) {
                mobile = "";
            }
            values[4] = new Pair<>("phone", mobile);
            paymentSystem.requestPayment(MapsKt.mapOf(values));
        }
    }
}
