/*
 * Removes the given schedule from the fragment's schedules collection when it is called.
 */
package app.ui.screens

import ir.brilabex.zangemadrese.data.model.TemporaryBookSchedule

class RemoveScheduleAction(private val fragment: WeeklyScheduleFragment) :
    (TemporaryBookSchedule) -> Unit {
    override fun invoke(schedule: TemporaryBookSchedule) {
        fragment.schedules.remove(schedule)
    }

}
