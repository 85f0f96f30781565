/*
 * Shows one nightly story taken from the fragment arguments: a title, an image banner, an HTML
 * description whose hashtags become clickable actions, and a list of podcast files. PodcastAdapter
 * keeps one playback state shared by all its rows: the player, the current item id, the progress,
 * the seeking flag and the selected position. Each bind redraws a row from that state, and the
 * click and seek listeners get the adapter and holder so they can reach it. reset releases the
 * player and clears that state; it runs when the adapter is attached to the list and when the view
 * is destroyed.
 */
package app.ui.screens

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.action.ActionData
import app.action.ActionHandler
import app.ui.base.BaseFragment
import lib.android.base.ui.adapter.BaseListAdapter
import app.core2.ExoPlayerHolder
import app.core2.GlideImageLoader
import app.core2.HtmlImageGetter
import app.base.util.AndroidUtils
import app.ui.util.formatDuration
import com.google.android.exoplayer2.Player
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.remote.NightlyStoryResponse
import ir.brilabex.zangemadrese.ui.components.BigBannerView

class NightlyStoryFragment : BaseFragment(layoutId = R.layout.fragment_nightly_story) {

    private val story by AndroidUtils.argument<NightlyStoryResponse>("story")

    /**
     * Resets the podcast adapter on the list, which releases its player and observers so playback
     * doesn't outlive the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (requireView().findViewById<RecyclerView>(R.id.podcastsRecyclerView).adapter as? PodcastAdapter)?.reset()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Reads the argument delegate once; every later use reads this local.
        val story = story

        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text = story.title
        // The banner shows only when imagecount is above zero, and its adapter is set only in that
        // case; with imagecount 0 the banner is gone and gets no adapter.
        requireView().findViewById<View>(R.id.big_banner_view).visibility =
            if (story.imagecount > 0) View.VISIBLE else View.GONE

        if (requireView().findViewById<View>(R.id.big_banner_view).visibility == View.VISIBLE) {
            requireView().findViewById<BigBannerView>(R.id.big_banner_view).setAdapter(
                ImageBannerAdapter().also {
                    it.submitItems(story.images)
                }
            )
        }

        val mainPage = story.mainpage.toString()
        val descriptionView = requireView().findViewById<TextView>(R.id.tvDescription)

        // Compact mode parses the story's main page HTML, and the image getter is bound to the
        // description view so inline images load into it.
        val spanned: Spanned = HtmlCompat.fromHtml(
            mainPage,
            HtmlCompat.FROM_HTML_MODE_COMPACT,
            HtmlImageGetter(descriptionView, true),
            null
        )

        // Spanned can't take new spans, so the text is copied into a builder that can.
        val spannableStringBuilder = SpannableStringBuilder(spanned)

        // Matches '#' followed by one or more word characters. For "see #sleep now" the match is
        // "#sleep" with range 4..9, and the span covers 4 to 10 because range.last is inclusive
        // while the setSpan end is exclusive.
        val hashTagPattern = Regex("#\\w+")
        val matches = hashTagPattern.findAll(spannableStringBuilder)
        matches.forEach { // on tags
            spannableStringBuilder.setSpan(
                object : ClickableSpan() {
                    // A tap parses the matched text, such as "#sleep", into ActionData and hands
                    // it to ActionHandler.
                    override fun onClick(widget: View) {
                        ActionHandler.handle(
                            ActionData.parse(
                                requireContext(),
                                it.value
                            )
                        )
                    }
                }, it.range.first, it.range.last + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        // Without a LinkMovementMethod the TextView doesn't deliver taps to its ClickableSpans.
        requireView().findViewById<AppCompatTextView>(R.id.tvDescription).movementMethod =
            LinkMovementMethod.getInstance()

        // The SPANNABLE buffer type keeps the hashtag spans on the displayed text.
        requireView().findViewById<AppCompatTextView>(R.id.tvDescription).setText(
            spannableStringBuilder,
            TextView.BufferType.SPANNABLE
        )

        // The adapter gets the view lifecycle owner so its playback-state observers are tied to
        // the view, and reset removes them again.
        requireView().findViewById<RecyclerView>(R.id.podcastsRecyclerView)
            .setAdapter(
                PodcastAdapter(viewLifecycleOwner).also { adapter ->
                    adapter.submitItems(story.files)
                }
            )

        // With no item animator, the notifyItemChanged calls made during playback redraw rows
        // without a change animation.
        requireView().findViewById<RecyclerView>(R.id.podcastsRecyclerView).itemAnimator = null
    }

    class ImageBannerAdapter : BaseListAdapter<RecyclerView.ViewHolder, Any>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageBannerViewHolder(
                inflate(
                    R.layout.item_image,
                    parent
                )
            )
        }

        /**
         * Only String items are loaded, as image URLs; any other item type is skipped.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            val itemView = holder.itemView

            if (item is String) {
                GlideImageLoader.loadImageFromUrl(
                    item,
                    itemView.findViewById<AppCompatImageView>(R.id.image_view)
                )
            }

        }

        class ImageBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        }

    }

    class PodcastAdapter(val lifecycleOwner: LifecycleOwner) :
        BaseListAdapter<PodcastViewHolder, Any>() {

        /**
         * The player shared by every row; reset releases it and sets it back to null.
         */
        var player: ExoPlayerHolder? = null
        /**
         * Id of the item that owns the player; a row whose podcastId equals it is the focused row.
         */
        var currentId: String? = null
        /**
         * Playback position shown on the focused row's seek bar, in the same units as the player
         * duration used as the bar's max.
         */
        var progress: Long = 0L
        /**
         * While true, the focused row's seek bar stays enabled whatever the player state.
         */
        var isSeeking: Boolean = false

