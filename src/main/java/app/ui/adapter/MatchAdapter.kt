/*
 * Shows each match as a row with its name, an image loaded from its URL and a start button. Rows
 * use the generic ViewHolder type. Every click on the start button goes to MatchClickListener with
 * this adapter, the match and the holder.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.match.MatchModel
import lib.android.base.ui.adapter.BaseListAdapter

class MatchAdapter : BaseListAdapter<RecyclerView.ViewHolder, MatchModel>() {

    class MatchViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.item_match, parent)
        return MatchViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Unlike the other adapters here, the item is read from items by the position argument.
        val match = items[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.title).text= match.name
        val imageMatch = holder.itemView.findViewById<AppCompatImageView>(R.id.image_view)
        GlideImageLoader.instance.loadImageFromUrl(match.image, imageMatch)

        // Each bind replaces the button's listener, so a recycled row always reports its current
        // match.
        holder.itemView.findViewById<AppCompatTextView>(R.id.btnStartMatch).setOnClickListener(MatchClickListener(this,match,holder))
    }

}
