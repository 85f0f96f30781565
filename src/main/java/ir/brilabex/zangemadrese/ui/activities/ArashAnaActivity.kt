/*
 * Hosts a screen built around a bottom navigation bar. onCreate gives the bar a white fill and
 * rounded top corners sized by AndroidUtils.dp(16). It then removes menu items according to the
 * UserTapTrack read under the "utt" key, wires item selection to BottomNavListener, and selects
 * nav_gadget when no fragment exists yet. onBackPressed returns from nav_hafte to nav_gadget
 * before falling back to the dispatcher's back handling.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import app.main.core.ui.listeners.BottomNavListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack

class ArashAnaActivity : BaseActivity() {
    private val tag = "ArashAct"
    /**
     * The userTapTrack getter reads .value on each access, and the only read is in onCreate's menu
     * filtering.
     */
    private val userTapTrackLazy = AndroidUtils.extra(this, "utt", UserTapTrack(4))
    val userTapTrack: UserTapTrack
        get() = userTapTrackLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_arash_ana)
        Log.d(tag, "onCreate: fragments: " + supportFragmentManager.fragments)
        val cornerSize = AndroidUtils.dp(16)
        // Throws ClassCastException if the bar's background is not a MaterialShapeDrawable.
        val dr = findViewById<BottomNavigationView>(R.id.bottom_nav).background as MaterialShapeDrawable
        dr.fillColor = ColorStateList.valueOf(Color.WHITE)
        // Applies rounded corners to the bottom bar's background
        val shapeBuilder = dr.shapeAppearanceModel.toBuilder()
        // Corner family 0 is CornerFamily.ROUNDED. Only the top corners change, and the bottom
        // corners keep the model's existing shape.
        shapeBuilder.setTopLeftCorner(0, cornerSize.toFloat())
        shapeBuilder.setTopRightCorner(0, cornerSize.toFloat())
        dr.shapeAppearanceModel = shapeBuilder.build()
        dr.invalidateSelf()
        // A null tint list makes the bar draw each icon in its own colors instead of a tint.
        findViewById<BottomNavigationView>(R.id.bottom_nav).itemIconTintList = null
        val tapTrack = userTapTrack
        // starter 9 removes nav_taraneha, nav_kazavi and nav_hafte, and starter 3 removes
        // nav_kazavi and nav_taraneha. starter 5 removes nav_kazavi and keeps nav_taraneha only
        // for starterSubId "2915"; with subId "100", both go. Any other starter removes both only
        // when starterSubId is "2891".
        when (tapTrack.starter ) {
            9 -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_taraneha)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_kazavi)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_hafte)
            }
            3 -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_kazavi)
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_taraneha)
            }
            5 -> {
                findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_kazavi)
                if (tapTrack.starterSubId != "2915") findViewById<BottomNavigationView>(R.id.bottom_nav).menu.removeItem(R.id.nav_taraneha)
            }
            else -> {
                if (tapTrack.starterSubId == "2891")
                    findViewById<BottomNavigationView>(R.id.bottom_nav).menu.let {
                        it.removeItem(R.id.nav_taraneha)
                        it.removeItem(R.id.nav_kazavi)
                    }
            }
        }
        findViewById<BottomNavigationView>(R.id.bottom_nav).setOnNavigationItemSelectedListener(BottomNavListener(this))
        // nav_gadget is selected only when the fragment manager is empty, and that selection runs
        // the listener set just above. A recreated activity with restored fragments keeps its
        // current tab.
        if(supportFragmentManager.fragments.isEmpty()) findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_gadget
    }

    override fun onBackPressed() {
        // Back on the nav_hafte tab, while the bar is visible, returns to nav_gadget instead of
        // running onBackPressedDispatcher.onBackPressed().
        if (findViewById<BottomNavigationView>(R.id.bottom_nav).visibility == View.VISIBLE
            && findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId == R.id.nav_hafte) {
            findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_gadget
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(tag, "onResume: ")
    }

    companion object {
        const val ZERO = 0
    }
}
