/*
 * Binds each competition to a card that shows its name, its description and an image loaded from
 * its URL. Only the confirm button takes clicks. Its listener receives the adapter, the bound item
 * and the holder.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.CompetitionsDataModel
import lib.android.base.ui.adapter.BaseListAdapter

class CompetitionsAdapter :
    BaseListAdapter<CompetitionsAdapter.CompetitionsViewHolder, CompetitionsDataModel>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompetitionsViewHolder {
        return CompetitionsViewHolder(inflate(R.layout.item_competitions, parent))
    }

    override fun onBindViewHolder(holder: CompetitionsViewHolder, position: Int) {

            val adapterPosition = holder.adapterPosition
            // The item is looked up by the holder's current position, not by the position
            // argument.
            val item = getItemAt(adapterPosition)
            holder.itemView.run {

                this.findViewById<AppCompatTextView>(R.id.video_title).text = item.name
                this.findViewById<AppCompatTextView>(R.id.desc).text = item.description
                findViewById<ShapeableImageView>(R.id.image_view).run {

                    GlideImageLoader.instance.loadImageFromUrl(item.imageurl,this)

                }
                findViewById<AppCompatTextView>(R.id.confirm_button).run{
                    // Each bind sets a new listener, replacing the one that a recycled view kept
                    // from its previous item.
                    setOnClickListener(CompetitionClickListener(this@CompetitionsAdapter,item,holder))
                }
            }
    }

    class CompetitionsViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
