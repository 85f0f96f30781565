package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ir.brilabex.zangemadrese.data.db.entities.WeeklyScheduleEntity

@Dao
interface WeeklyScheduleDao {
    /**
     * Conflicting primary keys replace the stored schedule row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSchedules(schedules: List<WeeklyScheduleEntity>)

    /**
     * Removes every schedule row, for all weekdays.
     */
    @Query("DELETE FROM WEEKLY_SCHEDULE")
    fun clearSchedules()

    @Query("SELECT * FROM `WEEKLY_SCHEDULE`")
    fun getAllSchedules(): LiveData<List<WeeklyScheduleEntity>?>

    /**
     * One weekday's entries, earliest time first.
     */
    @Query("SELECT * FROM `WEEKLY_SCHEDULE` WHERE `weekday`=:week ORDER BY `time` ASC")
    fun getSchedulesByWeek(week: Int): LiveData<List<WeeklyScheduleEntity>?>
}
