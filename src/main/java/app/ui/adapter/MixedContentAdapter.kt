/*
 * Renders RemoteContent items as tiles whose icon and title come from the styles lookup, keyed by
 * the item's type string. Items of type story use view type 2 and the item_mixed_game layout; all
 * others use view type 1 and item_mixed_content. The tick shows viewed state from
 * ContentViewModel, except on game items. There it depends on the competition property, which
 * callers must set before binding for it to take effect.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import ir.brilabex.zangemadrese.data.model.UserCompetition
import kotlinx.android.synthetic.main.item_mixed_content.view.*
import lib.android.base.ui.adapter.BaseListAdapter
import lib.android.base.ui.adapter.PositionClickListener
import app.ui.util.resolveString

class MixedContentAdapter(
    private val viewModel: ContentViewModel,
) : BaseListAdapter<RecyclerView.ViewHolder, RemoteContent>() {
    private val defaultViewType = 1
    private val storyViewType = 2
    /**
     * Null hides the tick on every game tile.
     */
    var competition: UserCompetition? = null

    override fun getItemViewType(position: Int): Int {
        val item = items[position] as RemoteContent
        return when (item.type) {
            "story" -> storyViewType
            else -> defaultViewType
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as ContentViewHolder).apply {
            val item = getItem(adapterPosition)
            // A type missing from styles yields null, so nothing in the row is updated, though the
            // click listener is still set below.
            val style = styles[item.type]
            style?.also {
                itemView.image_view.setImageResource(it.iconRes)
                itemView.video_title.text = it.titleRes.resolveString()
                if (item.type == "game") {
                    val competition = competition
                    itemView.tick_icon.visibility =
                        if (competition != null && competition.truecount.toInt() > competition.falsecount.toInt()) View.VISIBLE else View.GONE
                } else {
                    itemView.tick_icon.visibility = if (viewModel.isContentViewed(item.contentId)) View.VISIBLE else View.GONE
                }
            }
        }
        // The listener captures the bind-time position rather than adapterPosition.
        holder.itemView.setOnClickListener(PositionClickListener(position, holder, this@MixedContentAdapter))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return ContentViewHolder(
            inflate(
                when (viewType) {
                    defaultViewType -> R.layout.item_mixed_content
                    else -> R.layout.item_mixed_game
                },
                parent,
            ),
        )
    }

    class ContentViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView)

    inner class ContentStyle(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
    )

    /**
     * Although declared after the methods, this map is filled during construction, before
     * RecyclerView can bind any row.
     */
    private val styles: Map<String, ContentStyle> =
        mapOf(
            "story" to ContentStyle(R.drawable.ic_menu_stores, R.string.stories_title),
            "game" to ContentStyle(R.drawable.ic_menu_games, R.string.games_title),
            "karaoke" to ContentStyle(R.drawable.ic_menu_karaoke, R.string.karaoke),
            "song" to ContentStyle(R.drawable.ic_menu_songs, R.string.songs_title),
            "word" to ContentStyle(R.drawable.ic_menu_words, R.string.words_title),
        )
}
