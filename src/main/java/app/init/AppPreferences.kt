/*
 * Opens two private SharedPreferences files. Both fields are lateinit and throw if they are read
 * before init has run.
 */
package app.init

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import kit.core.base.module.Module

class AppPreferences : Module {

    lateinit var preferences: SharedPreferences
    lateinit var compactPreference: SharedPreferences

    override fun init(application: Application) {
        // Other modules read the "token" and "base-url" keys from this store.
        this.preferences = application.getSharedPreferences("app-config.xml", Context.MODE_PRIVATE)
        this.compactPreference = application.getSharedPreferences("r_prefs.xml", Context.MODE_PRIVATE)
    }
}
