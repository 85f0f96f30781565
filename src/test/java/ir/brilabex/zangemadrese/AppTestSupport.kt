/*
 * Helpers that the UI and data tests share to run the app against one replacement server under
 * Robolectric. The waits advance the main looper in small steps with short real sleeps, so the
 * server's answers can land before assertions; until is the wait the others build on. The
 * launching helpers build each started activity by hand, since Robolectric only records starts.
 * The sign-in helpers, asOneRun and the token helpers swap DataRepository's preferences into the
 * application's AppPreferences. They then put the saved state back, so the one user DataRepository
 * keeps for the run outlives tests that change it.
 */
package ir.brilabex.zangemadrese

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionData
import app.action.ActionHandler
import app.data.repo.DataRepository
import app.init.AppPreferences
import app.ui.adapter.RoadMapAdapter
import app.viewmodel.DataViewModel
import appagent.AppAgents
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.time.Duration
import ir.brilabex.zangemadrese.data.model.Profile
import ir.brilabex.zangemadrese.ui.activities.LanguageShortcutsActivity
import org.robolectric.android.controller.ActivityController

/**
 * What the UI tests share: one replacement server for the test run, the app pointed at it, the
 * main looper run while the app's network calls come back, and the app started as a user starts
 * it. DataRepository is one object for the whole run, so its user is made once and then reused.
 */
object AppTestSupport {
    /**
     * lazy starts the server on a free port at first use and keeps it for every test in the same
     * JVM.
     */
    val server: ReplacementServer by lazy { ReplacementServer.start(0) }

    val app get() = RuntimeEnvironment.getApplication()

    /** Points the application at the replacement server (before anything has reached the server). */
    fun pointAtServer() {
        // commit writes synchronously, so the URL is stored before this returns.
        app.getSharedPreferences("app-config.xml", 0).edit().putString("base-url", server.baseUrl()).commit()
    }

    /** Runs the main looper for about ms of app time, letting the server's answers arrive. */
    fun idle(ms: Long = 1000) {
        // ms is cut into 100 ms looper steps: 1000 gives 10 steps and about 200 ms of real sleep,
        // while any ms under 100 runs no step at all.
        repeat((ms / 100).toInt()) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Runs the main looper until cond holds (or fails after about 10 s). */
    fun until(cond: () -> Boolean) {
        // 500 steps of 100 ms give 50 s of app time, and the 20 ms sleeps give about 10 s of real
        // time. The condition is checked only after a step has run.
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
        // Every emitted value is kept, including those before fit holds, so callers can look at
        // the whole sequence.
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
        // The splash plays its clip and loads data first, so followStarted gives null until it
        // starts its next activity; the assignment inside the lambda keeps the activity built.
        until { main = followStarted(splash); main != null }
        return main as MainActivity
    }

    /** The activity that activity started last, built and set up as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun followStarted(activity: Activity): Activity? {
        // nextStartedActivity removes the intent it returns, so each start is followed only once.
        val next = shadowOf(activity).nextStartedActivity ?: return null
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // The idle after setup lets the new screen's first answers from the server arrive.
        return Robolectric.buildActivity(type, next).setup().get().also { idle() }
    }

    /** The screen that action opens from the main screen, as the main screen's cards and links open it. */
    fun openAction(main: MainActivity, action: String): Activity? {
        ActionHandler.handle(ActionData.parse(main, action))
        return followStarted(main)
    }

    /** The road map in screen's container, once its loader has put a unit or a lesson on the stop at position. */
    fun roadMap(screen: FragmentActivity, container: Int, position: Int): RecyclerView {
        val list = screen.findViewById<View>(container).findViewById<RecyclerView>(R.id.list_view)
        // A stop counts as loaded once it holds an entity or content; the extra idle lets its rows
        // bind before callers look up view holders.
        until { (list.adapter as RoadMapAdapter).getItem(position).let { it.entity != null || it.content != null } }
        idle()
        return list
    }

    /** The view of the road map's stop at position. */
    fun stop(list: RecyclerView, position: Int): View = list.findViewHolderForAdapterPosition(position)!!.itemView

    /** Taps the card of the road map's stop at position. */
    fun tapStop(list: RecyclerView, position: Int) = stop(list, position).findViewById<View>(R.id.action_button).performClick().also { idle() }

    /** The language lessons that the app's `language` action opens (`#language-2950`): the screen and its road map of units (stops 1 to 3). */
    fun languageRoadMap(main: MainActivity): Pair<FragmentActivity, RecyclerView> {
        val screen = openAction(main, "#language-2950") as FragmentActivity
        return screen to roadMap(screen, R.id.fragment_container, 3)
    }

    /** The first unit (Hello, free) opened from its stop on the language road map: its screen, once its contents show. */
    fun helloUnit(main: MainActivity): ActivityController<LanguageShortcutsActivity> {
        val (screen, list) = languageRoadMap(main)
        tapStop(list, 1)
        val unit = Robolectric.buildActivity(LanguageShortcutsActivity::class.java, shadowOf(screen).nextStartedActivity).setup()
        // The unit counts as shown once its list holds three items.
        until { unit.get().findViewById<RecyclerView>(R.id.list_view).adapter?.itemCount == 3 }
        return unit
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
            // Classes outside DataRepository's package go to the parent loader. Those inside are
            // defined anew from the same bytecode, so their static state starts fresh, and
            // package-private access still works because the whole package shares this loader.
            override fun loadClass(n: String, resolve: Boolean): Class<*> = if (!n.startsWith(pkg)) super.loadClass(n, resolve)
                else findLoadedClass(n) ?: parent.getResourceAsStream(n.replace('.', '/') + ".class")!!.readBytes().let { defineClass(n, it, 0, it.size) }
        }
        // Initializing the class runs its static start-up, which performs the restore.
        return Class.forName(name, true, loader)
    }

