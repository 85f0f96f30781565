package ir.hamsaa.persiandatepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.widgets.datepicker.util.JalaliDate;
import ui.persiandatepicker.DayFormatter;
import ui.persiandatepicker.MonthFormatter;
import ui.persiandatepicker.YearFormatter;

/**
 * Stand-in for the Persian date picker library's picker view (the library is not served here): three
 * wheels (day, month, year, in Persian digits through the library's own formatters, which the app
 * carries in ui.persiandatepicker) that pick a Persian date. The shown date is
 * getDisplayPersianDate(); the year range is minYear..maxYear (0: 100 years before or after this
 * year), applied by updateViewData.
 */
public class PersianDatePicker extends LinearLayout {
    public int maxYear;
    public int minYear;
    private final int thisYear = new JalaliDate().getYear();
    private final NumberPicker dayPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker yearPicker;
    private JalaliDate date = new JalaliDate();
    private OnDateChangedListener onDateChangedListener;

    /** Told the Persian year, month (1-12) and day whenever the user turns a wheel. */
    public interface OnDateChangedListener {
        void onDateChanged(int year, int month, int day);
    }

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        dayPicker = addPicker(context, new DayFormatter(this));
        monthPicker = addPicker(context, new MonthFormatter(this));
        yearPicker = addPicker(context, new YearFormatter(this));
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        updateViewData();
    }

    private NumberPicker addPicker(Context context, NumberPicker.Formatter formatter) {
        NumberPicker picker = new NumberPicker(context);
        picker.setFormatter(formatter);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> onWheelTurned());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void onWheelTurned() {
        date.setDate(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
        updateViewData();
        if (onDateChangedListener != null) {
            onDateChangedListener.onDateChanged(date.getYear(), date.getMonth(), date.getDay());
        }
    }

    public JalaliDate getDisplayPersianDate() {
        return date;
    }

    public void setDisplayPersianDate(JalaliDate displayDate) {
        date = new JalaliDate(displayDate.getTimeInMillis());
        updateViewData();
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    /** Shows the date on the wheels, within the year range (a date outside it moves to its nearest end). */
    public void updateViewData() {
        int min = minYear > 0 ? minYear : thisYear - 100;
        int max = maxYear > 0 ? maxYear : thisYear + 100;
        if (date.getYear() < min || date.getYear() > max) {
            date.setDate(Math.max(min, Math.min(max, date.getYear())), date.getMonth(), date.getDay());
        }
        yearPicker.setMinValue(min);
        yearPicker.setMaxValue(max);
        yearPicker.setValue(date.getYear());
        monthPicker.setValue(date.getMonth());
        dayPicker.setMaxValue(date.getMonthLength());
        dayPicker.setValue(date.getDay());
    }
}
