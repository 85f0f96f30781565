package app.ui.util

/**
 * Holds a time difference split into units.
 */
data class TimeDifference(
    @JvmField var years: Int = 0,
    @JvmField var months: Int = 0,
    @JvmField var weeks: Int = 0,
    @JvmField var days: Int = 0,
    @JvmField var hours: Int = 0,
    @JvmField var minutes: Int = 0,
    @JvmField var seconds: Int = 0
) {
    val day: Int get() = days
    val hour: Int get() = hours
    val minute: Int get() = minutes
    val second: Int get() = seconds

    /** Splits [totalSeconds] into days, hours, minutes and seconds; the larger units are zeroed. */
    fun computeFromSeconds(totalSeconds: Int) {
        years = 0
        months = 0
        weeks = 0
        days = totalSeconds / 86400
        hours = totalSeconds % 86400 / 3600
        minutes = totalSeconds % 3600 / 60
        seconds = totalSeconds % 60
    }
}
