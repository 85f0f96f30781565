/*
 * View extensions for a content type row, each found again by id under the view it is called on.
 */
package kotlinx.android.synthetic.main.item_content_type.view

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import ir.brilabex.zangemadrese.R

// The views of R.layout.item_content_type that its users read, found in the view they are called on.

val View.tick_icon: AppCompatImageView
    get() = findViewById(R.id.tick_icon)

val View.image_view: AppCompatImageView
    get() = findViewById(R.id.image_view)

/**
 * title is also declared for the item_book, purchased_product_item and simple_toolbar views, and
 * all of them read R.id.title; the import decides which one a call uses.
 */
val View.title: AppCompatTextView
    get() = findViewById(R.id.title)
