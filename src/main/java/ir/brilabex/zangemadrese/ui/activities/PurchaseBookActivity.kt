/*
 * Shows one book's purchase page. It reads the book details and content type from the launching
 * intent and picks a payment system by user region. Depending on whether the book counts as owned,
 * it shows download buttons, a podcast player, or a priced buy button with optional demo audio.
 * Activity results, new intents and teardown are forwarded to the current payment system, which is
 * destroyed whenever it is replaced. PodcastAdapter shares one player across its rows, and the
 * secondary purchase button and second download list mirror the primary ones.
 */
package ir.brilabex.zangemadrese.ui.activities

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.text.HtmlCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.book.BookDetails
import ir.brilabex.zangemadrese.payment.ZarinpalPaymentSystem
import ir.brilabex.zangemadrese.ui.components.SimpleToolbar

import app.main.core.payment.DefaultPaymentSystem
import app.main.core.payment.PaymentSystem
import app.ui.listeners.PurchaseButtonClickListener
import app.ui.listeners.PurchaseBookClickListener
import app.ui.listeners.PurchaseDialogRunnable
import app.ui.listeners.PurchaseBookPayClickListener
import app.ui.listeners.PurchaseBookImageClickListener
import app.ui.listeners.PaymentResultObserver
import app.ui.listeners.PurchaseBookSeekBarListener
import app.ui.listeners.PurchaseBookItemClick
import app.ui.listeners.PurchaseBookClickListener as PodcastToggleClickListener
import ir.brilabex.zangemadrese.ui.submitinfo.LoadingDialog
import app.library.purchase.PdfContentType
import app.library.purchase.ContentType
import app.library.purchase.PhysicalContentType
import app.library.purchase.DigitalContentType
import app.viewmodel.StoreViewModel
import app.viewmodel.ContentViewModel
import app.core2.AppUtils as AppUtilsKt
import app.core2.GlideImageLoader
import app.core2.ExoPlayerHolder
import app.ui.util.toIRLocalizedPrice
import app.ui.util.toDurationText
import app.ui.util.intentExtra
import app.ui.util.resString
import app.ui.util.toStr
import lib.android.base.ui.adapter.BaseListAdapter

class PurchaseBookActivity : BaseActivity() {

    companion object {
        @JvmField
        val NONE = 0
        const val DEFAULT_VALUE = 0
    }

    /**
     * These delegates read the "_details" and "_contentType" intent extras; the activity expects
     * the launcher to supply the details, since bookDetails casts the value without a null check.
     */
    private val bookDetailsDelegate = intentExtra<BookDetails>("_details")
    private val contentTypeDelegate = intentExtra<ContentType>("_contentType")
    val finishRunnable = PurchaseDialogRunnable(this)
    var helper : LoadingDialog? = null

    /**
     * Holds the active payment system so the lifecycle callbacks can forward to it; it stays null
     * for owned books because setupPurchaseSystem returns early.
     */
    var purchaseSystem: PaymentSystem? = null

    /**
     * The cast throws if the "_details" extra is missing, so every use of bookDetails depends on
     * the launcher providing it.
     */
    val bookDetails get() = bookDetailsDelegate.value as BookDetails

    /**
     * Owned books get no payment observer and no pay click listener. Otherwise any previous system
     * is destroyed first so two never observe results at once. Zarinpal is chosen for Iranian
     * users and the default system for everyone else, and the result observer is bound to this
     * activity's lifecycle.
     */
    fun setupPurchaseSystem(isIranian: Boolean){
        if (isPurchased()) {
            return
        }

        purchaseSystem?.onDestroy()

        val paymentSystem: PaymentSystem = if (isIranian) {
            ZarinpalPaymentSystem(this)
        } else {
            DefaultPaymentSystem(this)
        }

        paymentSystem.paymentResult().observe(this, PaymentResultObserver(this, paymentSystem))
        // The pay button receives the payment system, while the secondary button's listener
        // receives only the activity.
        findViewById<AppCompatTextView>(R.id.purchase_button).setOnClickListener(PurchaseBookPayClickListener(this, paymentSystem))
        findViewById<AppCompatTextView>(R.id.purchase_button2).setOnClickListener(PurchaseButtonClickListener(this))

        purchaseSystem = paymentSystem
    }

