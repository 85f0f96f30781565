/*
 * Starts a payment for the product on the purchase screen. A user who is not signed in is sent to
 * AuthenticateActivity, with extras from PurchasePhoneExtraSetter, and no payment is requested.
 * For a signed-in user it ensures a loading dialog is showing and stored as the activity's
 * purchase state, then builds a five-entry map of product, description, price, callback URL and
 * phone and passes it to requestPayment.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.main.core.payment.PaymentSystem;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.data.model.IPurchasingItem;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PurchasePaymentClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final PaymentSystem payment;

    @Override
    public final void onClick(View v) {
        ProfileViewModel profileViewModel = activity.getProviderHolder().getProvider().get(ProfileViewModel.class);
        if (!profileViewModel.isSignedIn()) {
            PurchasePhoneExtraSetter extras = new PurchasePhoneExtraSetter(activity);
            Intent intent = new Intent(activity, AuthenticateActivity.class);
            extras.invoke(intent);
            activity.startActivity(intent);
        } else {
            Dialog current = activity.getPurchaseState();
            // A new dialog is made only when none is stored or the stored one is hidden, so
            // repeated clicks don't stack dialogs.
            if (current == null || !current.isShowing()) {
                LoadingDialog dialog = new LoadingDialog(activity);
                dialog.show();
                activity.setPurchaseState(dialog);
            }
            // The activity's product must be set before a signed-in click, or this throws
            // NullPointerException.
            IPurchasingItem product = Objects.requireNonNull(activity.getProduct());
            Pair[] params = new Pair[5];
            params[0] = new Pair<>("product", product);
            String desc = String.valueOf(product.getIDescription());
            params[1] = new Pair<>("desc", desc);
            // Integer division by 10 drops the last digit, so 25,005 becomes 2,500.
            Long price = product.getIPrice() / 10;
            params[2] = new Pair<>("price", price);
            params[3] = new Pair<>("cb-url", "app://app");
            ProfileViewModel provider = activity.getProviderHolder().getProvider().get(ProfileViewModel.class);
            Profile profile = provider.getProfile().getValue();
            String mobile;
            // A missing profile or mobile number sends an empty phone string instead of null.
            if (profile == null || (mobile = profile.getMobile()) == null) {
                mobile = "";
            }
            params[4] = new Pair<>("phone", mobile);
            payment.requestPayment(MapsKt.mapOf(params));
        }
    }

    public PurchasePaymentClickListener(PurchaseActivity activity, PaymentSystem payment) {
        this.activity = activity;
        this.payment = payment;
    }
}
