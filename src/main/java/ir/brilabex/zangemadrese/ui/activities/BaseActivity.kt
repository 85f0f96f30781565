/*
 * Base for the app's activities. It wraps the base context with ViewPump and starts observing
 * SkinManager.currentSkin with a StatusBarColorObserver before the superclass onCreate runs. It
 * inflates every layout set by resource id into a TVWrapperView, and forwards each
 * onActivityResult to the fragment manager's fragments.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ui.listeners.StatusBarColorObserver
import app.ui.skin.SkinManager
import ir.brilabex.zangemadrese.ui.widgets.TVWrapperView
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class BaseActivity(themeId: Int = ZERO) : org.legobyte.spreaded.ui.BaseActivity(
    themeId
) {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        SkinManager.currentSkin.observe(this, StatusBarColorObserver(this))
        super.onCreate(savedInstanceState)
    }

    override fun setContentView(layoutResID: Int) {
        val wrapper = TVWrapperView(this, null)
        val inflater = layoutInflater
        inflater.inflate(layoutResID, wrapper, true)
        // This calls the View overload, so it does not recurse back into this Int override.
        setContentView(wrapper)

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            // Each fragment gets the result after the superclass has handled it. Only fragments
            // held directly by supportFragmentManager are reached, not their child fragments.
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
    companion object {
        const val ZERO = 0
    }
}
