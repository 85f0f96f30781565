/*
 * Confirm-button handler for the dialog built by PersianDatePickerConfig.show(); it keeps the
 * config so it can reach the listener.
 */
package ui.persiandatepicker;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import ir.hamsaa.persiandatepicker.PersianDatePicker;

/**
 * Confirm button: sends the picker's current date (getDisplayPersianDate) to the listener, then closes the dialog.
 */
public class DateSelectListener implements View.OnClickListener {
    public final PersianDatePickerConfig config;
    public final PersianDatePicker picker;
    public final AlertDialog dialog;

    public DateSelectListener(PersianDatePickerConfig persianDatePickerConfig, PersianDatePicker persianDatePicker, AlertDialog dialog) {
        this.config = persianDatePickerConfig;
        this.picker = persianDatePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so a listener set on the config after show() still gets the date;
        // with no listener, the dialog just closes.
        DatePickerCallback datePickerCallback = this.config.listener;
        if (datePickerCallback != null) {
            // The date is not written to config.selectedDate, so a later show() does not open at
            // it.
            datePickerCallback.onDateSelected(this.picker.getDisplayPersianDate());
        }
        this.dialog.dismiss();
    }
}
