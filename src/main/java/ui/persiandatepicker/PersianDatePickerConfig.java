package ui.persiandatepicker;

import android.content.Context;
import android.graphics.Color;

import app.widgets.datepicker.util.JalaliDate;

public class PersianDatePickerConfig {
    public boolean enabled = true;
    /**
     * -7829368 is the ARGB int 0xFF888888.
     */
    public int accentColor = -7829368;
    public Context context;
    public boolean isShown;
    public JalaliDate initialDate = new JalaliDate();
    public String labelText = "امروز";
    public DatePickerCallback listener;
    /**
     * A year bound of 0 means unbounded, since TodayClickListener applies only positive values.
     */
    public int maxYear = 0;
    public int minYear = 0;
    public int selectedColor = -1;
    public JalaliDate selectedDate;
    public int textColor = Color.parseColor("#111111");

    public PersianDatePickerConfig(Context context) {
        this.context = context;
    }
}
