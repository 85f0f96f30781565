/*
 * Starts the app as a device would and prints what it ends up showing; it is run by hand rather
 * than as a check. It starts a replacement server on a free port and stores its URL in the app's
 * preferences. It then builds the launcher activity named in the manifest and runs the main
 * looper, building each activity the app starts, until nothing new starts for 20 rounds. The last
 * activity's visible texts and those of any dialogs over it are printed, and its window is drawn
 * into a PNG. GraphicsMode NATIVE makes that drawing produce real pixels.
 */
package ir.brilabex.zangemadrese

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appagent.AppAgents
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import java.io.File
import java.time.Duration

/**
 * The app's start (see README): Robolectric, the app's host here, starts the application and the
 * launcher activity that the manifest names, against the replacement server on a local port,
 * follows the activities it opens, runs the main looper until the screen settles, prints the
 * activity shown and the texts on it and on the dialogs over it, and writes the screen to build/app/target/start.png. Not one of the tests: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = ReplacementServer.start(0)
        // The base URL is written before the launcher is built, since the first network calls read
        // it.
        app.getSharedPreferences("app-config.xml", 0).edit().putString("base-url", server.baseUrl()).commit()
        println("Replacement server: ${server.baseUrl()}")
        println("Application started: ${app.javaClass.name}; modules: " +
            AppAgents.instance.registry.agents.keys.joinToString { it.substringAfterLast('.') })
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = launch.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = try {
            Class.forName(launcher) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            println("The launcher activity $launcher is not in the build yet.")
            return
        }
        var activity: Activity = Robolectric.buildActivity(type, launch).setup().get()
        var quiet = 0
        // Each round sleeps 50 ms of real time for the server's answers and runs 250 ms of looper
        // time. Twenty quiet rounds in a row, about 1 s real and 5 s app time, count as settled,
        // and any newly started activity resets the count.
        while (quiet < 20) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            // Reading starts from the application catches an activity started by whichever screen
            // is current.
            val next = shadowOf(app).nextStartedActivity
            if (next != null) {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(next.component!!.className) as Class<Activity>
                activity = Robolectric.buildActivity(cls, next).setup().get()
                quiet = 0
            } else quiet++
        }
        println("Activity shown: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  text: $it") }
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("Dialog shown over it: ${dialog.javaClass.name}")
            texts(dialog.window!!.decorView).forEach { println("  text: $it") }
        }
        val root = activity.window.decorView
        // The bitmap takes the decor view's size after setup laid it out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative, so the file lands under whatever working directory the test runs
        // in.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: build/app/target/start.png")
    }

    /**
     * Walks the view tree depth first in child order, dropping hidden subtrees and blank texts.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
