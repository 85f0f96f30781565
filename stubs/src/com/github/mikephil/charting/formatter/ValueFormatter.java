package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's value formatter (the library is not served here): turns a drawn
 * value into its text; subclasses override getFormattedValue.
 */
public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
