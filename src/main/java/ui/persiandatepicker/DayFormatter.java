/*
 * Wheel formatter that turns the day number into decimal text, for example 12 into "12", and
 * passes it through DigitUtils.localize; the picker argument is unused.
 */
package ui.persiandatepicker;

import android.widget.NumberPicker;

import app.widgets.datepicker.util.DigitUtils;

import ir.hamsaa.persiandatepicker.PersianDatePicker;

public class DayFormatter implements NumberPicker.Formatter {
    public DayFormatter(PersianDatePicker persianDatePicker) {
    }

    @Override
    public String format(int i) {
        return DigitUtils.localize("" + i);
    }
}
