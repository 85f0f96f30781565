/*
 * Lets a product request decide whether a follow-up dialog opens. The loading dialog always closes
 * first. A response that reports success runs showDialog. A response that does not is passed to
 * AppUtilsKt.showResponseMessage along with the error_unknown text.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.data.model.ProductResponse;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.base.util.AndroidUtils;
import app.core2.AppUtilsKt;
import app.util.Results;

public final class ResponseCheckObserver implements Observer {
    public final LoadingDialog loadingDialog;
    public final Runnable showDialog;

    public ResponseCheckObserver(final LoadingDialog loadingDialog, final Runnable showDialog) {
        this.loadingDialog = loadingDialog;
        this.showDialog = showDialog;
    }

    @Override
    public final void onChanged(final Object t) {
        final LoadingDialog ld = this.loadingDialog;
        final Runnable showDialog = this.showDialog;
        final Object r = t;
        ld.dismiss();
        final Object data = Results.getOrNull(r);
        final ProductResponse response = (ProductResponse) data;
        // Success needs both a response and isResultOK; a failed result yields null here and goes
        // to the other branch.
        if (response != null && response.isResultOK()) {
            showDialog.run();
        }
        else {
            final Object b = Results.getOrNull(r);
            ProductResponse productResponse = null;
            if (b != null) {
                productResponse = (ProductResponse) b;
            }
            // A failed result gives no response, so in that case nothing is shown beyond closing
            // the loading dialog.
            if (productResponse != null) {
                AppUtilsKt.showResponseMessage(productResponse, AndroidUtils.getString(R.string.error_unknown));
            }
        }
    }
}
