package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.data.model.ProductResponse;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;

/**
 * Closes the loading dialog, then runs showDialog only when the response reports isResultOK().
 */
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
        final c.j_2 r = (c.j_2) t;
        ld.dismiss();
        final Object data = r.b;
        final ProductResponse response = (ProductResponse) (data instanceof c.j_2.a ? null : data);
        if (response != null && response.isResultOK()) {
            showDialog.run();
        }
        else {
            // Only a response that arrived but is not OK gets passed on with a fallback message. A
            // failed result ends silently.
            final Object b = r.b;
            ProductResponse productResponse = null;
            if (!(b instanceof c.j_2.a)) {
                productResponse = (ProductResponse) b;
            }
            if (productResponse != null) {
                i.f.b.d.w.i_2.T2(productResponse, p.a.b.e.c_2.e(2131886259));
            }
        }
    }
}
