/*
 * Handles a payment result for the match info screen with the same retry-or-report flow as
 * ActivityPaymentResultObserver, with two differences. On success it runs updateTask and then
 * requires the fragment's info to be set. A null fragment paymentSystem is checked only on
 * failure. A failure through a system other than ZarinPal, outside Cafebazaar, leaves the loading
 * dialog open, switches to ZarinPal and reposts the purchase click.
 */
package app.match.quiz;

import android.app.Dialog;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.main.core.payment.PaymentSystem;
import app.core2.AppUtilsKt;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.match.MatchDetail;
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem;

public final class FragmentPaymentResultObserver implements Observer {
    public final MatchInfoFragment fragment;
    public final PaymentSystem paymentSystem;

    public FragmentPaymentResultObserver(MatchInfoFragment fragment, PaymentSystem paymentSystem) {
        this.fragment = fragment;
        this.paymentSystem = paymentSystem;
    }

    @Override
    public final void onChanged(Object obj) {
        boolean z;
        MatchInfoFragment matchInfoFragment = this.fragment;
        PaymentSystem paymentSystem = this.paymentSystem;
        PaymentSystem.PaymentResult paymentResult = (PaymentSystem.PaymentResult) obj;
        if (paymentResult.success) {
            Dialog dialog = matchInfoFragment.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The dialog is dismissed and updateTask runs before the info check, so a missing info
            // throws only after those effects have happened.
            matchInfoFragment.updateTask.run();
            MatchDetail matchDetail = matchInfoFragment.info;
            if (matchDetail != null) {
                z = paymentSystem instanceof ZarinpalPaymentSystem;
                return;
            }
            // info is a lateinit property; if MatchDetailRenderer has not stored a detail yet,
            // this throws UninitializedPropertyAccessException.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("info");
            throw null;
        }
        String str = null;
        // A failed payment through another system is retried with ZarinPal
        if (!(matchInfoFragment.paymentSystem == null) && !(matchInfoFragment.paymentSystem instanceof ZarinpalPaymentSystem) && !AppUtilsKt.isCafebazar()) {
            Log.d("PaymentSystem", "initializePayment: forcing ZarinPal");
            matchInfoFragment.setupPaymentSystem(true);
            AndroidUtils.mainHandler.post(new PurchaseClickRunnable(matchInfoFragment));
            return;
        } else if (matchInfoFragment.paymentSystem != null) {
            Dialog dialog2 = matchInfoFragment.loadingDialog;
            if (dialog2 != null) {
                dialog2.dismiss();
            }
            FragmentActivity requireActivity = matchInfoFragment.requireActivity();
            Throwable th = paymentResult.error;
            if (th != null) {
                str = th.getMessage();
            }
            Toast.makeText(requireActivity, str == null ? AndroidUtils.getString(R.string.error_unknown) : str, Toast.LENGTH_SHORT).show();
            MatchDetail matchDetail2 = matchInfoFragment.info;
            if (matchDetail2 != null) {
                return;
            }
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("info");
            throw null;
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("paymentSystem");
            throw null;
        }
    }
}
