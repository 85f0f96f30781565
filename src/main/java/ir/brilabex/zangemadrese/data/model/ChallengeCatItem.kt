package ir.brilabex.zangemadrese.data.model

import androidx.annotation.DrawableRes

/** A challenge category: its picture (a drawable or raw image id), title and description. */
data class ChallengeCatItem(
    @DrawableRes val image: Int,
    val title: String,
    val desc: String,
)
