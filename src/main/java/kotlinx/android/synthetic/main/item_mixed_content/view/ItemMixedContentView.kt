/*
 * View extensions for a mixed content row. Each is a findViewById search under the view it is
 * called on, and the search is repeated on every read.
 */
package kotlinx.android.synthetic.main.item_mixed_content.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R

// The views of R.layout.item_mixed_content that its users read, found in the view they are called on.

val View.image_view: AppCompatImageView
    get() = findViewById(R.id.image_view)

val View.video_title: AppCompatTextView
    get() = findViewById(R.id.video_title)

val View.tick_icon: AppCompatImageView
    get() = findViewById(R.id.tick_icon)
