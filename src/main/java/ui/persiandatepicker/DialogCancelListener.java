/*
 * Cancel-button handler for the date picker dialog: notifies the config's listener, if there is
 * one, and then dismisses the dialog.
 */
package ui.persiandatepicker;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogCancelListener implements View.OnClickListener {
    public final PersianDatePickerConfig config;
    public final AlertDialog dialog;

    public DialogCancelListener(PersianDatePickerConfig persianDatePickerConfig, AlertDialog dialog) {
        this.config = persianDatePickerConfig;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Looked up at click time. The dialog is dismissed even when there is no listener, and
        // config.selectedDate is left unchanged.
        DatePickerCallback datePickerCallback = this.config.listener;
        if (datePickerCallback != null) {
            datePickerCallback.onCancel();
        }
        this.dialog.dismiss();
    }
}
