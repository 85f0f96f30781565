/*
 * Binds RoadMapItem rows whose look depends on userTapTrack. Language-pack mode shows quiz pass or
 * fail thumbnails with play icons and titles. Other modes show content thumbnails, action buttons,
 * and key or free-tag badges. Settings that stay the same for every row, such as the frame ratio
 * and the key icon, are applied once in onCreateViewHolder. Per-item state is applied in
 * onBindViewHolder, which sets the visibilities it uses again for each item. Action-button clicks
 * go to RoadMapClickListener, which receives the adapter, the item and the position.
 */
package app.ui.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core2.GlideImageLoader
import app.core2.LessonCodes
import app.viewmodel.ContentViewModel
import app.viewmodel.ProfileViewModel
import com.google.android.material.imageview.ShapeableImageView
import ir.brilabex.zangemadrese.R
import ir.brilabex.zangemadrese.data.model.RoadMapItem
import ir.brilabex.zangemadrese.data.model.UserTapTrack
import ir.brilabex.zangemadrese.ui.widgets.RoadMapVideoCardView
import org.legobyte.spreaded.ui.widget.RatioFrameLayout
import lib.android.base.ui.adapter.BaseListAdapter

class RoadMapAdapter(
    private val userTapTrack : UserTapTrack,
    private val profileViewModel: ProfileViewModel,
    private val contentViewModel: ContentViewModel
) : BaseListAdapter<RoadMapAdapter.RoadMapViewHolder, RoadMapItem>() {

    /**
     * Evaluated once. When true, rows stack a bottom background image under the regular one and
     * double the frame ratio.
     */
    private val bottomBackgroundEnabledLazy = lazy {
        false
    }

    /**
     * Computed on first use and cached for the adapter's lifetime, so a later change to
     * userTapTrack.isLanguagePack does not alter it. The result is 0.2 for language packs and 0.25
     * otherwise.
     */
    private val ratioMultiplierLazy = lazy {
        val classId = userTapTrack.starterSubId ?: profileViewModel.classEntity?.classId ?: ""
        LessonCodes.codeToIndex(classId, -1)
        if ( userTapTrack.isLanguagePack)
            0.2f
        else
            0.25f
    }

    private val ratioMultiplier by ratioMultiplierLazy

    private val bottomBackgroundEnabled by bottomBackgroundEnabledLazy

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoadMapViewHolder {
        val inflated = inflate(R.layout.item_roadmap, parent)
        val rmViewHolder = RoadMapViewHolder(inflated)

        // Every new row's RatioFrameLayout gets the cached multiplier before any item is bound to
        // it.
        inflated.findViewById<RatioFrameLayout>(R.id.ratio_frame_layout).ratioMultiplier =
            ratioMultiplier
        // Language-pack rows derive the thumbnail's width from its height at 1.3:1, fit the image
        // inside without cropping, and always show the title.
        if ( userTapTrack.isLanguagePack) {
            rmViewHolder.thumbnail.layoutParams =
                (rmViewHolder.thumbnail.layoutParams as ConstraintLayout.LayoutParams)
                    .also {
                        it.dimensionRatio = "W,1.3:1"
                    }
            rmViewHolder.thumbnail.scaleType = ImageView.ScaleType.CENTER_INSIDE
            rmViewHolder.videoTitle.visibility = View.VISIBLE
        } else {
            // Coin-purchase roadmaps load the coin drawable through GlideImageLoader. All other
            // roadmaps set the key drawable directly.
            if (userTapTrack.shouldPurchaseRoadMapWithCoin) {
                GlideImageLoader.loadImage(R.drawable.ic_coin_2, rmViewHolder.key)
            } else {
                rmViewHolder.key.setImageResource(R.drawable.ic_roadmap_key)
            }
            rmViewHolder.bgBottom.visibility =
                if (!bottomBackgroundEnabled) View.GONE else View.VISIBLE
            // Setting leftToLeft to -1 removes the key's left-to-left constraint. The params are
            // assigned back so the view picks up the change.
            rmViewHolder.key.layoutParams =
                (rmViewHolder.key.layoutParams as ConstraintLayout.LayoutParams)
                    .also {
                        it.leftToLeft = -1
                    }
        }
        // With the bottom background enabled, the multiplier doubles: for example, 0.25 becomes
        // 0.5.
        if (bottomBackgroundEnabled) {
            inflated.findViewById<RatioFrameLayout>(R.id.ratio_frame_layout).let {
                it.ratioMultiplier *= 2
            }
        }
        return rmViewHolder
    }

    override fun onBindViewHolder(holder: RoadMapViewHolder, position: Int) {
        val adapterPosition = holder.adapterPosition

        val item = getItem(adapterPosition)

        holder.videoTitle.isSelected = true

        // The multiplier is set again on every bind because a recycled holder may still carry the
        // doubled value from an earlier item. It becomes 0.25 × 2 = 0.5 when the item has a second
        // image, and 0.25 when it does not.
        if (bottomBackgroundEnabled) {
            GlideImageLoader.loadImage(item.backgroundImage, holder.bgBottom)
            holder.bg.visibility =
                if (item.backgroundImageSecond != 0) View.VISIBLE else View.GONE
            if (item.backgroundImageSecond != 0) {
                holder.itemView.findViewById<RatioFrameLayout>(R.id.ratio_frame_layout)
                    .ratioMultiplier = ratioMultiplier * 2
                GlideImageLoader.loadImage(item.backgroundImageSecond, holder.bg)
            } else {
                holder.itemView.findViewById<RatioFrameLayout>(R.id.ratio_frame_layout)
                    .ratioMultiplier = ratioMultiplier
            }
        } else {
            GlideImageLoader.loadImage(item.backgroundImage, holder.bg)
        }

        // A null item id counts as not passed, so the row gets the cross background.
        if ( userTapTrack.isLanguagePack) {
            GlideImageLoader.loadImage((item.id?.let {
                contentViewModel.isQuizPassed(it)
            } ?: false).let { isQuizPassed -> if (isQuizPassed) R.drawable.background_quiz_tick else R.drawable.background_quiz_cross }, holder.thumbnail)
            holder.playIcon.visibility = View.VISIBLE
            holder.videoTitle.text = item.entity?.title
        } else {
            // The action button is shown only for items that have content and are not neutral. A
            // missing image URL becomes an empty string before loading, with a cross-fade.
            holder.actionButton.visibility =
                if (item.content != null && !item.neutral) View.VISIBLE else View.GONE
            GlideImageLoader.setImageUrl(item.content?.imageUrl ?: "", holder.thumbnail, crossFade = true)
            holder.playIcon.visibility = View.GONE
            holder.videoTitle.text = item.content?.title
        }

        // An item that is free and not yet purchased shows the free tag instead of the key.
        // Otherwise the key shows only when the item is not purchased, not temporarily activated
        // and not neutral. For example, a free item that is already purchased hides both the tag
        // and the key.
        if (item.isFree && !item.isPurchased) {
            holder.key.visibility = View.GONE
            holder.freeTag.visibility = View.VISIBLE
        } else {
            holder.freeTag.visibility = View.GONE
            holder.key.visibility =
                if (item.isPurchased || item.temporarilyActivated || item.neutral) View.GONE else View.VISIBLE
        }

        // NO_GRAVITY hides both the button and the thumbnail, overriding the visibility set above.
        if (item.actionButtonGravity == Gravity.NO_GRAVITY) {
            holder.actionButton.visibility = View.GONE
            holder.thumbnail.visibility = View.GONE
        } else {
            if ( item.neutral) {
                holder.actionButton.visibility = View.GONE
            }else{
                holder.actionButton.visibility = View.VISIBLE
                holder.thumbnail.visibility = View.VISIBLE
                // The item's horizontal gravity is combined with CENTER_VERTICAL; for example,
                // Gravity.END gives END or CENTER_VERTICAL. The mutated params are assigned back
                // so the button lays out again.
                holder.actionButtonLayoutParams.gravity =
                    item.actionButtonGravity or Gravity.CENTER_VERTICAL
                holder.actionButton.layoutParams = holder.actionButtonLayoutParams
                // A new listener is attached on each bind so it captures this row's current item
                // and position.
                holder.actionButton.setOnClickListener(
                    RoadMapClickListener(
                        this,
                        item,
                        adapterPosition
                    )
                )
            }
        }
    }

    /**
     * Looks up each child view once per holder, so binding does not repeat findViewById searches.
     */
    class RoadMapViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bg: AppCompatImageView = itemView.findViewById(R.id.image_view)
        val bgBottom: AppCompatImageView = itemView.findViewById(R.id.image_view_first)
        val thumbnail: ShapeableImageView = itemView.findViewById(R.id.thumbnail)
        val playIcon: AppCompatImageView = itemView.findViewById(R.id.play_item)
        val actionButton: RoadMapVideoCardView = itemView.findViewById(R.id.action_button)
        val key: AppCompatImageView = itemView.findViewById(R.id.key)
        val freeTag: AppCompatImageView = itemView.findViewById(R.id.free_tag)
        val videoTitle: AppCompatTextView = itemView.findViewById(R.id.video_title)
        /**
         * Cast on first access, which requires action_button's params to be
         * FrameLayout.LayoutParams. Binding then mutates this same object.
         */
        val actionButtonLayoutParams: FrameLayout.LayoutParams by lazy {
            actionButton.layoutParams as FrameLayout.LayoutParams
        }
    }

}
