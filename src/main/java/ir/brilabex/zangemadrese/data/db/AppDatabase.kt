/*
 * Room's abstract database. AppDatabase_Impl implements each DAO accessor, creating the DAO on
 * first use and returning it afterwards.
 */
package ir.brilabex.zangemadrese.data.db

import androidx.room.RoomDatabase
import app.data.dao.MenuDao
import app.data.dao.WeeklyScheduleDao

/**
 * The app's database "app-db": the menu cache and the weekly schedule. Version 7 added the menus'
 * sku column (AddMenuSkuMigration). Its implementation is AppDatabase_Impl.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun menuDao(): MenuDao
    abstract fun weeklyScheduleDao(): WeeklyScheduleDao
}
