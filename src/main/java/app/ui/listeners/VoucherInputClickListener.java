/*
 * Opens an input dialog for the voucher code on the purchase screen, pre-filled with the
 * activity's current code, and hands the submitted text to a VoucherInputObserver bound to the
 * activity.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;
import lib.android.base.ui.dialog.InputDialog;
import app.base.util.AndroidUtils;

public final class VoucherInputClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    public VoucherInputClickListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PurchaseActivity activity = this.activity;
        InputDialog dialog = new InputDialog(activity);
        ((AppCompatTextView) dialog.findViewById(R.id.alertTitle)).setText(AndroidUtils.string(R.string.enter_voucher_code));
        // Input type 1 is plain text, and single-line keeps the entry on one row.
        dialog.getInputView().setInputType(1);
        dialog.getInputView().setSingleLine();
        dialog.onSubmit = new VoucherInputObserver(activity);
        String voucherCode = activity.getVoucherCode();
        dialog.getInputView().setText(voucherCode);
        // setText comes first, so the length used here is the new text's length and the cursor
        // lands after the pre-filled code.
        dialog.getInputView().setSelection(dialog.getInputView().length());
        // The title and input were changed after the dialog was built, so its content view is
        // asked to redraw and lay out again before it is shown.
        dialog.getContentView().invalidate();
        dialog.getContentView().requestLayout();
        dialog.getContentView().forceLayout();
        dialog.show();
    }
}