    /**
     * A price of zero always counts as purchased. For a paid book, an entry with the same id in
     * the store view model's book list counts as owned. With no match, the answer comes from the
     * stored flag keyed "purchased-book-<id>", defaulting to false; for example, id 42 missing
     * from the list reads "purchased-book-42".
     */
    fun isPurchased(): Boolean {
        if (bookDetails.price != 0) {
            val storeViewModel = viewModelOwner().provider().get(StoreViewModel::class.java)
            val books = storeViewModel.getBookModels()
            val isPurchased = books.firstOrNull {
                it.id == bookDetails.id
            }
            if (isPurchased == null) {
                // Falls back to the purchase flag stored on the device
                return storeViewModel.getPreferences().getBoolean("purchased-book-%s".format(bookDetails.id), false)
            }
        }
        return true
    }

    /**
     * Forwarded so a payment flow that started another activity receives its result; nothing
     * happens while purchaseSystem is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        purchaseSystem?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwarded so the payment system can inspect intents delivered to the already running
     * activity.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        purchaseSystem?.onNewIntent(intent)
    }

    /**
     * The layout must be set before setupPurchaseSystem runs, because that method looks up the
     * purchase buttons by id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase_book)

        setupPurchaseSystem(AppUtilsKt.isIranianUser())

        // Asks the content view model to load this book's content, with the other two arguments
        // passed as null.
        val model = viewModelOwner().provider().get(ContentViewModel::class.java)
        model.loadContent(bookDetails.id, null, null)


        // isPurchased is evaluated again here. Owned books branch by content type and hide the pay
        // button for PDF, physical and digital types, while unowned books show the price.
        if (isPurchased()) {
            when (contentTypeDelegate.value) {
                is PdfContentType -> {
                    findViewById<AppCompatTextView>(R.id.purchase_button).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.downloadButtonsRecyclerView).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.downloadButtonsRecyclerView2).visibility = View.VISIBLE

                    // Each download list gets its own adapter over the same file list, and both
                    // route clicks through PurchaseBookItemClick.
                    findViewById<RecyclerView>(R.id.downloadButtonsRecyclerView)
                        .apply {
                            val fileDownloadAdapter = FileDownloadAdapter()
                            fileDownloadAdapter.setItems(bookDetails.files)
                            fileDownloadAdapter.onItemClick = PurchaseBookItemClick(this@PurchaseBookActivity)
                            adapter = fileDownloadAdapter
                        }

                    findViewById<RecyclerView>(R.id.downloadButtonsRecyclerView2)
                        .apply {
                            val fileDownloadAdapter = FileDownloadAdapter()
                            fileDownloadAdapter.setItems(bookDetails.files)
                            fileDownloadAdapter.onItemClick = PurchaseBookItemClick(this@PurchaseBookActivity)
                            adapter = fileDownloadAdapter
                        }

                }
                is PhysicalContentType -> {
                    findViewById<AppCompatTextView>(R.id.purchase_button).visibility = View.GONE
                }
                is DigitalContentType -> {
                    findViewById<AppCompatTextView>(R.id.purchase_button).visibility = View.GONE
                    findViewById<LinearLayoutCompat>(R.id.playerContainer).visibility = View.VISIBLE
                    findViewById<RecyclerView>(R.id.podcastsRecyclerView)
                        .apply {
                            adapter = PodcastAdapter(this@PurchaseBookActivity).apply {
                                setItems(bookDetails.files)
                            }
                        }
                    // With the item animator removed, rows redrawn through notifyItemChanged
                    // during playback update in place instead of cross-fading.
                    findViewById<RecyclerView>(R.id.podcastsRecyclerView).itemAnimator = null
                }
                else -> {}
            }
        } else {
            // An unowned digital book still gets a one-row player when its demo url is non-empty;
            // a null or empty url leaves the player hidden.
            if (contentTypeDelegate.value is DigitalContentType) {
                bookDetails.demoFileUrl?.let {
                    if (it.isNotEmpty()) {
                        findViewById<LinearLayoutCompat>(R.id.playerContainer).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.podcastsRecyclerView)
                            .apply {
                                adapter = PodcastAdapter(this@PurchaseBookActivity).apply {
                                    addItem(it)
                                }
                            }
                        findViewById<RecyclerView>(R.id.podcastsRecyclerView).itemAnimator = null
                    }
                }
            }
            // The stored iPrice is divided by 10 before it is formatted into the toman amount, so
            // 500000 is shown as 50000.
            findViewById<AppCompatTextView>(R.id.purchase_button)
                .text = R.string.buy_now.toStr(R.string.amount_value_toman.toStr((bookDetails.iPrice / 10).toIRLocalizedPrice()))
        }

        // This runs after both branches, so the secondary button copies the primary button's final
        // visibility and text; for owned PDF, physical or digital books both end up hidden.
        findViewById<AppCompatTextView>(R.id.purchase_button2).visibility = if (findViewById<AppCompatTextView>(R.id.purchase_button).visibility == View.VISIBLE) View.VISIBLE else View.GONE
        findViewById<AppCompatTextView>(R.id.purchase_button2).text = findViewById<AppCompatTextView>(R.id.purchase_button).text

        findViewById<SimpleToolbar>(R.id.toolbar).setTitleGravity(Gravity.CENTER)
        findViewById<SimpleToolbar>(R.id.toolbar).setBackButtonClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<SimpleToolbar>(R.id.toolbar).setButtonsVisible(showBack = true, show = true)

        GlideImageLoader.load(bookDetails.image, findViewById<ShapeableImageView>(R.id.image_view))

        findViewById<ShapeableImageView>(R.id.image_view).setOnClickListener(PurchaseBookImageClickListener(this))

        val details = bookDetails

        findViewById<AppCompatTextView>(R.id.book_title).text = details.name

        // The second setTitle call runs straight after, so the toolbar ends up showing the book
        // name.
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(R.string.book.resString())
        findViewById<SimpleToolbar>(R.id.toolbar).setTitle(details.name)

        // The summary is parsed as HTML so its markup renders as styled text.
        findViewById<AppCompatTextView>(R.id.book_summary).setText(HtmlCompat.fromHtml(details.summary, 63), TextView.BufferType.SPANNABLE)

        // Each entry becomes a "Label: value" line with the value in black, and empty values are
        // skipped; for example, an empty translator leaves no translator line. The leading newline
        // is removed later by trim().
        val builder1 = SpannableStringBuilder()

        builder1.append("\n")

        val bookInfo = mapOf(
            R.string.publisher to details.publisher,
            R.string.writer to details.writer,
            R.string.translator to details.translator
        )

        for ((key, value) in bookInfo) {
            if (value.isEmpty()) {
                continue
            }
            builder1.append("${key.resString()}: ")
            val span = SpannableString(value)
            span.setSpan(ForegroundColorSpan(Color.BLACK), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder1.append(span)
            builder1.append("\n")
        }

        findViewById<AppCompatTextView>(R.id.book_info_tv).text = builder1.trim()

        val builder2 = SpannableStringBuilder()

        // Uses the same labelled layout as the publisher block, but the price here comes from
        // details.price divided by 10, whereas the button uses iPrice.
        val fullInfo = mapOf(
            R.string.published_date to details.publishdate,
            R.string.page_count to details.pagecount,
            R.string.file_size to details.filesize,
            R.string.price to R.string.amount_value_toman.toStr((details.price / 10).toIRLocalizedPrice()),
            R.string.view_count to details.viewcount
        )

        builder2.append("\n")

        for ((key, value) in fullInfo) {
            if (value.isEmpty()) {
                continue
            }
            builder2.append("${key.resString()}: ")
            val span = SpannableString(value)
            span.setSpan(ForegroundColorSpan(Color.BLACK), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder2.append(span)
            builder2.append("\n")
        }

        // trim() removes the leading newline and the newline after the last entry.
        findViewById<AppCompatTextView>(R.id.book_full_info).text = builder2.trim()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * After the payment system is torn down, the podcast player is released if the list holds a
     * PodcastAdapter; the safe cast skips this when it holds another adapter or none.
     */
    override fun onDestroy() {
        super.onDestroy()
        purchaseSystem?.onDestroy()

        (findViewById<RecyclerView>(R.id.podcastsRecyclerView).adapter as? PodcastAdapter)?.resetPlayer()
    }



