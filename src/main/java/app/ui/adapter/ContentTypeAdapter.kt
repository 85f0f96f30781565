/*
 * Shows one menu tile per RemoteContent, picking a fixed icon and title string from the item's
 * type. Tiles that the view model reports as viewed are marked with a tick. Only the five type
 * strings song, story, word, game and karaoke are mapped, and every tile uses item_content_type
 * and a ContentTypeViewHolder.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.ContentViewModel
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RemoteContent
import kotlinx.android.synthetic.main.item_content_type.view.*
import lib.android.base.ui.adapter.BaseListAdapter

class ContentTypeAdapter(
    private val viewModel: ContentViewModel,
) : BaseListAdapter<RecyclerView.ViewHolder, RemoteContent>() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position] as RemoteContent

        holder.itemView.apply {
            // The viewed state is queried from ContentViewModel by contentId on every bind, so a
            // change shows up only after the row is rebound.
            val viewed = viewModel.isContentViewed(item.contentId)
            tick_icon.visibility = if (viewed) View.VISIBLE else View.GONE
            // With no else branch, an unrecognized type leaves the icon and title as the recycled
            // view last had them, while the tick is still updated.
            when (item.type) {
                "song" -> {
                    image_view.setImageResource(R.drawable.ic_menu_songs)
                    title.setText(R.string.songs_title)
                }

                "story" -> {
                    image_view.setImageResource(R.drawable.ic_menu_stores)
                    title.setText(R.string.stories_title)
                }

                "word" -> {
                    image_view.setImageResource(R.drawable.ic_menu_words)
                    title.setText(R.string.words_title)
                }

                "game" -> {
                    image_view.setImageResource(R.drawable.ic_menu_games)
                    title.setText(R.string.games_title)
                }

                "karaoke" -> {
                    image_view.setImageResource(R.drawable.ic_menu_karaoke)
                    title.setText(R.string.karaoke)
                }
            }
            attachClick(holder)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = inflate(R.layout.item_content_type, parent)
        return ContentTypeViewHolder(view)
    }
}
