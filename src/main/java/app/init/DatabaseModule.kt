package app.init

import android.app.Application
import ir.brilabex.zangemadrese.data.db.AppDatabase
import p.a.b.b.b
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DatabaseModule : b {

    lateinit var application: Application

    val executor: ExecutorService = Executors.newCachedThreadPool()

    override fun a(application: Application) {
        this.application = application
    }

    val database by lazy {
        val builder = g.v.j_2.v(application, AppDatabase::class.java, "app-db")
        builder.b()
        builder.c()
    }

}
