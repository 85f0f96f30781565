/*
 * Checks the private inbox and the public messages list. Opening a message clears its unread dot
 * and lowers the tab badge by one, and for private messages it also lowers the server's unread
 * count. read() finds a row by its title, taps it and returns the message screen the tap started.
 * The badge and server counts are captured before reading, so the checks are differences rather
 * than fixed numbers. The public message's text must have exactly one clickable span, whose tap
 * starts the match tabs.
 */
package app.ui.screens

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.repo.DataRepository
import app.match.quiz.MatchTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.asOneRun
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.ui.activities.NotificationInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: the messages screen from the toolbar's bell and the profile's messages card. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    /** The server's count of the user's unread private messages ("N unread"). */
    private fun unreadOnServer() = DataRepository.api.getUserMessages(DataRepository.token!!).execute().body()!!.statusMessage!!.substringBefore(' ').toInt()

    /**
     * A missing or hidden badge counts as 0, so a badge cleared by reading still compares as a
     * number.
     */
    private fun Activity.badge(tab: Int) = findViewById<BottomNavigationView>(R.id.bottom_nav).getBadge(tab)?.takeIf { it.isVisible }?.number ?: 0

    /** Taps the message titled title in the shown list; returns the message screen it opens. */
    private fun Activity.read(title: String): Activity {
        fun row(): View {
            val list = findViewById<RecyclerView>(R.id.list_view)
            // Every holder must exist, so all messages have to be laid out; row() looks the row up
            // again on each call because the tap and idle may rebind holders.
            return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
                .single { it.findViewById<TextView>(R.id.video_title).text == title }
        }
        assertEquals(View.VISIBLE, row().findViewById<View>(R.id.unread_indicator).visibility)
        row().performClick()
        idle()
        // The dot is checked after idle, once the click's posted work has run.
        assertEquals(View.GONE, row().findViewById<View>(R.id.unread_indicator).visibility)
        return followStarted(this)!!
    }

    @Test
    fun readingAMessageMarksItReadHereAndOnTheServerDropsTheBadgeAndItsHashtagRunsItsAction() = asOneRun {
        val main = launchMain()
        main.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.menu_item_user_page
        idle()
        main.findViewById<View>(R.id.messagesCard).performClick()
        val inbox = followStarted(main)!!
        assertEquals(R.id.menu_inbox, inbox.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        // With a private count of 3 on the server and 3 on the badge, reading one message must
        // leave 2 and 2.
        val (badge, unread) = inbox.badge(R.id.menu_inbox) to unreadOnServer()
        assertTrue(badge > 0)
        inbox.read("Hello!")
        assertEquals(badge - 1, inbox.badge(R.id.menu_inbox))
        assertEquals(unread - 1, unreadOnServer())

        main.findViewById<View>(R.id.menu_notif).performClick()
        val public = followStarted(main)!!
        assertEquals(R.id.notif_activity, public.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId)
        val publicBadge = public.badge(R.id.notif_activity)
        val info = public.read("Matches") as NotificationInfoActivity
        assertEquals(publicBadge - 1, public.badge(R.id.notif_activity))
        // The read is also recorded in the repository under the content's id, not only on the row.
        assertTrue(DataRepository.isPublicContentRead("802"))
        val desc = info.findViewById<TextView>(R.id.desc)
        (desc.text as Spanned).getSpans(0, desc.text.length, ClickableSpan::class.java).single().onClick(desc)
        assertEquals(MatchTabsFragment::class.java.name, shadowOf(info).nextStartedActivity.getStringExtra("frag-name"))
    }
}
