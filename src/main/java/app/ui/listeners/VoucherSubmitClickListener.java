/*
 * Submits the voucher code on the purchase screen. It normalizes the activity's current code,
 * reads the user's mobile number from the shared ProfileViewModel, and checks it against
 * NetworkUtils.MOBILE_PREFIXES. If the number has no known prefix and the code starts, ignoring
 * case, with the fixed keyword, it runs PurchaseLoadedDelayedPost behind a loading dialog.
 * Otherwise it runs PurchaseCodeVerifier with the normalized code. A null or blank code does
 * nothing.
 */
package app.ui.listeners;

import android.view.View;

import app.core2.NetworkUtils;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.viewmodel.ProfileViewModel;
import androidx.lifecycle.ViewModel;
import ir.brilabex.zangemadrese.data.model.Profile;
import ir.brilabex.zangemadrese.ui.activities.PurchaseActivity;

import java.util.Locale;
import kotlin.text.StringsKt;

public final class VoucherSubmitClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    public VoucherSubmitClickListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PurchaseActivity activity = this.activity;
        String voucherCode = activity.getVoucherCode();
        String mobile = null;
        String trimmed;
        String code;
        // The code is trimmed before the digit mapping, so surrounding spaces never reach the
        // verifier; Persian one, two, three with spaces around them becomes 123.
        if (voucherCode != null && (trimmed = StringsKt.trim((CharSequence) voucherCode).toString()) != null) {
            // Convert Persian digits to ASCII digits
            code = trimmed.replace("\u06f1", "1").replace("\u06f2", "2").replace("\u06f3", "3").replace("\u06f4", "4")
                    .replace("\u06f5", "5").replace("\u06f6", "6").replace("\u06f7", "7").replace("\u06f8", "8")
                    .replace("\u06f9", "9").replace("\u06f0", "0");
        } else {
            code = null;
        }
        // A code that is empty after trimming stops here, and no dialog is shown.
        if (code != null && code.length() != 0) {
            ViewModel viewModel = activity.getApp().getViewModelProvider().get(ProfileViewModel.class);
            Profile profile = (Profile) ((ProfileViewModel) viewModel).getProfile().getValue();
            if (profile != null) {
                mobile = profile.getMobile();
            }
            // Does the user's number start with one of the known prefixes?
            boolean hasKnownPrefix = false;
            // A missing profile or empty number leaves hasKnownPrefix false, which lets the
            // keyword check run.
            if (mobile != null && mobile.length() != 0) {
                // A number stored without a leading zero gets one before the comparison, so 912 is
                // compared as 0912.
                if (!mobile.startsWith("0")) {
                    mobile = "0" + mobile;
                }
                for (String prefix : NetworkUtils.MOBILE_PREFIXES) {
                    if (mobile.startsWith(prefix)) {
                        hasKnownPrefix = true;
                        break;
                    }
                }
            }
            boolean specialVoucher = false;
            if (!hasKnownPrefix) {
                // Locale.ENGLISH keeps the lower-casing the same whatever the device language.
                String lowerCode = code.toLowerCase(Locale.ENGLISH);
                if (lowerCode.startsWith("anarestan")) {
                    specialVoucher = true;
                }
            }
            if (specialVoucher) {
                LoadingDialog.runWithLoading(activity, new PurchaseLoadedDelayedPost(activity));
            } else {
                LoadingDialog.runWithLoading(activity, new PurchaseCodeVerifier(activity, code));
            }
        }
    }
}
