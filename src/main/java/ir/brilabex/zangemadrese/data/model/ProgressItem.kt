/*
 * Carries a titled done-of-total count for display, in main_green unless another color is given.
 */
package ir.brilabex.zangemadrese.data.model

import app.base.util.AndroidUtils
import ir.brilabex.zangemadrese.R

class ProgressItem(
    val title: String,
    val totalCount: Int,
    val doneCount: Int,
    val themeColor: Int = AndroidUtils.getColor(R.color.main_green)
)
