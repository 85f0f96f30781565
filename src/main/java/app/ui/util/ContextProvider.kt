/*
 * Keeps handles for the whole process, all set by init: the application, its display density and a
 * weak reference to the last resumed activity. init registers a lifecycle callback that updates
 * that reference. init must run before any getter, because application is lateinit and density
 * stays 0 until then.
 */
package app.ui.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Holds the application, its screen density and the last resumed activity.
 */
object ContextProvider {

    private lateinit var application: Application

    var density: Float = 0f
        private set
    /**
     * Held weakly so that a finished activity is not kept alive; get() can return null.
     */
    var currentActivity: WeakReference<Activity?> = WeakReference(null)
        private set

    fun getApplication() = application

    fun get(): Application = application

    fun context(): Context = application

    val instance: Application
        get() = application

    fun init(application: Application) {
        this.application = application
        // The density is read once here and is not refreshed afterwards.
        density = application.resources.displayMetrics.density
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

}
