/*
 * Tests the books library screen and a book's purchase screen against the test server and the
 * payment gateway's test answer. Helpers open the library on a tab, find the page that holds a
 * given content type and fetch a book's details to open its screen. The purchase test follows a
 * full payment: it taps buy, reads the gateway authority from the started link and marks the
 * reference paid on both sides. It then returns to the screen with the callback link and confirms.
 * tearDown clears the gateway's paid answer and signs out.
 */
package ir.brilabex.zangemadrese

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.data.repo.DataRepository
import app.library.purchase.ContentType
import app.library.purchase.DigitalContentType
import app.library.purchase.PdfContentType
import app.library.purchase.SampleContentType
import com.google.android.material.tabs.TabLayout
import com.zarinpal.ewallets.purchase.ZarinPal
import ir.brilabex.zangemadrese.AppTestSupport.app
import ir.brilabex.zangemadrese.AppTestSupport.idle
import ir.brilabex.zangemadrese.AppTestSupport.server
import ir.brilabex.zangemadrese.AppTestSupport.signIn
import ir.brilabex.zangemadrese.AppTestSupport.signOut
import ir.brilabex.zangemadrese.AppTestSupport.until
import ir.brilabex.zangemadrese.data.model.book.BookDetails
import ir.brilabex.zangemadrese.ui.activities.AuthenticateActivity
import ir.brilabex.zangemadrese.ui.activities.LibraryActivity
import ir.brilabex.zangemadrese.ui.activities.PurchaseBookActivity
import ir.brilabex.zangemadrese.ui.fragments.library.LibrariesFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The books library and a book's screen. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * The tab extra is only added when a tab is given; null opens the default tab.
     */
    private fun library(tab: String?) = Robolectric.buildActivity(LibraryActivity::class.java,
        Intent(app, LibraryActivity::class.java).apply { if (tab != null) putExtra("tab", tab) }).setup().get()

    private fun page(library: LibraryActivity, type: Class<out ContentType>) =
        (library.supportFragmentManager.findFragmentByTag("library-fragment") as LibrariesFragment).childFragmentManager.fragments
            .filterIsInstance<LibrariesFragment.LibraryContentFragment>().single { type.isInstance(it.content) }

    private fun rows(page: LibrariesFragment.LibraryContentFragment) = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)

    /**
     * Fetches a book's details synchronously, so the screen gets them in its intent as the library
     * would pass them.
     */
    private fun book(id: String) = DataRepository.api.getBookDetails(id).execute().body()!!

    /**
     * Returns the controller, not the activity, so a test can later deliver a new intent and pause
     * and resume the screen.
     */
    private fun bookScreen(id: String, type: ContentType): ActivityController<PurchaseBookActivity> = Robolectric.buildActivity(PurchaseBookActivity::class.java,
        Intent(app, PurchaseBookActivity::class.java).putExtra("_details", book(id)).putExtra("_contentType", type)).setup()

    private fun shown(activity: PurchaseBookActivity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @After
    fun tearDown() {
        ZarinPal.answerPaid(null)
        signOut()
    }

    @Test
    fun libraryOpensTheTabAskedForAndABookTapOpensItsScreen() {
        AppTestSupport.pointAtServer()
        val library = library("podcast")
        idle()
        // Tabs run sample, digital, physical, pdf, so "podcast" selects page 1 and "pdf", checked
        // below, page 3.
        assertEquals(1, library.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        val tabs = library.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf(R.string.lbl_sample, R.string.lbl_digital, R.string.lbl_physical, R.string.lbl_pdf).map(app::getString),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val podcasts = rows(page(library, DigitalContentType::class.java))
        // Waits for the one podcast and then idles so its row is laid out before it is tapped.
        until { podcasts.adapter?.itemCount == 1 }
        idle()
        podcasts.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        until { shadowOf(library).peekNextStartedActivity() != null }
        val started = shadowOf(library).nextStartedActivity
        assertEquals(PurchaseBookActivity::class.java.name, started.component!!.className)
        // The tapped book's details and content type travel in the intent extras.
        assertEquals("b4", (started.getSerializableExtra("_details") as BookDetails).id)
        assertTrue(started.getSerializableExtra("_contentType") is DigitalContentType)
        assertEquals(3, library("pdf").findViewById<ViewPager2>(R.id.view_pager).currentItem)
    }

    @Test
    fun myBooksOfferSignInOrListTheUsersBooks() {
        AppTestSupport.pointAtServer()
        // Signed out, the my-books tab shows the sign-in layout on its sample page.
        val signedOut = page(library("mybooks"), SampleContentType::class.java).requireView()
        assertEquals(View.VISIBLE, signedOut.findViewById<View>(R.id.login_state_layout).visibility)
        signedOut.findViewById<View>(R.id.login_button).performClick()
        assertEquals(AuthenticateActivity::class.java.name, shadowOf(signedOut.context as LibraryActivity).nextStartedActivity.component!!.className)

        signIn("09120000085")
        // Ordering a free book makes it the user's at once; startup data is reloaded so the
        // library sees it.
        DataRepository.api.createBookFactor("b1", DataRepository.token!!).execute() // a free book is the user's at once
        AppTestSupport.loadStartUpData()
        val mine = page(library("mybooks"), SampleContentType::class.java)
        assertEquals(View.GONE, mine.requireView().findViewById<View>(R.id.login_state_layout).visibility)
        until { rows(mine).adapter?.itemCount == 1 }
    }

    @Test
    fun aBookPaidAtTheGateOpensItsDownloads() {
        signIn("09120000086")
        val screen = bookScreen("b2", PdfContentType())
        val unbought = screen.get()
        // An unbought book shows the purchase button and hides its downloads.
        assertTrue(shown(unbought, R.id.purchase_button))
        assertFalse(shown(unbought, R.id.downloadButtonsRecyclerView))

        unbought.findViewById<View>(R.id.purchase_button).performClick()
        // The purchase opens the gateway's payment link; its last path segment is the authority
        // the callback carries back.
        until { shadowOf(unbought).peekNextStartedActivity()?.dataString?.contains("zarinpal") == true }
        val authority = Uri.parse(shadowOf(unbought).nextStartedActivity.dataString).lastPathSegment
        // Both the gateway and the server must know the reference as paid before the screen checks
        // the payment.
        ZarinPal.answerPaid("ref-86")
        server.marketPaid("ref-86")
        // The callback link with the authority and Status=OK arrives as a new intent; the screen
        // is then paused and resumed, as after a return from the browser.
        screen.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("book://book?Authority=$authority&Status=OK")))
        screen.pause().resume()
        until { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.confirm_button) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button).performClick()
        // Confirming the success dialog closes the screen.
        assertTrue(unbought.isFinishing)
        // Waits until the server lists the book among the user's books.
        until { runBlocking { DataRepository.api.getBooksOfUser(DataRepository.token!!) }.any { it.id == "b2" } }

        val bought = bookScreen("b2", PdfContentType()).get()
        assertFalse(shown(bought, R.id.purchase_button))
        val downloads = bought.findViewById<RecyclerView>(R.id.downloadButtonsRecyclerView)
        idle()
        // The bought book offers two downloads; the second opens its own file link.
        assertEquals(2, downloads.adapter!!.itemCount)
        downloads.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("http://cdn.example/k/star-2.pdf", shadowOf(bought).nextStartedActivity.dataString)
    }

    @Test
    fun anUnboughtPodcastPlaysItsDemoAndAsksForSignInAndAFreeBookOpensAtOnce() {
        AppTestSupport.pointAtServer()
        val podcast = bookScreen("b4", DigitalContentType()).get()
        assertTrue(shown(podcast, R.id.purchase_button))
        val list = podcast.findViewById<RecyclerView>(R.id.podcastsRecyclerView)
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        // Toggling the only podcast row plays the demo, not the full podcast, and creates a media
        // player.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.togglePlayer).performClick()
        val adapter = list.adapter as PurchaseBookActivity.PodcastAdapter
        assertEquals("http://cdn.example/k/tale-demo.mp3", adapter.currentUrl)
        assertNotNull(adapter.player!!.mediaPlayer)
        // Signed out, buying sends the user to sign in.
        podcast.findViewById<View>(R.id.purchase_button).performClick()
        assertEquals(AuthenticateActivity::class.java.name, shadowOf(podcast).nextStartedActivity.component!!.className)

        val free = bookScreen("b1", PdfContentType()).get()
        // A free book shows no purchase button, one download and no second purchase button.
        assertFalse(shown(free, R.id.purchase_button))
        assertEquals(1, free.findViewById<RecyclerView>(R.id.downloadButtonsRecyclerView).adapter!!.itemCount)
        assertEquals(View.GONE, free.findViewById<View>(R.id.purchase_button2).visibility)
        assertEquals("Little fox", free.findViewById<TextView>(R.id.book_title).text.toString())
    }
}
