/*
 * Receives a payment result for the score screen and decides whether to finish, retry or report
 * it. On success it closes the fragment's loading dialog and runs noOpAction. On failure it reads
 * the fragment's own paymentSystem, not the one passed in here. If that system is not ZarinPal and
 * isCafebazar() is false, it installs ZarinPal and reposts the purchase click. Otherwise it closes
 * the dialog and shows a toast with the error.
 */
package app.match.quiz;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.main.core.payment.PaymentSystem;
import app.match.quiz.MatchDetailFragment.MyScoreFragment;
import app.core2.AppUtilsKt;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem;

/**
 * Handles a payment result for MyScoreFragment, whose progress dialog is held in loadingDialog. It
 * follows the same flow as FragmentPaymentResultObserver.
 */
public final class ActivityPaymentResultObserver implements Observer {
    public final MyScoreFragment fragment;
    public final PaymentSystem paymentSystem;

    public ActivityPaymentResultObserver(MyScoreFragment myScoreFragment, PaymentSystem paymentSystem) {
        this.fragment = myScoreFragment;
        this.paymentSystem = paymentSystem;
    }

    @Override
    public final void onChanged(Object obj) {
        MyScoreFragment myScoreFragment = this.fragment;
        PaymentSystem paymentSystem = this.paymentSystem;
        // The observed value must be a PaymentSystem.PaymentResult; any other type throws
        // ClassCastException here.
        PaymentSystem.PaymentResult paymentResult = (PaymentSystem.PaymentResult) obj;
        String str = null;
        String str2 = "paymentSystem";
        if (paymentResult.success) {
            Dialog dialog = myScoreFragment.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            myScoreFragment.noOpAction.run();
            MatchDetail match = myScoreFragment.getMatch();
            boolean z2 = paymentSystem instanceof ZarinpalPaymentSystem;
        } else {
            // A null fragment paymentSystem means the lateinit property was never set. This throws
            // UninitializedPropertyAccessException naming it, before any retry check runs.
            if (myScoreFragment.paymentSystem == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(str2);
                throw null;
            }
            // A failed payment through another system is retried with ZarinPal
            if (!(myScoreFragment.paymentSystem instanceof ZarinpalPaymentSystem) && !AppUtilsKt.isCafebazar()) {
                Log.d("PaymentSystem", "initializePayment: forcing ZarinPal");
                // Setup runs before the purchase button click is posted. Returning here leaves
                // loadingDialog open for the retried payment.
                myScoreFragment.setupPaymentSystem(true);
                AndroidUtils.mainHandler.post(new PurchaseButtonRunnable(myScoreFragment));
                return;
            }
            // Reached when the fragment already uses ZarinPal or isCafebazar() is true, so such a
            // failure is final and is not retried.
            Dialog dialog2 = myScoreFragment.loadingDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            FragmentActivity requireActivity = myScoreFragment.requireActivity();
            Throwable th = paymentResult.error;
            if (th != null) {
                str = th.getMessage();
            }
            // A null error and an error with a null message both fall back to the error_unknown
            // string.
            Toast.makeText(requireActivity, str == null ? AndroidUtils.getString(R.string.error_unknown) : str, Toast.LENGTH_SHORT).show();
            MatchDetail match2 = myScoreFragment.getMatch();
        }
    }
}
