package ir.brilabex.zangemadrese.data.db.entities

/** A lesson of the weekly schedule (table weekly_schedule_item): a book at a bell on a weekday. */
data class WeeklyScheduleEntity(
    @JvmField val id: Long,
    @JvmField val bookTitle: String?,
    @JvmField val bookId: String?,
    @JvmField val bellNumber: Int,
    @JvmField val dayOfWeek: Int
)
