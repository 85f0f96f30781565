/*
 * Types a word into the search tab and checks that the two matching lessons are listed and that
 * tapping one starts the video lesson screen. The started intent carries a UserTapTrack holding
 * the tapped content and the full result list.
 */
package app.ui.screens

import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.activities.VideoLessonActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    @Test
    fun typedWordListsMatchingContentsAndATapOpensOne() {
        val main = AppTestSupport.launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_online_exams
        AppTestSupport.idle()
        val search = main.supportFragmentManager.findFragmentById(R.id.fragment_container_best) as SearchFragment
        val list = search.requireView().findViewById<RecyclerView>(R.id.list_view)
        val query = search.requireView().findViewById<AppCompatEditText>(R.id.query)
        "letter".forEach { query.append(it.toString()) }
        // Each letter is appended on its own, so the field sees one text change per character;
        // results arrive asynchronously, so the test polls until the list holds two rows.
        AppTestSupport.until { list.childCount == 2 }
        val titles = (0 until 2).map { list.getChildAt(it).findViewById<TextView>(R.id.video_title).text.toString() }
        assertEquals(listOf("The letter A", "The letter B"), titles)

        list.getChildAt(1).performClick()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(VideoLessonActivity::class.java.name, started.component!!.className)
        val track = started.getSerializableExtra("utt") as UserTapTrack
        assertEquals("5002", track.content!!.contentId)
        // Tapping the second row gives content 5002, and both results travel with it in the track.
        assertEquals(2, track.contents!!.size)
    }
}
