/*
 * Today-button handler. It moves the picker to the current date as a Jalali date and re-applies
 * the config's year bounds. It then saves the displayed date as config.selectedDate, so a later
 * show() opens at it. After 100 ms it sets the label's bottom margin to 30 pixels.
 */
package ui.persiandatepicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.widgets.datepicker.util.JalaliDate;

import ir.hamsaa.persiandatepicker.PersianDatePicker;

import java.util.Date;
import java.util.Objects;

public class TodayClickListener implements View.OnClickListener {
    public final PersianDatePickerConfig config;
    public final PersianDatePicker picker;
    public final TextView textView;

    public TodayClickListener(PersianDatePickerConfig persianDatePickerConfig, PersianDatePicker persianDatePicker, TextView textView) {
        this.config = persianDatePickerConfig;
        this.picker = persianDatePicker;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        PersianDatePicker persianDatePicker = this.picker;
        // The device clock at tap time, converted to a Jalali date through its epoch milliseconds.
        Date date = new Date();
        Objects.requireNonNull(persianDatePicker);
        persianDatePicker.setDisplayPersianDate(new JalaliDate(date.getTime()));
        int i = this.config.maxYear;
        // Bounds are applied only when positive, because 0 in the config means no bound; each is
        // followed by updateViewData().
        if (i > 0) {
            persianDatePicker.maxYear = i;
            persianDatePicker.updateViewData();
        }
        int i2 = this.config.minYear;
        if (i2 > 0) {
            persianDatePicker.minYear = i2;
            persianDatePicker.updateViewData();
        }
        // Read back from the picker after the bounds are applied, so it holds whatever date the
        // picker now displays.
        this.config.selectedDate = this.picker.getDisplayPersianDate();
        this.textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PersianDatePickerConfig persianDatePickerConfig = TodayClickListener.this.config;
                TextView textView = TodayClickListener.this.textView;
                Objects.requireNonNull(persianDatePickerConfig);
                // The label's layout params must be LinearLayout.LayoutParams, or this cast
                // throws. setMargins works in pixels and also sets the other three margins to 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 30);
                textView.setLayoutParams(layoutParams);
            }
        }, 100);
    }
}
