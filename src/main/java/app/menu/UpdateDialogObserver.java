/*
 * Reacts to an update-check result wrapped in a Resource by showing an update dialog or an error
 * alert on the held MainActivity. A null resource, null data, or a finishing or destroyed activity
 * shows nothing. A true status with an update shows the dialog_app_update layout: its Update
 * button opens the app page and dismisses, and its Later button only dismisses. A true status
 * without an update does nothing. A false status shows an alert with the status code.
 */
package app.menu;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import ir.brilabex.zangemadrese.MainActivity;
import ir.brilabex.zangemadrese.R;
import ir.brilabex.zangemadrese.data.remote.AppUpdateResponse;

import app.core2.Resource;

import lib.core.base.ui.dialog.LayoutDialog;
import app.base.util.AndroidUtils;

public final class UpdateDialogObserver implements Observer {
    public final MainActivity activity;

    public UpdateDialogObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object it) {
        final MainActivity mainActivity = this.activity;
        Resource resource = (Resource) it;
        if (resource != null) {
            AppUpdateResponse data = (AppUpdateResponse) resource.data;
            // A dialog built on a finishing or destroyed activity would attach a window to a dead
            // screen, so those cases are skipped.
            if (data != null && !mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
                if (data.getStatus()) {
                    if (data.getHasupdate()) {
                        // The title joins the new-version string, a space, and the formatted
                        // version text inside parentheses.
                        String title = AndroidUtils.getString(R.string.new_version_available) + " " + "(" + AndroidUtils.formatString(R.string._version_x, data.getNewversion()) + ")";
                        String message = data.getUpdatemessage();
                        final LayoutDialog d = new LayoutDialog(mainActivity, R.layout.dialog_app_update);
                        AppCompatTextView tvTitle = (AppCompatTextView) d.findViewById(R.id.tvTitle);
                        tvTitle.setText(title);
                        AppCompatTextView tvMessage = (AppCompatTextView) d.findViewById(R.id.tvMessage);
                        tvMessage.setText(message);
                        AppCompatTextView btnUpdate = (AppCompatTextView) d.findViewById(R.id.btnUpdate);
                        btnUpdate.setOnClickListener(new DismissClickListener(mainActivity, d));
                        AppCompatTextView btnLater = (AppCompatTextView) d.findViewById(R.id.btnLater);
                        btnLater.setOnClickListener(new DialogDismissListener(d));
                        d.show();
                    }
                    // Returning here keeps every true-status result, with or without an update,
                    // out of the error alert below.
                    return;
                }
                final String message2 = AndroidUtils.getString(R.string.update_check_failed) + "\n"
                        + AndroidUtils.formatString(R.string._error_code, String.valueOf(data.getStatusCode()));
                AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
                builder.setMessage(message2);
                // The Cancel button has a null listener, but AlertDialog still dismisses itself
                // when it is tapped.
                builder.setNegativeButton(R.string.cancel, null).show();
            }
        }
    }
}