    /**
     * url records which audio the row shows; it is compared with the adapter's currentUrl to
     * decide whether this row is the focused one.
     */
    class PodcastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var url: String? = null
    }

    /**
     * All rows share one player. Only the row whose url equals currentUrl shows play state,
     * progress and duration. The toggle and seek listeners receive this adapter together with the
     * row's holder.
     */
    class PodcastAdapter(
        val lifecycleOwner: LifecycleOwner
    ) : BaseListAdapter<PodcastViewHolder, Any>() {

        val logTag = "PodcastAdapter"

        var player: ExoPlayerHolder? = null
        var currentUrl: String? = null
        /**
         * Last known playback position drawn on the focused row's seek bar; negative values are
         * drawn as 0.
         */
        var currentPosition: Long = 0
        /**
         * While this is true, the focused row keeps its seek bar enabled and its progress is not
         * taken from currentPosition.
         */
        var isSeeking = false
        /**
         * Adapter index of the playing row, or -1 when nothing is playing; resetPlayer uses it to
         * redraw that row.
         */
        var playingPosition = -1

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): PodcastViewHolder {
            return PodcastViewHolder(inflate(R.layout.item_podcast, parent))
        }

        /**
         * Releasing the player here stops playback once the list drops this adapter.
         */
        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            resetPlayer()
        }

        /**
         * The old index is saved before it is cleared so the previously playing row can be redrawn
         * with its play icon and zero progress. Observers are removed before release so no further
         * state updates reach this adapter.
         */
        fun resetPlayer() {
            val position = playingPosition
            playingPosition = -1
            currentPosition = 0
            isSeeking = false
            player?.playbackState?.removeObservers(lifecycleOwner)
            player?.release()
            player = null
            currentUrl = null
            if (position >= 0) {
                notifyItemChanged(position)
            }
        }

        /**
         * Once resetPlayer sets currentUrl to null, no row matches, because every bound row has a
         * non-null url.
         */
        fun matchesUrl(
            holder: PodcastViewHolder
        ) = holder.url == currentUrl

        override fun onBindViewHolder(holder: PodcastViewHolder, i: Int) {
            val fileModel = items[i]
            // The item's toString() serves as its url, so items such as the demo url string are
            // compared directly with currentUrl.
            holder.url = fileModel.toString()

            val focused = matchesUrl(holder)

            val exoPlayer = player

            // Evaluates to false when there is no player or no media player.
            val isPlaying = (exoPlayer?.mediaPlayer?.isPlaying == true)

            Log.d(logTag, "onBindViewHolder: isFocused? $focused, position: $i")


            holder.itemView.findViewById<ShapeableImageView>(R.id.togglePlayer).apply {
                setImageResource(
                    if (focused && isPlaying) {
                        R.drawable.ic_pause_circle
                    } else {
                        R.drawable.ic_play_circle
                    }
                )
                // The listener receives the row's index and holder, so it can identify which audio
                // was tapped.
                setOnClickListener(
                    PodcastToggleClickListener(this@PodcastAdapter, i, holder)
                )
            }

            holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).setOnSeekBarChangeListener(
                PurchaseBookSeekBarListener(this, holder)
            )

            // Seeking is allowed while dragging or once the player reports the ready state (3)
            holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).isEnabled = when {
                focused && isSeeking -> true
                focused -> player?.playbackState?.value in arrayOf(3)
                else -> false
            }

            // For the focused row, the seek bar's max is taken from the player's duration, and the
            // !! requires a player with a media player whenever a row is focused. Progress clamps
            // negative positions, so -1 shows as 0. In every other case progress is set to 0.
            if (!isSeeking && focused) {
                holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).max = player!!.mediaPlayer!!.duration.toInt()
                val progress = currentPosition.run { if (this < 0) 0L else this }
                holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).progress = progress.toInt()
                Log.d(logTag, "onBindViewHolder: progress: $progress")
            } else {
                holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).progress = 0
            }

            // The label shows "progress/max" from the seek bar values set just above, but only
            // when the duration is positive; otherwise it falls back to the zero placeholder.
            if (focused) {
                if ((player?.mediaPlayer?.duration ?: 0L) > 0L) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.playerDuration).text =
                        "${holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).progress.toDurationText()}/${holder.itemView.findViewById<AppCompatSeekBar>(R.id.seekbar).max.toDurationText()}"
                } else {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.playerDuration).text = "0:00/0:00"
                }
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.playerDuration).text = "0:00/0:00"
            }
        }

        /** Redraws the row at [position] (the playing row, as its progress moves). */
        fun highlightPosition(position: Int) = notifyItemChanged(position)
    }

    /**
     * Each row is a download button labelled with its 1-based index, so the first file's label is
     * formatted with 1. Clicks are wired through the base adapter's bindClick.
     */
    class FileDownloadAdapter : BaseListAdapter<RecyclerView.ViewHolder, Any>() {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            val fileModel = items[i]
            holder.itemView.findViewById<AppCompatTextView>(R.id.actionButton).text = R.string.download_book_force.toStr((i + 1))
            bindClick(holder)
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            return FileViewHolder(inflate(R.layout.item_file, parent))
        }

        class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }
}
