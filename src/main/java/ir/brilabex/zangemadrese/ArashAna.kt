/*
 * Application class that hands its module classes to AppBase in the listed order and installs
 * multidex while the base context attaches. It also records the class name of the most recently
 * resumed activity as a Crashlytics custom key.
 */
package ir.brilabex.zangemadrese

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.init.AppAgentInitializer
import app.main.core.init.AppModule
import app.init.AppPreferences
import app.init.DatabaseModule
import app.init.PushTokenReporter
import app.init.ServiceModule
import app.init.TypefaceModule
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kit.core.base.app.AppBase
import kit.core.base.module.BaseModule
import kit.core.base.module.SupportModule

class ArashAna : AppBase(
    BaseModule::class,
    SupportModule::class,
    AppAgentInitializer::class,
    TypefaceModule::class,
    DatabaseModule::class,
    AppPreferences::class,
    ServiceModule::class,
    AppModule::class,
    PushTokenReporter::class
) {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        try {
            // Runs after super so the context is already attached; a failure is only printed, so
            // startup continues without multidex.
            androidx.multidex.MultiDex.install(this)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registered here, so the tracker sees every activity created afterwards in this process.
        registerActivityLifecycleCallbacks(ActivityTracker())
    }

    class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) {
            // Each resume overwrites the same key, so a crash report carries the last activity
            // brought to the foreground.
            FirebaseCrashlytics.getInstance().setCustomKey("CurrentActivity", activity.javaClass.simpleName)
        }

        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
