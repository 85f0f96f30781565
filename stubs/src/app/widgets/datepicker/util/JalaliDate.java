package app.widgets.datepicker.util;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

/**
 * Stand-in for the Persian date picker library's Persian calendar (the library is not served here;
 * the callers name it here): a moment with its Persian (solar hijri) year, month (1-12) and day,
 * computed by the platform's ICU Persian calendar.
 */
public class JalaliDate {
    private final Calendar calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));

    /** Now. */
    public JalaliDate() {
    }

    public JalaliDate(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonth() {
        return calendar.get(Calendar.MONTH) + 1;
    }

    public int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Moves to the given Persian date, keeping the time of day; a day past the month's end is taken as its last day. */
    public void setDate(int year, int month, int day) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** The number of days in this date's month. */
    public int getMonthLength() {
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
