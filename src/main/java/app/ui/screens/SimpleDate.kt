package app.ui.screens

/** A date of the Persian calendar, as the profile's birth date is kept. */
data class SimpleDate(val year: Int, val month: Int, val day: Int)