    /**
     * A null here means no sign-in is waiting to be undone.
     */
    private var beforeSignIn: Map<String, *>? = null

    /**
     * Signs in with mobile as the sign-in screen does, through DataRepository: the server sends a
     * code (read from its state, where the SMS would bring it) and the code is confirmed. The
     * application's view models then read DataRepository's preferences, as in one run of the app.
     */
    fun signIn(mobile: String) {
        pointAtServer()
        // The preferences are copied before anything is changed, for signOut to put back.
        beforeSignIn = DataRepository.preferences.all
        DataRepository.preferences.edit().putString("base-url", server.baseUrl()).commit()
        (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences = DataRepository.preferences
        // The leading character of mobile is dropped for DataRepository, while sentCode is looked
        // up with the full number.
        await(DataRepository.requestVerification("", mobile.substring(1)))
        runBlocking { DataRepository.verify(mobile.substring(1), server.sentCode(mobile)) }
        idle(200)
    }

    /** Back to the state before signIn (if a test signed in), for the tests that run after. */
    fun signOut() {
        // signOut returns without change when signIn has not run since the last sign-out.
        val saved = beforeSignIn ?: return
        beforeSignIn = null
        restore(saved)
        // The profile is rebuilt from the JSON that the saved preferences hold under "profile".
        DataRepository.profileLiveData.value = DataRepository.gson.fromJson(saved["profile"] as String?, Profile::class.java)
        DataRepository.products.clear()
        DataRepository.books.clear()
    }

    /** Puts DataRepository's preferences back as they were saved. */
    private fun restore(saved: Map<String, *>) = DataRepository.preferences.edit().clear().apply {
        @Suppress("UNCHECKED_CAST")
        saved.forEach { (k, v) ->
            when (v) { is Boolean -> putBoolean(k, v); is Int -> putInt(k, v); is Long -> putLong(k, v); is Float -> putFloat(k, v)
                is Set<*> -> putStringSet(k, v as Set<String>); else -> putString(k, v as String?) }
        }
    }.commit()

    /**
     * Runs test as one run of the app: this application's view models read the preferences that
     * DataRepository keeps for the test run (one file in a real run; each test's application has
     * new ones), pointed at the server, and what test changes there or in the profile (a sign-in,
     * say) is put back after it, so that the run's user stays the one the other tests know.
     */
    fun <T> asOneRun(test: () -> T): T {
        val prefs = DataRepository.preferences
        (AppAgents.instance.registry.agents[AppPreferences::class.java.name] as AppPreferences).preferences = prefs
        prefs.edit().putString("base-url", server.baseUrl()).commit()
        // The snapshot is taken after the base URL is written, so the restore keeps the app
        // pointed at the server.
        val saved = prefs.all
        val profile = DataRepository.profileLiveData.value
        val menu = DataRepository.menuEntityLiveData.value
        try {
            return test()
        } finally {
            // idle() runs first so calls the test started can finish before the state is put back
            // over them.
            idle()
            restore(saved)
            DataRepository.profileLiveData.value = profile
            DataRepository.menuEntityLiveData.value = menu
        }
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
     * asked for, then DataRepository.verify), as one run of the app (asOneRun): afterwards the
     * run's signed-out user is back.
     */
    fun <T> signedIn(mobile: String, block: () -> T): T {
        shareRepositoryPreferences()
        return asOneRun {
            await(DataRepository.requestVerification("", mobile))
            // The server keys sent codes by the mobile with its leading 0, which the 10-digit form
            // lacks.
            runBlocking { DataRepository.verify(mobile, server.sentCode("0$mobile")) }
            // Verification is done only once the profile shows the signed-in mobile.
            until { DataRepository.profileLiveData.value?.mobile == "0$mobile" }
            block()
        }
    }
}

/** The user's coins on the server, and the app's profile brought up to them. */
fun refreshCoins(): Int {
    // The server reports the coins as sekke in its first status, and the profile is awaited until
    // it matches.
    val coins = AppTestSupport.await(app.viewmodel.ProfileViewModel(AppTestSupport.app).getCoinStatus()).getOrThrow().statuses!![0].sekke
    AppTestSupport.await(DataRepository.profileLiveData) { it?.coins == coins }
    return coins
}

/** Runs block as a new user of the server (the seed's 10 coins), then as the run's user again. */
fun <T> asNewUser(block: (token: String) -> T): T {
    val runUser = DataRepository.token
    // The new user is made through the API directly, so DataRepository's own user is only swapped
    // by useToken, not replaced.
    val token = kotlinx.coroutines.runBlocking { DataRepository.api.submitNewUser() }.user!!.usertoken
    useToken(token)
    try {
        refreshCoins()
        return block(token)
    } finally {
        // finally gives the token back to the run's user even when block throws.
        useToken(runUser)
        refreshCoins()
    }
}

/** Makes token the app's user: in DataRepository's preferences and in this test application's, which the view models read. */
fun useToken(token: String?) {
    // Both preference stores get the token, because DataRepository and the test application's view
    // models each read their own.
    DataRepository.preferences.edit().putString("token", token).commit()
    AppTestSupport.app.getSharedPreferences("app-config.xml", 0).edit().putString("token", token).commit()
}
