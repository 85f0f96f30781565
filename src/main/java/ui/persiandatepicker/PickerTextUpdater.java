package ui.persiandatepicker;

import android.widget.TextView;

import app.widgets.datepicker.util.DigitUtils;

import ir.hamsaa.persiandatepicker.PersianDatePicker;

/**
 * Keeps the config and label text view for the picker's OnDateChangedListener callback.
 */
public class PickerTextUpdater implements PersianDatePicker.OnDateChangedListener {
    public final PersianDatePickerConfig config;
    public final TextView textView;

    public PickerTextUpdater(PersianDatePickerConfig persianDatePickerConfig, TextView textView) {
        this.config = persianDatePickerConfig;
        this.textView = textView;
    }

    /** Shows the date the wheels now point at in the label. */
    @Override
    public void onDateChanged(int year, int month, int day) {
        this.textView.setText(DigitUtils.localize(year + "/" + month + "/" + day));
    }
}
