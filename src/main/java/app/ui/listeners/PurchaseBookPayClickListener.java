/*
 * Starts paying for a book from PurchaseBookActivity. A signed-out user is sent to
 * AuthenticateActivity instead, and no payment starts. A signed-in user gets a loading dialog,
 * stored as the activity's helper so the result handling can close it later. The payment system
 * then receives a map with the book, its description, a scaled price, a callback url and the phone
 * number.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.main.core.payment.PaymentSystem;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.data.model.book.BookDetails;
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PurchaseBookPayClickListener implements View.OnClickListener {
    public final PaymentSystem payment;
    public final PurchaseBookActivity activity;

    public PurchaseBookPayClickListener(final PurchaseBookActivity activity, final PaymentSystem payment) {
        this.activity = activity;
        this.payment = payment;
    }

    @Override
    public final void onClick(final View it) {
        final PurchaseBookActivity activity = this.activity;
        final PaymentSystem payment = this.payment;
        final ProfileViewModel profileViewModel = (ProfileViewModel) activity.getViewModels().getProvider().get(ProfileViewModel.class);
        if (!profileViewModel.isSignedIn()) {
            // PurchaseBookPhoneExtraSetter fills the extras of the AuthenticateActivity intent
            // from the activity.
            final PurchaseBookPhoneExtraSetter extraSetter = new PurchaseBookPhoneExtraSetter(activity);
            final Intent intent = new Intent(activity, AuthenticateActivity.class);
            extraSetter.invoke(intent);
            activity.startActivity(intent);
        }
        else {
            final Dialog helper = activity.getHelper();
            boolean b;
            // An open helper dialog is reused, so repeated taps don't stack loading dialogs; a
            // null or closed one is replaced.
            if (helper != null && helper.isShowing()) {
                b = true;
            }
            else {
                b = false;
            }
            if (!b) {
                final LoadingDialog ld = new LoadingDialog(activity);
                ld.show();
                activity.setHelper(ld);
            }
            final BookDetails product = activity.getBookDetails();
            final ProfileViewModel profileViewModel2 = (ProfileViewModel) activity.getViewModels().getProvider().get(ProfileViewModel.class);
            final Profile profile = (Profile) profileViewModel2.getProfile().getValue();
            String mobile;
            // With no loaded profile or no mobile number, the phone is sent as an empty string.
            if (profile == null || (mobile = profile.getMobile()) == null) {
                mobile = "";
            }
            // The price is divided by 10 with whole-number division, so 125005 becomes 12500 and
            // the remainder is dropped; String.valueOf turns a null description into the text
            // null.
            payment.pay(MapsKt.mapOf(new Pair[] { new Pair("product", product), new Pair("desc", String.valueOf(product.getIDescription())), new Pair("price", product.getIPrice() / (long)10), new Pair("cb-url", "book://book"), new Pair("phone", mobile) }));
        }
    }
}
