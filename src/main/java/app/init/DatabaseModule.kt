/*
 * Keeps the Application from init and builds the Room database lazily on first access. For that
 * reason, database must not be read before init.
 */
package app.init

import android.app.Application
import androidx.room.Room
import app.db.migrations.AddMenuSkuMigration
import ir.brilabex.zangemadrese.data.db.AppDatabase
import kit.core.base.module.Module
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DatabaseModule : Module {

    lateinit var application: Application

    val executor: ExecutorService = Executors.newCachedThreadPool()

    override fun init(application: Application) {
        this.application = application
    }

    val database by lazy {
        val builder = Room.databaseBuilder(application, AppDatabase::class.java, "app-db")
        // Queries are allowed on the main thread, and AddMenuSkuMigration is registered for
        // upgrades of an existing app-db file.
        builder.allowMainThreadQueries().addMigrations(AddMenuSkuMigration())
        builder.build()
    }

}
