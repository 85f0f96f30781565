/*
 * Lists purchasable coin packages as selectable cards, with one package marked by
 * selectedPosition. The strike-through on the old price is set once, when a card view is created.
 * Binding fills the coins, title, offer and tick icons and the price from each IPurchasingItem.
 * Each card's click is handed to HolderClickListener along with the adapter and the card's holder.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.IPurchasingItem
import lib.android.base.ui.adapter.BaseListAdapter
import app.base.util.AndroidUtils
import app.ui.util.to3Dig

class CoinPackageAdapter :
    BaseListAdapter<CoinPackageAdapter.CoinPackageViewHolder, IPurchasingItem>() {
    class CoinPackageViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Starts at 0, so the first package shows as selected. Assigning it does not refresh rows by
     * itself; rows show the change only when they are rebound.
     */
    @JvmField
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoinPackageViewHolder {
        val view = inflate(R.layout.item_coin_pkg, parent)

        view.findViewById<AppCompatTextView>(R.id.old_price).apply {
            // OR keeps the view's existing paint flags. The flag is set once per created view, so
            // the strike-through stays through recycling.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        return CoinPackageViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: CoinPackageViewHolder, position: Int) {
        // Selection is judged by the holder's current position, which is the same position used to
        // fetch the item.
        val isSelected = holder.adapterPosition == selectedPosition
        val item = getItemAt(holder.adapterPosition)

        holder.itemView.run {
            this.isSelected = isSelected
            findViewById<LinearLayoutCompat>(R.id.coin_container).run {
                // A package with zero coins hides the whole coin block, and the amount text is
                // filled only when the block is shown.
                visibility = if (item.iCoins == 0) View.GONE else View.VISIBLE
                if (visibility == View.VISIBLE){
                    holder.itemView.findViewById<AppCompatTextView>(R.id.coin_amount).run {
                        this.text =   AndroidUtils.getString(R.string.coin_amount_, item.iCoins)
                    }

                }
            }

            // The title reads as the group name, a comma, then the description.
            this@run.findViewById<AppCompatTextView>(R.id.video_title).text = item.iGroupName + " , " + item.iDescription
            this@run.findViewById<AppCompatImageView>(R.id.offer_icon).visibility = if (item.iIsOffer) View.VISIBLE else View.GONE
            // Only the selected card shows the tick.
            this@run.findViewById<AppCompatImageView>(R.id.tick_icon).visibility = if (isSelected) View.VISIBLE else View.GONE

            // price is stored in rials and shown in tomans
            findViewById<AppCompatTextView>(R.id.new_price).apply {
                this.text = AndroidUtils.getString(R.string.currency_ , ( item.iPrice / 10).to3Dig())
            }

            setOnClickListener(HolderClickListener(this@CoinPackageAdapter, holder))
        }

    }
}
