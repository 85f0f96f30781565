/*
 * Lists notifications with a title, a date, an icon and an unread marker. Unread items get the
 * heavier font and a visible indicator. The icon comes from the item's image URL when one is
 * present. Otherwise a built-in notification icon is drawn, gold for special items and green for
 * the rest. Binding ends by passing the holder to onHolderBound.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.NotificationItem
import lib.android.base.ui.adapter.BaseListAdapter
import app.ui.util.ContextProvider

class NotificationAdapter :
    BaseListAdapter<NotificationAdapter.NotificationViewHolder, NotificationItem>() {

    /**
     * Both fonts load lazily on first use and are then reused for every row; getFont may return
     * null.
     */
    private val regularTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(ContextProvider.get(), R.font.roboto_regular)
    }
    private val boldTypeface: Typeface? by lazy {
        ResourcesCompat.getFont(ContextProvider.get(), R.font.roboto_medium)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {

        val view = inflate(R.layout.item_notification, parent)
        val holder = NotificationViewHolder(view)

        // Set once at creation, so every recycled title keeps the selected state.
        view.findViewById<AppCompatTextView>(R.id.video_title).isSelected = true

        return holder
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = getItemAt(holder.adapterPosition)

        item.run {
            holder.itemView.findViewById<AppCompatTextView>(R.id.video_title).apply {
                this.text = item.title
                // isUnread comes from the item, which is the receiver of run.
                typeface = if (isUnread) boldTypeface else regularTypeface
            }

            holder.itemView.findViewById<AppCompatTextView>(R.id.date).text = item.date
            Log.d("NotificationAdapter", "onBindViewHolder: " + item.image)

            // A null or empty image counts as missing. For example, an empty string gives isValid
            // false, so the built-in icon is shown.
            val isValid = !item.image.isNullOrEmpty()
            // Both icon visibilities are set on every bind because rows are recycled. The fallback
            // icon becomes INVISIBLE and keeps its space, while the image view becomes GONE when
            // unused.
            holder.itemView.findViewById<AppCompatImageView>(R.id.invalid_icon_view).visibility =
                if (isValid) View.INVISIBLE else View.VISIBLE

            holder.itemView.findViewById<AppCompatImageView>(R.id.valid_icon_view).visibility =
                if (isValid) View.VISIBLE else View.GONE

            if (isValid)
                holder.itemView.findViewById<AppCompatImageView>(R.id.valid_icon_view).run {
                    GlideImageLoader.instance.loadImageFromUrl(item.image, this)
                }
            else
                holder.itemView.findViewById<AppCompatImageView>(R.id.invalid_icon_view).run {
                    this.setBackgroundResource(if (item.isSpecial) R.drawable.icon_background_gold else R.drawable.icon_background_green)
                    this.setImageResource(if (item.isSpecial) R.drawable.notification_gold else R.drawable.notification)
                }


            holder.itemView.findViewById<ShapeableImageView>(R.id.unread_indicator).visibility =
                if (isUnread) View.VISIBLE else View.GONE

            // Called only after all views of the row have been set.
            onHolderBound(holder)

        }
    }


    class NotificationViewHolder(view: View) :
        RecyclerView.ViewHolder(view)

}
