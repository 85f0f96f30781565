package app.widgets.datepicker.util;

/**
 * Stand-in for the Persian date picker library's digit helper (the library is not served here; the
 * callers name it here): writes the ASCII digits of a text as Persian digits.
 */
public final class DigitUtils {
    private DigitUtils() {
    }

    public static String localize(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(c >= '0' && c <= '9' ? (char) ('\u06f0' + (c - '0')) : c);
        }
        return out.toString();
    }
}
