/*
 * Receives the outcome of the date picker dialog: either a chosen Jalali date or a cancel.
 */
package ui.persiandatepicker;

import app.widgets.datepicker.util.JalaliDate;

public interface DatePickerCallback {
    void onDateSelected(JalaliDate date);

    void onCancel();
}
