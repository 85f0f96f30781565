/*
 * Handles a network response event: it first closes the loading dialog in every case, then runs
 * the InfoDialog's onSubmitted when the event carries data, otherwise shows a short unknown-error
 * toast.
 */
package ir.brilabex.zangemadrese.ui.submitinfo;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import toolkit.android.base.network.ApiResponseEvent;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.ui.activities.BaseActivity;

public final class ResultObserver implements Observer {
    public final BaseActivity context;
    public final LoadingDialog loadingDialog;
    public final InfoDialog owner;

    public ResultObserver(LoadingDialog loadingDialog, InfoDialog owner, BaseActivity context) {
        this.loadingDialog = loadingDialog;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onChanged(Object o) {
        // Each emitted value must be an ApiResponseEvent, and anything else fails the cast.
        ApiResponseEvent event = (ApiResponseEvent) o;
        this.loadingDialog.dismiss();
        // Null data counts as failure.
        if (event.data != null) {
            this.owner.onSubmitted.run();
        } else {
            Toast.makeText(this.context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }
}
