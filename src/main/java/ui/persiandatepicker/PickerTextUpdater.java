package ui.persiandatepicker;

import android.widget.TextView;

import ir.hamsaa.persiandatepicker.PersianDatePicker;

/**
 * Keeps the config and label text view for the picker's e_2 callback.
 */
public class PickerTextUpdater implements PersianDatePicker.e_2 {
    public final PersianDatePickerConfig config;
    public final TextView textView;

    public PickerTextUpdater(PersianDatePickerConfig persianDatePickerConfig, TextView textView) {
        this.config = persianDatePickerConfig;
        this.textView = textView;
    }
}
