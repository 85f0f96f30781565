package app.ui.listeners;

import android.view.View;

import app.core2.NetworkUtils;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import g.r.ViewModel;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

import java.util.Locale;

/**
 * Submits the voucher code held by the activity. The code goes either to the special voucher
 * action or to the normal code action.
 */
public final class VoucherSubmitClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    public VoucherSubmitClickListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PurchaseActivity activity = this.activity;
        String voucherCode = activity.voucherCode;
        String mobile = null;
        String trimmed;
        String code;
        // The code is trimmed before the digit mapping, so surrounding spaces never reach the
        // request.
        if (voucherCode != null && (trimmed = c.y.i_2.K(voucherCode).toString()) != null) {
            // Convert Persian digits to ASCII digits
            code = c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(c.y.i_2.v(trimmed,
                    "\u06f1", "1", false, 4), "\u06f2", "2", false, 4), "\u06f3", "3", false, 4), "\u06f4", "4", false,
                    4), "\u06f5", "5", false, 4), "\u06f6", "6", false, 4), "\u06f7", "7", false, 4), "\u06f8", "8",
                    false, 4), "\u06f9", "9", false, 4), "\u06f0", "0", false, 4);
        } else {
            code = null;
        }
        // A null or empty code, including one that was only spaces, does nothing.
        if (code != null && code.length() != 0) {
            ViewModel viewModel = activity.getApp().getViewModelProvider().get(ProfileViewModel.class);
            Profile profile = (Profile) ((ProfileViewModel) viewModel).getProfile().d();
            if (profile != null) {
                mobile = profile.getMobile();
            }
            // Does the user's number start with one of the known prefixes?
            boolean hasKnownPrefix = false;
            // A missing or empty mobile counts as having no known prefix.
            if (mobile != null && mobile.length() != 0) {
                // The number is given a leading "0" before matching, so "912…" is checked as
                // "0912…".
                if (!c.y.i_2.z(mobile, "0", false, 2)) {
                    mobile = "0" + mobile;
                }
                for (String prefix : NetworkUtils.MOBILE_PREFIXES) {
                    if (c.y.i_2.z(mobile, prefix, false, 2)) {
                        hasKnownPrefix = true;
                        break;
                    }
                }
            }
            boolean specialVoucher = false;
            // The special path needs both conditions: the mobile matches no known prefix, and the
            // code starts with a fixed word.
            if (!hasKnownPrefix) {
                // Locale.ENGLISH keeps the lowercasing independent of the device locale, for
                // example the Turkish dotted and dotless i.
                String lowerCode = code.toLowerCase(Locale.ENGLISH);
                if (c.y.i_2.z(lowerCode, "anarestan", false, 2)) {
                    specialVoucher = true;
                }
            }
            if (specialVoucher) {
                // The special action is built without the code.
                LoadingDialog.runWithLoading(activity, new SpecialVoucherAction(activity));
            } else {
                LoadingDialog.runWithLoading(activity, new VoucherCodeAction(activity, code));
            }
        }
    }
}