        val TAG = "PodcastAdapter"

        /**
         * Row to redraw on reset; -1 means no row.
         */
        var selectedPosition = -1

        fun areItemsTheSame(holder: PodcastViewHolder): Boolean =
            holder.podcastId == currentId

        override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
            // Each item's string form serves as its id, so two items with the same string both
            // count as focused.
            holder.podcastId = items[position].toString()
            val isFocused = holder.podcastId == currentId
            val playing = player?.player?.isPlaying == true

            Log.d(TAG, "onBindViewHolder: isFocused? $isFocused, position: $position")

            holder.itemView.apply {
                findViewById<ShapeableImageView>(R.id.togglePlayer).apply {
                    // The resume icon shows only when this row is focused and the player is
                    // playing; every other row shows the play icon.
                    setImageResource(
                        if (isFocused && playing)
                            R.drawable.ic_resume
                        else
                            R.drawable.ic_play
                    )
                    // The listener is rebuilt on each bind, so it always holds the row's current
                    // position.
                    setOnClickListener(
                        PlayToggleListener(
                            this@PodcastAdapter,
                            position,
                            holder
                        )
                    )
                }
                findViewById<AppCompatSeekBar>(R.id.seekbar).apply {
                    setOnSeekBarChangeListener(
                        SeekBarListener(
                            this@PodcastAdapter,
                            holder
                        )
                    )
                    // Only the focused row can be enabled, and then only while seeking or when the
                    // playback state is STATE_READY; a focused row that is still buffering stays
                    // disabled.
                    isEnabled = if (isFocused) {
                        if (isSeeking) {
                            true
                        } else {
                            arrayOf(
                                Player.STATE_READY
                            ).contains(player?.playbackState?.value)
                        }
                    } else {
                        false
                    }

                    if (!isSeeking && isFocused) {
                        // A focused row needs a non-null player with a player inside it here,
                        // since both are read with !!.
                        max = player!!.player!!.duration.toInt()
                        // A negative stored progress is clamped to 0 before it goes on the bar.
                        val progress = this@PodcastAdapter.progress.takeIf { it >= 0 } ?: 0L
                        this.progress = progress.toInt()
                        Log.d(TAG, "onBindViewHolder: progress: $progress")
                    } else {
                        this.progress = 0
                    }

                }

                // The label reads the bar's progress and max after they were set above, so it
                // matches the bar; an unfocused row, or a duration of zero or less, shows
                // "0:00/0:00".
                if (isFocused) {
                    val duration = player?.player?.duration ?: 0L
                    if (duration > 0L) {
                        findViewById<AppCompatTextView>(R.id.playerDuration).text = buildString {
                            append(findViewById<AppCompatSeekBar>(R.id.seekbar).progress.formatDuration())
                            append("/")
                            append(findViewById<AppCompatSeekBar>(R.id.seekbar).max.formatDuration())
                        }
                    } else {
                        findViewById<AppCompatTextView>(R.id.playerDuration).text =
                            "0:00/0:00"
                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.playerDuration).text =
                        "0:00/0:00"
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastViewHolder {
            return PodcastViewHolder(
                inflate(
                    R.layout.item_podcast,
                    parent
                )
            )
        }

        /**
         * Each attach to a list starts from a cleared playback state.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            reset()
        }

        /**
         * The selected position is saved before it is cleared so that row can still be redrawn at
         * the end. Observers are removed before the player is released. currentId is set to null
         * so that no row counts as focused on the rebind.
         */
        fun reset() {
            val k = selectedPosition
            selectedPosition = -1

            progress = 0L
            isSeeking = false
            player?.playbackState?.removeObservers(lifecycleOwner)

            player?.release()
            player = null

            currentId = null

            if (k >= 0) {
                notifyItemChanged(k)
            }
        }

        companion object {
            /** Whether [holder] shows the item [adapter] is playing. */
            fun areItemsTheSame(adapter: PodcastAdapter, holder: PodcastViewHolder): Boolean =
                adapter.areItemsTheSame(holder)
        }
    }

    class PodcastViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Set on every bind from the item's string form, then compared with currentId.
         */
        var podcastId: String? = null
    }
}
