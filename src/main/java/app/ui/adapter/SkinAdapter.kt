/*
 * Shows selectable skins as color swatches, marks the one whose id matches selectedSkin, and
 * routes row clicks to SkinClickListener.
 */
package app.ui.adapter

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.skin.SkinManager as Theme
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.SkinItem
import lib.android.base.ui.adapter.BaseListAdapter

class SkinAdapter : BaseListAdapter<SkinAdapter.SkinViewHolder, SkinItem>() {
    /**
     * Starts from the skin manager's current value, and the !! throws if that value is null when
     * the adapter is built. Selection compares ids, not object identity.
     */
    @JvmField var selectedSkin = Theme.currentSkin.value!!

    /**
     * Each item's own id is reported as its RecyclerView item id.
     */
    override fun getItemId(position: Int): Long = items[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SkinViewHolder(inflate(R.layout.item_skin, parent))

    override fun onBindViewHolder(holder: SkinViewHolder, position: Int) {
        val item = getItem(holder.adapterPosition)
        holder.itemView.apply {
            findViewById<ShapeableImageView>(R.id.shapeable_imageview)
                .setImageDrawable(ColorDrawable(item.primaryColor))

            // The indicator and the tick use the same id comparison, so only a row whose id equals
            // selectedSkin.id shows them.
            findViewById<View>(R.id.selected_indicator).visibility =
                if (selectedSkin.id == item.id) View.VISIBLE else View.GONE

            findViewById<AppCompatImageView>(R.id.tick_icon).visibility =
                if (selectedSkin.id == item.id) View.VISIBLE else View.GONE

            // A fresh listener on each bind pairs this adapter with the row's current item, since
            // recycled views change items.
            setOnClickListener(SkinClickListener(this@SkinAdapter, item))
        }
    }

    class SkinViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
