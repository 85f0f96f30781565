package ir.brilabex.zangemadrese

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import androidx.lifecycle.LiveData
import app.data.repo.DataRepository
import app.init.AppPreferences
import app.viewmodel.DataViewModel
import appagent.AppAgents
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.time.Duration

/**
 * What the UI tests share: one replacement server for the test run, the app pointed at it, the
 * main looper run while the app's network calls come back, and the app started as a user starts
 * it. DataRepository is one object for the whole run, so its user is made once and then reused.
 */
object AppTestSupport {
    val server: ReplacementServer by lazy { ReplacementServer.start(0) }

    val app get() = RuntimeEnvironment.getApplication()

    /** Points the application at the replacement server (before anything has reached the server). */
    fun pointAtServer() {
        app.getSharedPreferences("app-config.xml", 0).edit().putString("base-url", server.baseUrl()).commit()
    }

    /** Runs the main looper for about ms of app time, letting the server's answers arrive. */
    fun idle(ms: Long = 1000) {
        repeat((ms / 100).toInt()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Runs the main looper until cond holds (or fails after about 10 s). */
    fun until(cond: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not reached")
    }

    /** The values live has given once they fit, running the main looper meanwhile. */
    fun <T> values(live: LiveData<T>, fit: (List<T>) -> Boolean): List<T> {
        val seen = mutableListOf<T>()
        val observer = androidx.lifecycle.Observer<T> { seen += it }
        live.observeForever(observer)
        until { fit(seen) }
        live.removeObserver(observer)
        return seen
    }

    /** The first value of live that fits, running the main looper meanwhile. */
    fun <T> await(live: LiveData<T>, fits: (T) -> Boolean = { true }): T = values(live) { it.any(fits) }.first(fits)

    /** The start-up data load that the splash runs. */
    fun loadStartUpData() = await(DataViewModel(app).cacheAllData()) { !it.isLoading() }

    /**
     * The main screen with its tabs, reached as a user reaches it: the launcher activity (the
     * splash) plays its clip and loads the start-up data, then opens the main screen. extras go
     * on the launcher's intent (e.g. `target`, `starter-action`).
     */
    fun launchMain(extras: Intent.() -> Unit = {}): MainActivity {
        pointAtServer()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        var main: Activity? = null
        until { main = followStarted(splash); main != null }
        return main as MainActivity
    }

    /** The activity that activity started last, built and set up as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun followStarted(activity: Activity): Activity? {
        val next = shadowOf(activity).nextStartedActivity ?: return null
        val type = Class.forName(next.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, next).setup().get().also { idle() }
    }

    /**
     * DataRepository as the next start of the app makes it: its class loaded anew, so that its
     * start-up restore runs again over what the app saved (the preferences it wrote to). Its package
     * comes anew with it, whose classes share package-private members.
     */
    fun restartedRepository(): Class<*> {
        val saved = DataRepository.preferences
        (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences = saved
        val name = DataRepository::class.java.name
        val pkg = DataRepository::class.java.packageName + "."
        val parent = DataRepository::class.java.classLoader
        val loader = object : ClassLoader(parent) {
            override fun loadClass(n: String, resolve: Boolean): Class<*> = if (!n.startsWith(pkg)) super.loadClass(n, resolve)
                else findLoadedClass(n) ?: parent.getResourceAsStream(n.replace('.', '/') + ".class")!!.readBytes().let { defineClass(n, it, 0, it.size) }
        }
        return Class.forName(name, true, loader)
    }

    /** The sign-in code that the replacement server sent to mobile (it prints it for a person). */
    @Suppress("UNCHECKED_CAST")
    fun sentCode(mobile: String): String {
        fun field(o: Any, name: String?) =
            (if (name == null) o.javaClass.declaredFields.first() else o.javaClass.getDeclaredField(name)).apply { isAccessible = true }.get(o)
        val store = field(field((field(server, "routes") as List<Any>).first(), "answer"), null)
        return (field(store, "codes") as Map<String, String>).getValue(mobile)
    }

    /**
     * The start-up load against the server, the app's view models then reading the preferences of
     * DataRepository (which is one object for the run), where its user is, as in one app.
     */
    fun shareRepositoryPreferences(): SharedPreferences {
        pointAtServer()
        loadStartUpData()
        (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences = DataRepository.preferences
        return DataRepository.preferences
    }

    /**
     * Runs block signed in with the 10-digit mobile, as the sign-in screens sign in (the code is
     * asked for, then DataRepository.verify), the app's view models reading DataRepository's
     * preferences. Afterwards the run's signed-out user is back.
     */
    fun <T> signedIn(mobile: String, block: () -> T): T {
        val prefs = shareRepositoryPreferences()
        val saved = prefs.all
        val profile = DataRepository.profileLiveData.value
        try {
            await(DataRepository.requestVerification("", mobile))
            runBlocking { DataRepository.verify(mobile, sentCode("0$mobile")) }
            until { DataRepository.profileLiveData.value?.mobile == "0$mobile" }
            return block()
        } finally {
            val edit = prefs.edit().clear()
            @Suppress("UNCHECKED_CAST")
            saved.forEach { (k, v) ->
                when (v) { is String -> edit.putString(k, v); is Boolean -> edit.putBoolean(k, v); is Int -> edit.putInt(k, v)
                    is Long -> edit.putLong(k, v); is Float -> edit.putFloat(k, v); is Set<*> -> edit.putStringSet(k, v as Set<String>) }
            }
            edit.commit()
            DataRepository.profileLiveData.value = profile
        }
    }
}
