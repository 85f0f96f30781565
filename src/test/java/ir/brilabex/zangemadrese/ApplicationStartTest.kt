/*
 * Checks that starting the application registers its modules in AppAgents and that each one works.
 * The registry must hold the application itself, an openable database, and the two preference
 * files by name. It must also hold an API service built from the stored base URL and ViewPump
 * inflation that gives text views the app's font.
 */
package ir.brilabex.zangemadrese

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.init.AppPreferences
import app.init.DatabaseModule
import app.init.ServiceModule
import appagent.AppAgents
import io.github.inflationx.viewpump.FallbackViewCreator
import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.ViewPump
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun modulesSetUpTheApplication() {
        val app = RuntimeEnvironment.getApplication()
        val agents = AppAgents.instance.registry.agents
        assertSame(app, agents[ArashAna::class.java.name])

        val database = (agents[DatabaseModule::class.java.name] as DatabaseModule).database
        // Room opens its database lazily, so asking for the writable database forces it open
        // before isOpen is checked.
        database.openHelper.writableDatabase
        assertTrue(database.isOpen)

        val preferences = agents[AppPreferences::class.java.name] as AppPreferences
        assertSame(app.getSharedPreferences("app-config.xml", 0), preferences.preferences)
        // getSharedPreferences returns one instance per name, so assertSame shows the module holds
        // those exact objects.
        assertSame(app.getSharedPreferences("r_prefs.xml", 0), preferences.compactPreference)

        // The URL is written before apiService is read, and the request's URL shows the service
        // was built from it.
        preferences.preferences.edit().putString("base-url", "http://127.0.0.1:8123/api/").commit()
        val api = (agents[ServiceModule::class.java.name] as ServiceModule).apiService
        assertEquals("http://127.0.0.1:8123/api/menu/2614", api.getMenu("2614").request().url.toString())

        // Inflation goes through ViewPump with a fallback that makes a plain TextView, so any
        // typeface on the result was set during ViewPump's inflation.
        val inflated = ViewPump.get().inflate(InflateRequest("android.widget.TextView", app, null, null,
            object : FallbackViewCreator {
                override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?) = TextView(context)
            })).view as TextView
        assertSame(ResourcesCompat.getFont(app, R.font.iransans_medium), inflated.typeface)
    }
}
