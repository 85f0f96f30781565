/*
 * Wheel formatter that turns the year number into decimal text and passes it through
 * DigitUtils.localize; the picker argument is unused.
 */
package ui.persiandatepicker;

import android.widget.NumberPicker;

import app.widgets.datepicker.util.DigitUtils;

import ir.hamsaa.persiandatepicker.PersianDatePicker;

public class YearFormatter implements NumberPicker.Formatter {
    public YearFormatter(PersianDatePicker persianDatePicker) {
    }

    @Override
    public String format(int i) {
        return DigitUtils.localize("" + i);
    }
}
