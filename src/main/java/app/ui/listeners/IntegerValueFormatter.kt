/*
 * Chart value formatter that truncates toward zero, so 3.9 shows as "3" and -2.7 as "-2".
 */
package app.ui.listeners

import com.github.mikephil.charting.formatter.ValueFormatter

class IntegerValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
