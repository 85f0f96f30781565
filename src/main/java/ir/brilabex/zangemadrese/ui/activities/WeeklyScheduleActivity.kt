/*
 * Hosts a weekly schedule fragment. It passes the fragment an edit flag and the weekday to open
 * on, both read from the intent.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.screens.WeeklyScheduleFragment
import ir.brilabex.zangemadrese.R
import app.base.util.AndroidUtils
import java.util.Calendar

class WeeklyScheduleActivity : BaseActivity() {
    val editModeLazy = lazy {
        // A missing intent or a missing extra both give false.
        intent?.getBooleanExtra("edit-mode", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weekly_schedule)
        // A recreated activity keeps the schedule screen restored with it.
        if (savedInstanceState == null) {
            // Calendar weekdays run from 1 (Sunday) to 7 (Saturday). Without an "initial-wd"
            // extra, today's value is used; on a Tuesday, for example, intentWD is 3.
            val intentWD = intent.getIntExtra("initial-wd", calendar.get(Calendar.DAY_OF_WEEK))
            val weeklyScheduleFragment = WeeklyScheduleFragment()
            AndroidUtils.withArguments(
                weeklyScheduleFragment,
                arrayOf(
                    Pair("edit-mode", editModeLazy.value),
                    Pair("initial-wd", intentWD)
                )
            )
            // The fragment is added rather than replaced, so this guard is what keeps a recreated
            // activity from holding two copies. commit only schedules the transaction, and the
            // fragment attaches after this call returns.
            supportFragmentManager.beginTransaction()
                .add(R.id.weekly_schedule_container, weeklyScheduleFragment)
                .commit()
        }
    }

    companion object {
        /**
         * A new calendar on each read, so the default weekday is today's.
         */
        val calendar: Calendar get() = Calendar.getInstance()
    }
}
