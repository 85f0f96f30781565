/*
 * Opens the paid nightly story from the home tab's first column twice, each time as a new user
 * from asNewUser. In the first run the balance is cut to 4 and the user is sent to the earn-coins
 * screen. In the second run the user pays 5 and gets the story screen. The helpers share the
 * lateinit main, which must be set first, and they act on Robolectric's latest dialog, so each one
 * reads the dialog the preceding tap opened. The opened story is then checked for its title,
 * banner, single hashtag, and its first podcast's playback, seeking and replay.
 */
package app.ui.screens

import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.data.repo.DataRepository
import app.match.quiz.MatchTabsFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import ir.brilabex.zangemadrese.AppTestSupport.followStarted
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.launchMain
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.MainActivity
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.asNewUser
import ir.brilabex.zangemadrese.refreshCoins
import ir.brilabex.zangemadrese.ui.activities.EarnCoinActivity
import ir.brilabex.zangemadrese.ui.activities.FragmentDisplayActivity
import org.junit.Assert.assertEquals
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 6: the home column "nightlystory" opens tonight's story, paid with coins when the user has enough. */
@RunWith(RobolectricTestRunner::class)
class NightlyStoryTest {
    private lateinit var main: MainActivity

    /** Taps the story column of the home tab (the first of its first row). */
    private fun tapStoryColumn() {
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)
        nav.selectedItemId = R.id.menu_item_online_exams
        idle()
        nav.selectedItemId = R.id.menu_item_classes
        idle()
        val rows = main.supportFragmentManager.findFragmentById(R.id.fragment_container_best)!!.requireView().findViewById<ViewGroup>(R.id.container)
        until { rows.childCount == 2 }
        (((rows.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0)).performClick()
        // The dialog appears asynchronously; waiting until it shows keeps press from acting on an
        // older dialog.
        until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
    }

    private fun press(button: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(button).performClick()
        // idle runs the work the click posted before the next dialog is read.
        idle()
    }

    private fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun storyNeedsItsCoinsAndWithEnoughItOpensWithBannerTextTagsAndPodcasts() {
        main = launchMain()
        asNewUser { token -> // too few coins: earn some
            DataRepository.api.updateUserSekke(token, 6, "x").execute()
            // A balance of 4 is below the price of 5 that the second run's dialog states, so the
            // user gets the no-coins message instead of the story.
            assertEquals(4, refreshCoins())
            tapStoryColumn()
            press(DialogInterface.BUTTON_POSITIVE) // use coins
            assertEquals(main.getString(R.string.no_coins), message())
            press(DialogInterface.BUTTON_POSITIVE)
            assertEquals(EarnCoinActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
            // The unchanged balance shows that a refused purchase takes no coins.
            assertEquals(4, refreshCoins())
        }
        val opened = asNewUser {
            tapStoryColumn()
            press(DialogInterface.BUTTON_POSITIVE)
            assertEquals(main.getString(R.string._amount_of_coins_will_be_consumed, 5), message())
            press(DialogInterface.BUTTON_POSITIVE)
            // The story screen starts only once the purchase has gone through, so the test polls
            // for it; paying 5 leaves a balance of 5.
            until { shadowOf(main).peekNextStartedActivity() != null }
            assertEquals(5, refreshCoins())
            // As the block's last value, the started screen is what asNewUser returns into opened.
            followStarted(main) as FragmentDisplayActivity
        }
        val story = opened.supportFragmentManager.fragments.single() as NightlyStoryFragment
        val view = story.requireView()
        assertTrue(view.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty())
        val banner = view.findViewById<View>(R.id.big_banner_view)
        assertEquals(View.VISIBLE, banner.visibility)
        assertTrue(banner.findViewById<ViewPager2>(R.id.view_pager).adapter!!.itemCount > 0)
        val text = view.findViewById<TextView>(R.id.tvDescription).text as Spanned
        val tag = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("#chalesh", text.substring(text.getSpanStart(tag), text.getSpanEnd(tag)))
        tag.onClick(view)
        assertEquals(MatchTabsFragment::class.java.name, shadowOf(opened).nextStartedActivity.getStringExtra("frag-name"))

        // The first podcast (the app's clip) plays to its end and shows its time; dragged, it seeks; tapped again, it replays.
        val podcasts = view.findViewById<RecyclerView>(R.id.podcastsRecyclerView)
        until { podcasts.findViewHolderForAdapterPosition(0) != null }
        fun row() = podcasts.findViewHolderForAdapterPosition(0)!!.itemView
        val adapter = podcasts.adapter as NightlyStoryFragment.PodcastAdapter
        row().findViewById<View>(R.id.togglePlayer).performClick()
        val player = adapter.player!!.player!!
        assertTrue(player.playWhenReady)
        // The player runs under Robolectric until it reports STATE_ENDED, after which the toggle
        // must show the play icon again.
        until { player.playbackState == Player.STATE_ENDED }
        idle()
        assertEquals(R.drawable.ic_play, shadowOf(row().findViewById<ImageView>(R.id.togglePlayer).drawable).createdFromResId)
        val bar = row().findViewById<SeekBar>(R.id.seekbar)
        assertTrue(bar.max > 0)
        // The text must be minutes and seconds, a slash, then 0:00; for example 1:05/0:00 passes.
        assertTrue(row().findViewById<TextView>(R.id.playerDuration).text.matches(Regex("\\d+:\\d\\d/0:00")))
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, bar.max / 2, true) // dragged to the middle
        // A progress change marked as coming from the user seeks the player, with 50 units of
        // slack: with a max of 4000 the position must be at least 1950.
        assertTrue(player.currentPosition >= bar.max / 2 - 50)
        until { player.playbackState == Player.STATE_ENDED }
        row().findViewById<View>(R.id.togglePlayer).performClick()
        // A tap after the end restarts playback from the beginning, so the position is back below
        // the point sought earlier.
        assertTrue(player.playWhenReady && player.currentPosition < bar.max / 2) // from the start again
    }
}
