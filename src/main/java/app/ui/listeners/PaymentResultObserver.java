/*
 * Reacts to the outcome of a book payment on PurchaseBookActivity. On success it closes the
 * activity's helper dialog and runs its finish runnable. On failure, if the current purchase
 * system is not a ZarinpalPaymentSystem and isCafebazar is false, it sets up the system again and
 * restarts the purchase. Otherwise it closes the dialog and shows the error.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.main.core.payment.PaymentSystem;
import app.core2.AppUtilsKt;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.book.BookDetails;
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem;
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity;

public final class PaymentResultObserver implements Observer {
    public final PurchaseBookActivity activity;
    public final PaymentSystem payment;

    public PaymentResultObserver(final PurchaseBookActivity activity, final PaymentSystem payment) {
        this.activity = activity;
        this.payment = payment;
    }

    @Override
    public final void onChanged(final Object n) {
        final PurchaseBookActivity activity = this.activity;
        final PaymentSystem payment = this.payment;
        final PaymentSystem.PaymentResult r = (PaymentSystem.PaymentResult) n;
        if (r.success) {
            // getHelper can return null when no dialog was opened, hence the check before
            // dismissing.
            final Dialog helper = activity.getHelper();
            if (helper != null) {
                helper.dismiss();
            }
            activity.getFinishRunnable().run();
            final BookDetails product = activity.getBookDetails();
            if (product != null) {
                final boolean isZarinpal = payment instanceof ZarinpalPaymentSystem;
            }
        }
        else {
            // Retry once with ZarinPal when another payment system failed
            if (!(activity.getPurchaseSystem() instanceof ZarinpalPaymentSystem) && !AppUtilsKt.isCafebazar()) {
                Log.d("PaymentSystem", "initializePayment: forcing ZarinPal");
                // The dialog stays open through this path, since the restarted purchase is still
                // in progress.
                activity.setupPurchaseSystem(true);
                // Posting to the main handler starts the retry after this callback has returned,
                // rather than from inside it.
                AndroidUtils.mainHandler.post(new PurchaseButtonRunnable(activity));
                return;
            }
            final Dialog helper2 = activity.getHelper();
            if (helper2 != null) {
                helper2.dismiss();
            }
            final Throwable error = r.error;
            // With no error, or an error without a message, the toast falls back to error_unknown.
            String s = null;
            if (error != null) {
                s = error.getMessage();
            }
            Toast.makeText(activity, s == null ? AndroidUtils.getString(R.string.error_unknown) : s, Toast.LENGTH_SHORT).show();
            activity.getBookDetails();
        }
    }
}
