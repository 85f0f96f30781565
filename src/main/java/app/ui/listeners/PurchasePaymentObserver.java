/*
 * Reacts to each payment result on the purchase screen. On success it dismisses the stored
 * purchase dialog and runs the activity's refresh task. On failure with a non-ZarinPal system and
 * no market available, it switches the activity to ZarinPal through initPaymentSystem(true) and
 * posts a PurchaseButtonClickRunnable to try again. Any other failure dismisses the dialog and
 * shows a short toast.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.main.core.payment.PaymentSystem;
import app.util.MarketUtils;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.IPurchasingItem;
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

public final class PurchasePaymentObserver implements Observer<PaymentSystem.PaymentResult> {
    public final PurchaseActivity activity;
    public final PaymentSystem payment;

    @Override
    public final void onChanged(PaymentSystem.PaymentResult r) {
        if (r.isSuccessful) {
            Dialog dialog = activity.getPurchaseState();
            if (dialog != null) {
                dialog.dismiss();
            }
            activity.getRefreshTask().run();
            IPurchasingItem product = activity.getProduct();
            if (product != null) {
                boolean viaZarinpal = payment instanceof ZarinpalPaymentSystem;
            }
        } else {
            // Retry through ZarinPal when another payment system failed and no market is available
            if (!(activity.getPaymentSystem() instanceof ZarinpalPaymentSystem)) {
                if (!MarketUtils.isMarketAvailable()) {
                    Log.d("PaymentSystem", "initializePayment: forcing ZarinPal");
                    activity.initPaymentSystem(true);
                    // Posted, so the retry runs later on the handler's thread rather than inside
                    // this callback.
                    AndroidUtils.handler.post(new PurchaseButtonClickRunnable(activity));
                    // Returning here leaves the loading dialog showing and skips the error toast
                    // while the retry runs.
                    return;
                }
            }
            Dialog dialog = activity.getPurchaseState();
            if (dialog != null) {
                dialog.dismiss();
            }
            Throwable throwable = r.throwable;
            String message;
            if (throwable == null) {
                message = null;
            } else {
                message = throwable.getMessage();
            }
            // Falls back to the unknown-error string when the result has no throwable or its
            // message is null.
            Toast.makeText(activity, message == null ? AndroidUtils.getString(R.string.error_unknown) : message, Toast.LENGTH_SHORT).show();
            activity.getProduct();
        }
    }

    public PurchasePaymentObserver(PurchaseActivity activity, PaymentSystem payment) {
        this.activity = activity;
        this.payment = payment;
    }
}
