package app.ui.adapter

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import app.core2.AppUtils as AppUtilsKt
import app.core2.GlideImageLoader
import lib.android.base.ui.adapter.BaseListAdapter
import lib.android.core.ui.text.CustomTypefaceSpan
import app.ui.util.ContextProvider as AppCore
import app.ui.util.application
import app.ui.util.formatSpanned
import app.ui.util.getString
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.match.MatchLeaderboard

class LeaderboardAdapter : BaseListAdapter<RecyclerView.ViewHolder, MatchLeaderboard>() {

    class LeaderboardHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Loaded once per adapter; the !! throws at construction if the font resource cannot be
     * loaded.
     */
    val titleFont: Typeface = ResourcesCompat.getFont(AppCore.application, R.font.iransans_medium)!!

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LeaderboardHolder(inflate(R.layout.item_leaderboard, parent))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Points on the first line, bonus on the second in the title font at 90% size.
        SpannableStringBuilder().apply {
            append("${getString(R.string.points)}: ${item.userrate}")
            append("\n")
            append(
                formatSpanned(
                    "${getString(R.string.bonus)}: ${item.bonus}",
                    CustomTypefaceSpan(titleFont),
                    RelativeSizeSpan(.9f),
                )
            )
        }.let { SpannedString(it) }
            .also { holder.itemView.findViewById<AppCompatTextView>(R.id.tvScore).setText(it, TextView.BufferType.SPANNABLE) }
        // A non-numeric or zero usersex falls back to the default male avatar.
        if ((item.usersex.toIntOrNull() ?: 0) == 0) {
            holder.itemView.findViewById<ShapeableImageView>(R.id.image_view)
                .setImageResource(R.drawable.male_1)
        } else {
            val sex = item.usersex.toIntOrNull() ?: 0
            val avatar = item.useravatar.toIntOrNull() ?: 0
            // Only sex 1..2 and avatar 1..3 are used; anything else shows the default avatar
            // instead of indexing out of range.
            if (sex !in 1..2 || avatar !in 1..3) {
                holder.itemView.findViewById<ShapeableImageView>(R.id.image_view)
                    .setImageResource(R.drawable.male_1)
            } else {
                // avatar is 1-based, so avatar 3 reads index 2 of the icon list for that sex.
                GlideImageLoader.loadImage(
                    AppUtilsKt.getIconIds(sex)[avatar - 1], holder.itemView.findViewById<ShapeableImageView>(R.id.image_view)
                )
            }
        }
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvText).text = item.userfullname
    }
}
