/*
 * Handles the result of a request made behind a loading dialog on the entertainment screen. The
 * result is unwrapped with Results.getOrNull; an OK response opens the video lesson for the stored
 * item, and any other non-null response is passed to showResponseMessage with the unknown-error
 * text as fallback.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import app.data.model.ProductResponse;
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog;
import app.base.util.AndroidUtils;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.model.RemoteContent;
import ir.brilabex.zangemadrese.data.remote.BaseResponse;
import ir.brilabex.zangemadrese.ui.activities.EntertainmentActivity;
import app.core2.AppUtilsKt;
import app.util.Results;

public final class EntertainmentContentObserver implements Observer<Object> {
    public final LoadingDialog loadingDialog;
    public final EntertainmentActivity activity;
    public final RemoteContent item;

    @Override
    public final void onChanged(Object r) {
        // Dismissed before the result is inspected, so the dialog closes on success and failure
        // alike.
        loadingDialog.dismiss();
        Object value = Results.getOrNull(r);
        // A failed result carries no response
        BaseResponse response = (ProductResponse) value;
        if (response != null && response.isResultOK()) {
            activity.openVideoLesson(item);
        } else {
            // Unwraps the same result again; here it is either null or a response whose isResultOK
            // returned false.
            ProductResponse error = (ProductResponse) Results.getOrNull(r);
            // A non-OK response shows its message, with the unknown-error text as fallback; a null
            // or failed value shows nothing.
            if (error != null) {
                AppUtilsKt.showResponseMessage(error, AndroidUtils.getString(R.string.error_unknown));
            }
        }
    }

    public EntertainmentContentObserver(LoadingDialog loadingDialog, EntertainmentActivity activity, RemoteContent item) {
        this.loadingDialog = loadingDialog;
        this.activity = activity;
        this.item = item;
    }
}
