package ui.persiandatepicker.util;

/**
 * Stand-in for the Persian date picker library's calendar constants (the library is not served
 * here; the callers name it here): the Persian names of the week days, Saturday first.
 */
public final class PersianCalendarConstants {
    public static final String[] persianWeekDays = {
            "شنبه", "یکشنبه", "دوشنبه", "سه\u200cشنبه", "چهارشنبه", "پنجشنبه", "جمعه"
    };

    private PersianCalendarConstants() {
    }
}
