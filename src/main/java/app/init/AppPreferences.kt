package app.init

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import p.a.b.b.b

class AppPreferences : b {

    lateinit var preferences: SharedPreferences
    lateinit var rPrefs: SharedPreferences

    override fun a(application: Application) {
        this.preferences = application.getSharedPreferences("app-config.xml", Context.MODE_PRIVATE)
        this.rPrefs = application.getSharedPreferences("r_prefs.xml", Context.MODE_PRIVATE)
    }
}
