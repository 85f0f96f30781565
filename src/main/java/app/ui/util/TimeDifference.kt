package app.ui.util

/**
 * Holds a time difference split into units.
 */
data class TimeDifference(
    var years: Int = 0,
    var months: Int = 0,
    var weeks: Int = 0,
    var days: Int = 0,
    var hours: Int = 0,
    var minutes: Int = 0,
    var seconds: Int = 0
)
