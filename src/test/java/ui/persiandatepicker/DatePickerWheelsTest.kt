/*
 * Opens the birth-date dialog of the edit form on the user page, sets its picker to 1396/5/20, and
 * checks the text that each of the picker's wheels shows.
 */
package ui.persiandatepicker

import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import app.widgets.datepicker.util.JalaliDate
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.R
import ir.hamsaa.persiandatepicker.PersianDatePicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The birth-date picker of the profile's edit form: its day, month and year wheels show Persian digits (Day/Month/YearFormatter). */
@RunWith(RobolectricTestRunner::class)
class DatePickerWheelsTest {
    @Test
    fun birthDateWheelsShowTheDateInPersianDigits() {
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_user_page
        idle()
        main.findViewById<View>(R.id.edit_profile).performClick()
        idle()
        main.findViewById<View>(R.id.birth_day_input).performClick()
        val picker = ShadowDialog.getLatestDialog().findViewById<PersianDatePicker>(R.id.date_picker)
        picker.setDisplayPersianDate(JalaliDate().apply { setDate(1396, 5, 20) })
        // Every child of the picker is cast to NumberPicker, and each wheel must hold exactly one
        // EditText, or single() fails the test.
        val wheels = (0 until picker.childCount).map { picker.getChildAt(it) as NumberPicker }
        val shown = wheels.map { wheel -> (0 until wheel.childCount).map { wheel.getChildAt(it) }.filterIsInstance<EditText>().single().text.toString() }
        // These are 20, 5 and 1396 in Persian digits, day first and year last; the month shows no
        // leading zero.
        assertEquals(listOf("۲۰", "۵", "۱۳۹۶"), shown)
    }
}
