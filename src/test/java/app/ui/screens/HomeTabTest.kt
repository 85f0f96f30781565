/*
 * Checks the home tab's rows built from the config the test server seeds, and that tapping a
 * column or a banner page starts the action it names. The test walks the views directly: each
 * row's first child holds its columns. Each column's image URL is read by reflection from the
 * Glide request kept in the image view's tag, so no image has to load. Expected URLs are the
 * server's base with its API path replaced by its files path.
 */
package app.ui.screens

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import app.match.quiz.MatchTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.LibraryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    /** The columns of a row view, and the URL Glide was asked to load into a column's image. */
    private fun columns(row: View) = ((row as ViewGroup).getChildAt(0) as ViewGroup).let { c -> (0 until c.childCount).map(c::getChildAt) }
    /**
     * Glide keeps its request under glide_custom_view_target_tag, and the request's private model
     * field holds what was asked to load; a column whose load never started fails on the !!.
     */
    private fun imageUrl(column: View) = column.findViewById<View>(R.id.image_view).getTag(R.id.glide_custom_view_target_tag)!!
        .let { request -> request.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(request) as String }

    @Test
    fun homeShowsTheConfigRowsAndAColumnTapRunsItsAction() {
        val main = AppTestSupport.launchMain()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.menu_item_online_exams
        AppTestSupport.idle()
        nav.selectedItemId = R.id.menu_item_classes
        AppTestSupport.idle()
        val home = main.supportFragmentManager.findFragmentById(R.id.fragment_container_best) as HomeFragment
        val rows = home.requireView().findViewById<ViewGroup>(R.id.container)
        // Rows come from an asynchronous load, so the test polls until both are present.
        AppTestSupport.until { rows.childCount == 2 }
        // In the config's order; the second row's first column has class images.
        val first = columns(rows.getChildAt(0))
        val second = columns(rows.getChildAt(1))
        // The seed's images are the replacement server's own files.
        val files = AppTestSupport.server.baseUrl().replace("/api/", "/files/")
        assertEquals("${files}h/story.png", imageUrl(first[0]))
        assertTrue(imageUrl(first[1]).startsWith("${files}h/c"))
        assertEquals(listOf("${files}h/library.png", "${files}h/match.png"), second.map(::imageUrl))
        assertEquals(0xFFFFF3E0.toInt(), (rows.getChildAt(0).background as ColorDrawable).color)
        // The first row's height equals half the container's width: a container 1080 wide gives a
        // row 540 high.
        assertEquals(rows.width / 2, rows.getChildAt(0).height)

        second[0].performClick()
        assertEquals(LibraryActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The banner's contents run the action their title names: #chalesh, or #link to its URL.
        val banner = home.requireView().findViewById<ViewPager2>(R.id.view_pager)
        AppTestSupport.until { banner.adapter?.itemCount == 2 }
        (banner.getChildAt(0) as ViewGroup).getChildAt(0).performClick()
        val started = shadowOf(main).nextStartedActivity
        // Either action is accepted, because either page may come first in the pager: the match
        // tabs fragment named in the frag-name extra, or the page's URL as intent data.
        assertTrue(started.getStringExtra("frag-name") == MatchTabsFragment::class.java.name || started.dataString == "http://website.example/coins")
    }
}
